package model.isd;

public class IntCombinedFragment extends CombinedFragment{
	private Integer priority;

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public IntCombinedFragment(String rawData) {
		super();
		super.setRawData(rawData);
		doInit();
	}
	/**
	 * Accepts only "p=N" or "priority=N". Any other attribute leaves the priority null, and a
	 * non-integer N throws NumberFormatException.
	 */
	private void doInit(){
		String attr=getAttr();
		if(attr!=null){
			String[] kv=attr.split("=");
			if(kv.length==2&&(kv[0].equals("p")||kv[0].equals("priority"))){
				setPriority(Integer.parseInt(kv[1].trim()));
			}
		}
	}
}
