package transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;

import model.automata.Automata;
import model.automata.Location;
import model.automata.Transition;

public class AutomataUtils {
	// get the set of target locations from source s
	public static Set<Location> transFrom(Automata aut, Location s) {
		Set<Location> from = new HashSet<Location>();
		List<Transition> trans = aut.getTransitions();
		for (Transition t : trans) {
			if (t.getSource() == s)
				from.add(t.getTarget());
		}
		return from;
	}

	// get the set of source locations to target s
	public static Set<Location> transTo(Automata aut, Location s) {
		Set<Location> to = new HashSet<Location>();
		for (Transition t : aut.getTransitions()) {
			if (t.getTarget() == s) {
				to.add(t.getSource());
			}
		}
		return to;
	}

	// remove the given location s from the automata
	public static Automata removeLocation(Automata aut, Location s) {
		// Removes the location and every transition touching it; a self loop is removed once.
		aut.getLocations().remove(s);
		List<Transition> trans = new ArrayList<Transition>();
		for (Transition t : aut.getTransitions()) {
			// collect all to-be-removed transitions
			if (t.getTarget() == s || t.getSource() == s)
				trans.add(t);
		}
		aut.getTransitions().removeAll(trans);
		return aut;
	}

	// get the set of transition entering the given location
	public static Set<Transition> transByTarget(Automata aut, Location s) {
		Set<Transition> tfs = new HashSet<Transition>();
		for (Transition t : aut.getTransitions()) {
			if (t.getTarget() == s) {
				tfs.add(t);
			}
		}
		return tfs;
	}

	// get the set of transition leaving the given location
	public static Set<Transition> transBySource(Automata aut, Location s) {
		Set<Transition> tts = new HashSet<Transition>();
		for (Transition t : aut.getTransitions()) {
			if (t.getSource() == s) {
				tts.add(t);
			}
		}
		return tts;
	}

	// merge the given locations
	public static Automata mergeLocation(Automata aut, Location s1, Location s2) {
		// process the transitions entering s2
		Set<Transition> trans = transByTarget(aut, s2);
		for (Transition t : trans) {// replace the target by s1
			t.setTarget(s1);
		}
		// remove s2
		removeLocation(aut, s2);
		return aut;
	}
	
	public static List<Transition> getTransitionByEvent(Automata aut, String name){
		List<Transition> trans = new ArrayList<Transition>();
		for (Transition t : aut.getTransitions()) {
			if (t.getLabel().equalsIgnoreCase(name))
				trans.add(t);
		}
		return trans;
	}

	// combine two automata together
	public static Automata join(Automata aut0, Automata aut1) {
		if (aut0 == null)
			return aut1;
		if (aut1 == null)
			return aut0;
		Automata aut = new Automata();
		aut.setInitial(aut0.getInitial());
		aut.setFinal(aut1.getFinal());
		aut.getLocations().addAll(aut0.getLocations());
		aut.getLocations().addAll(aut1.getLocations());
		aut.getLocations().remove(aut0.getFinal()); // remove the final location of the first automata
		aut.getVariables().addAll(aut0.getVariables());
		aut.getVariables().addAll(aut1.getVariables());
		// combine the transitions
		for (Transition t : aut0.getTransitions()) {
			// connect the final of the first automata and the initial of the second
			// automata
			if (t.getTarget() == aut0.getFinal()) {
				// A fresh transition is made rather than retargeting t, so aut0's own transitions
				// are left untouched; it keeps t's label, guards and actions.
				Transition nt = new Transition(t.getSource(), aut1.getInitial(), t.getLabel());
				nt.getGuard().addAll(t.getGuard());
				if (t.getAction() != null)
					for (String a : t.getAction())
						nt.putAction(a);
				aut.getTransitions().add(nt);
			} else
				aut.getTransitions().add(t);
		}
		aut.getTransitions().addAll(aut1.getTransitions());
		return aut;
	}

