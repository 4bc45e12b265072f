/*
 * Event on an interacting object, with an id Event_N from a static counter, a per-object index, a
 * name, and optional key-value arguments taken from braces in the name.
 */
package model.isd;

import java.util.HashMap;
import java.util.Map;

public class Event extends Element {
	private InteractObject object;
	private int index;
	private String name;
	private Map<String,String> args;
	private static int counter=0;
	public Event(){
		super();
		setId("Event_"+(counter++));
	}
	public Event(String rawData){
		this();
		setRawData(rawData);
	}
	public InteractObject getObject() {
		return object;
	}
	public void setObject(InteractObject object) {
		this.object = object;
		// The object's current count becomes the index and is then incremented, so events on one
		// object are numbered 0, 1, 2 in call order.
		index=object.cnt++;
	}
	public int getIndex() {
		return index;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		// A name containing '{' sets only args, from the text up to the last '}', and leaves name
		// unchanged.
		int ib=name.indexOf('{');
		if(ib<0){
			this.name = name;
		}else{
			int ie=name.lastIndexOf('}');
			setArgs(parseArgs(name.substring(ib+1, ie)));
		}
		
	}
	
	public Map<String, String> getArgs() {
		return args;
	}
	public void setArgs(Map<String, String> args) {
		this.args = args;
	}
	private Map<String, String> parseArgs(String argList) {
		Map<String, String> args=new HashMap<String, String>();
		// Pairs are separated by ',' or ';', and a pair without exactly one '=' is dropped, so
		// "a=1;b" keeps only a.
		for(String pair:argList.split(",|;")){
			String[] kv=pair.split("=");
			if(kv.length==2){
				args.put(kv[0].trim(), kv[1].trim());
			}
		}
		return args;
	}
	@Override
	public String toString() {
		return "Event [name=" + name + "]";
	}
	
	
}
