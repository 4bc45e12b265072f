/*
 * Edge from a source to a target location that carries a label, a list of guard strings and an
 * optional list of action strings. The id and the default label come from Generator, so a
 * transition built with the no-argument constructor still has a label.
 */
package model.automata;

import java.util.ArrayList;
import java.util.List;

public class Transition {
	private String id="TRAN_"+Generator.generate();
	private Location source;
	private Location target;
	private String label="LABLE_"+Generator.generate();
	private List<String> guard=new ArrayList<String>();
	private List<String> action;
	public Transition(){}
	public Transition(Location source,Location target,String label){
		// The generated id is kept, and the given label replaces the generated default.
		this();
		this.source=source;
		this.target=target;
		this.label=label;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Location getSource() {
		return source;
	}
	public void setSource(Location source) {
		this.source = source;
	}
	public Location getTarget() {
		return target;
	}
	public void setTarget(Location target) {
		this.target = target;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String lable) {
		this.label = lable;
	}
	public List<String> getGuard() {
		return guard;
	}
	public void setGuard(List<String> guard) {
		this.guard = guard;
	}
	public void addGuard(String guard){
		this.guard.add(guard);
	}
	public List<String> getAction() {
		return action;
	}
	
	/**
	 * The list is created on the first call, so getAction returns null until an action is added.
	 */
	public void putAction(String value) {
		if(this.action==null)
			action=new ArrayList<String>();
		action.add(value);
	}
	public static final String defaultGuard="true";
	
	@Override
	public String toString() {
		return "Transition [id=" + id + ", source=" + source + ", target=" + target + ", label=" + label + ", guard="
				+ guard + ", action=" + action + "]";
	}
	
}
