package model.isd;

public class LoopCombinedFragment extends CombinedFragment{
	private Integer up;

	public Integer getUp() {
		return up;
	}

	public LoopCombinedFragment(String rawData) {
		super();
		super.setRawData(rawData);
		doInit();
	}
	/**
	 * "loop(N)" or "loop(min,max)": the upper bound is the last number.
	 */
	private void doInit(){
		String attr=getAttr();
		if(attr!=null){
			String[] bounds=attr.split(",");
			// If the last part is not an integer this throws NumberFormatException; with no
			// attribute, up stays null.
			up=Integer.parseInt(bounds[bounds.length-1].trim());
		}
	}
}
