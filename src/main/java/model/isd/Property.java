/*
 * Diagram element tagged with one property kind: TimeOut, DataRace or Atomicity.
 */
package model.isd;

public class Property extends Element {
	private Type type;
	public enum Type{
		TimeOut,DataRace,Atomicity
	}
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	
}
