/*
 * Combined fragment whose attribute text in parentheses is split on '='. For example "opt(x = 5)"
 * gives cond x and expr 5, and any other shape leaves both null.
 */
package model.isd;

public class OptCombinedFragment extends CombinedFragment{
	public OptCombinedFragment(String rawData) {
		super();
		super.setRawData(rawData);
		doInit();
	}
	public void doInit(){
		String attr=getAttr();
		if(attr!=null){
			String[] kv=attr.split("=");
			if(kv.length==2){
				setCond(kv[0].trim());
				setExpr(kv[1].trim());
			}
		}
	}
	private String cond;
	private String expr;
	public String getCond() {
		return cond;
	}
	public void setCond(String cond) {
		this.cond = cond;
	}
	public String getExpr() {
		return expr;
	}
	public void setExpr(String expr) {
		this.expr = expr;
	}
	
}
