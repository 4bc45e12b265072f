/*
 * Holds one automaton: its locations, transitions and variables, the initial and final locations,
 * a priority, and two backup control variables. The default id draws on a static counter shared by
 * all instances, so automata are named aut_0, aut_1 and so on in creation order unless setId
 * replaces the id.
 */
package model.automata;

import java.util.ArrayList;
import java.util.List;

public class Automata {
	/**
	 * The counter only increases here and is not synchronized.
	 */
	private static int counter=0;
	private String id="aut_"+(counter++);
	private List<Location> locations=new ArrayList<Location>();
	private List<Transition> transitions=new ArrayList<Transition>();
	private List<Variable> variables=new ArrayList<Variable>();
	/**
	 * finall holds the final location; both fields stay null until set.
	 */
	private Location initial,finall;
	private int priority=0;
	private CtrlVar priBackup,idBackup;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public List<Location> getLocations() {
		return locations;
	}
	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}
	public List<Transition> getTransitions() {
		return transitions;
	}
	public void setTransitions(List<Transition> transitions) {
		this.transitions = transitions;
	}
	public List<Variable> getVariables() {
		return variables;
	}
	public void setVariables(List<Variable> variables) {
		this.variables = variables;
	}
	public void addLocation(Location loc){
		locations.add(loc);
	}
	public void addTransition(Transition tran){
		transitions.add(tran);
	}
	public void addVariable(Variable var){
		variables.add(var);
	}
	public void setInitial(Location loc){
		initial=loc;
	}
	public Location getFinal() {
		return finall;
	}
	public void setFinal(Location finall) {
		this.finall = finall;
	}
	public Location getInitial() {
		return initial;
	}
	public CtrlVar getPriBackup() {
		return priBackup;
	}
	public void setPriBackup(CtrlVar priBackup) {
		this.priBackup = priBackup;
	}
	public CtrlVar getIdBackup() {
		return idBackup;
	}
	public void setIdBackup(CtrlVar idBackup) {
		this.idBackup = idBackup;
	}
	@Override
	public String toString() {
		return "Automata [id=" + id + ", locations=" + locations + ", transitions=" + transitions + ", variables="
				+ variables + ", initial=" + initial + ", finall=" + finall + "]";
	}
	/**
	 * Parses the part after the first underscore, so aut_3 gives 3. An id without an underscore
	 * followed by an integer throws.
	 */
	public int getAutOrder(){
		return Integer.valueOf(id.split("_")[1]);
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	
}
