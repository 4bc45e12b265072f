package model.isd;

/**
 * The static counter is never reset, so the indexes of a second parsed diagram continue from the
 * first.
 */
public class InteractObject extends Element {
	private String name;
	private String classType;
	/**
	 * Objects are numbered in the order they are created, which is their order in the diagram.
	 */
	private static int counter=0;
	private int index=counter++;
	/**
	 * The next index for an event on this object; Event.setObject takes it.
	 */
	int cnt=0;
	public void setName(String name) {
		this.name = name;
	}
	public void setClassType(String classType) {
		this.classType = classType;
	}
	public int getIndex() {
		return index;
	}
}