	/**
	 * Depth first search from tb for the first transitions labelled ee on each path; the search
	 * stops at them and does not look past. The visited set makes cycles safe.
	 */
	public static List<Transition> walkThrouth(Automata aut, Transition tb, String ee) {
		Stack<Transition> st = new Stack<Transition>();
		ArrayList<Transition> trans = new ArrayList<Transition>();
		Transition cur;
		st.push(tb);
		Set<Transition> tranSet = new HashSet<Transition>();
		tranSet.add(tb);
		while (!st.isEmpty()) {
			cur = st.pop();
			// search for the next transitions
			Set<Transition> nextTrans = transBySource(aut, cur.getTarget()); // the target of the last transition
			for (Transition tr : nextTrans) {
				if (tranSet.add(tr)) {
					if (tr.getLabel().equalsIgnoreCase(ee)) {
						if (!trans.contains(tr)) {// the e1 event can be reached via different paths, but there is no
													// need to process multiple times
							trans.add(tr);
						}
					} else {
						st.push(tr);
					}
				}
			}
		}
		return trans;
	}

	/**
	 * Collects every transition reachable from tb, tb included, whose label equals ee ignoring
	 * case; the visited set makes cycles safe.
	 */
	public static List<Transition> reachableTransitions(Automata aut, Transition tb, String ee) {
		Stack<Transition> st = new Stack<Transition>();
		ArrayList<Transition> trans = new ArrayList<Transition>();
		Transition cur;
		st.push(tb);
		Set<Transition> tranSet = new HashSet<Transition>();
		tranSet.add(tb);
		while (!st.isEmpty()) {
			cur = st.pop();
			// search for the next transitions
			Set<Transition> nextTrans = transBySource(aut, cur.getTarget()); // the target of the last transition
			for (Transition tr : nextTrans) {
				if (!tranSet.contains(tr)) {
				  st.push(tr);
				  tranSet.add(tr);
				} 
			}
		}
		for (Transition tr:tranSet) {
			if (tr.getLabel().equalsIgnoreCase(ee)) {
			  trans.add(tr);
			}
		}
		return trans;
	}
	
	// get all events used by transitions in the automata
	public static Set<String> getAllEvents (Automata aut){
		Set<String> events = new HashSet<String>();
		for (Transition t : aut.getTransitions()) {
			events.add(t.getLabel());
		}
		return events;
	}
	
	// Check whether the two locations can be merged
	// Two locations can be merged only when every transition leaving loc1 has a transition leaving loc0 with the same label and target
	public static boolean Mergeable(Automata aut, Location loc0, Location loc1) {
		Map<String, Location> table = new HashMap<String, Location>();
		// map the labels of transitions leaving loc0 to their targets
		for (Transition t : aut.getTransitions()) {
			if (t.getSource() == loc0)
				table.put(t.getLabel(), t.getTarget());
		}
		// check whether the transitions of loc1 have the same label and target
		for (Transition t : aut.getTransitions()) {
			if (t.getSource() == loc1) {
				if (!table.containsKey(t.getLabel())) return false; 
				else if (table.get(t.getLabel()) != t.getTarget()) return false;
			} 
		}
		return true;
	}
	
	// merge equivalent locations in an automata
	public static void merge(Automata aut) {
		Queue<Location> queue = new LinkedList<Location>();
		queue.offer(aut.getFinal());
		while (!queue.isEmpty()) {
			Location loc = queue.poll();
			Set<Location> from = transTo(aut, loc);
			// Each pass removes at least Locations[0], so the inner loop ends once every source is
			// handled.
			while (from.size() > 0) { // loc has multiple sources
				Location[] Locations = from.toArray(new Location[]{});
				for (int i = 1; i < Locations.length; i++) { // check whether the first location in "from"can be merged
																// with others
					if (Mergeable(aut, Locations[0], Locations[i])) {
						mergeLocation(aut, Locations[0], Locations[i]);
						from.remove(Locations[i]);
					}
				}
				// remove the first location and process the remaining ones
				from.remove(Locations[0]);
				queue.offer(Locations[0]);
			}			
		}
	}
	
	/**
	 * True only if every given event occurs as a label, matched case sensitively; with no events
	 * it is true.
	 */
	public static boolean containsEvent (Automata aut, String ... e) {
		Set<String> events = getAllEvents(aut);
		return events.containsAll(Arrays.asList(e));
	}

}
