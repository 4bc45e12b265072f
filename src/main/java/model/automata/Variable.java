package model.automata;

/**
 * A plain variable is a clock, derivative "1"; control variables and loop counters set "0".
 */
public class Variable {
	private String id;
	/**
	 * This becomes the right side of the flow, so "1" is written as id'==1.
	 */
	private String derivate="1";
	private String value;
	private int type;
	/**
	 * Leaves the id null until setId is called.
	 */
	public Variable(){}
	public Variable(String id){
		this.id=id;
	}
	public String getId() {
		return id;
	}
	/**
	 * The name follows the id, because getName returns the id itself.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Guards and actions use the id, flows the name, so both are the same.
	 */
	public String getName() {
		return id;
	}
	public String getDerivate() {
		return derivate;
	}
	public void setDerivate(String derivate) {
		this.derivate = derivate;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return id;
	}
}
