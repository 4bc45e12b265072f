/*
 * A constraint of the diagram, kept only as its raw text.
 */
package model.isd;

public class Constrain extends Element {
	public Constrain(String rawData){
		super();
		setRawData(rawData);
	}
}
