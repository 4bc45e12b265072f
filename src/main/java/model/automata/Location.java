/*
 * A location of an automaton, named LOC_ plus a number from the shared Generator when it is
 * created, holding an invariant and a flow for each variable.
 */
package model.automata;

import java.util.LinkedHashMap;
import java.util.Map;

public class Location {
	private String id="LOC_"+Generator.generate();
	/**
	 * "true" until the first addInvariant; later invariants are joined to it with '&'.
	 */
	private String invariant="true";
	/**
	 * Insertion order is kept, so flows are written in the order they were put, as
	 * EncoderDriverTest expects.
	 */
	private Map<Variable,String> flows=new LinkedHashMap<Variable,String>();
	public String getId() {
		return id;
	}
	public String getInvariant() {
		return invariant;
	}
	public void addInvariant(String inv){
		if(invariant.equals("true"))
			invariant=inv;
		else
			invariant=invariant+"&"+inv;
	}
	public Map<Variable, String> getFlows() {
		return flows;
	}
	@Override
	public String toString() {
		return id;
	}
}
