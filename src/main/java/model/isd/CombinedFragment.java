/*
 * Interaction that nests child interactions and holds a string map of arguments. Each instance
 * gets the id CombinedFragment_N from a static counter.
 */
package model.isd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombinedFragment extends Interaction {
	private List<Interaction> interactions;
	private Map<String,String> args;
	
	private static int counter=0;
	public CombinedFragment(){
		super();
		setType(InteractionType.CombainedFrament);
		interactions=new ArrayList<Interaction>();
		args=new HashMap<String, String>();
		setId("CombinedFragment_"+(counter++));
	}
	/**
	 * Returns the text between the first '(' and the first ')' of the raw data, so "opt(x=1)"
	 * gives "x=1". Null raw data, or raw data with no '(', gives null.
	 */
	public String getAttr(){
		String attr=getRawData();
		if(attr==null){
			return attr;
		}
		int ib=attr.indexOf('(');
		if(ib<0){
			return null;
		}
		else{
			int ie=attr.indexOf(')');
			return attr.substring(ib+1, ie);
		}
	}
	public CombinedFragment(Map<String,String> args){
		this();
		this.args=args;
	}
	public Map<String, String> getArgs() {
		return args;
	}
	public void setArgs(Map<String, String> args) {
		this.args = args;
	}
	public List<Interaction> getInteractions() {
		return interactions;
	}
	public void setInteractions(List<Interaction> interactions) {
		this.interactions = interactions;
	}
	
	
}
