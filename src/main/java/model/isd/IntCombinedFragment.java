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
	 * Accepts only "p=N" or "priority=N", spaces allowed. Any other attribute leaves the priority
	 * null, and a non-integer N throws NumberFormatException.
	 */
	private void doInit(){
		String attr=getAttr();
		if(attr!=null){
			String[] kv=attr.split("=");
			if(kv.length==2&&(kv[0].trim().equals("p")||kv[0].trim().equals("priority"))){
				setPriority(Integer.parseInt(kv[1].trim()));
			}
		}
	}
}
