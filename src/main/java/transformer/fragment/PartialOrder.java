/*
 * Holds a precedence relation between the send and receive events of a list of messages. nodes
 * keeps every event, and table maps an event to the events that must directly follow it. create
 * fills both from pairs of messages, noPrior finds the events that may happen next, and reduce or
 * copyReduce drop an event once it has happened. Together these let MessageBlockTransformer list
 * the allowed orderings.
 */
package transformer.fragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.isd.Event;
import model.isd.Message;

public class PartialOrder {

	private Set<Event> nodes;
	/**
	 * add never checks for duplicates, so a list can hold the same successor twice; noPrior and
	 * reduce work the same either way.
	 */
	private Map<Event, List<Event>> table;

	public PartialOrder() {
		nodes = new HashSet<Event>();
		table = new HashMap<Event, List<Event>>();
	}

	public Set<Event> getNodes() {
		return nodes;
	}

	public Map<Event, List<Event>> getTable() {
		return table;
	}

	public PartialOrder(List<Message> msgs) {
		this();
		create(msgs);
	}
	
	public void add(Event e0, Event e1) {
		if (table.containsKey(e0)) {
			table.get(e0).add(e1);
		} else {
			List<Event> li = new LinkedList<Event>();
			li.add(e1);
			table.put(e0, li);
		}
	}

	/**
	 * Rules used: sender before receiver; events on the same object ordered by index; two
	 * messages sent by one object to one object are received in the order they were sent; a
	 * receiver and a later-indexed send on the same object are ordered by index.
	 */
	private void create(List<Message> msgs) {
		for(Message m:msgs){
			nodes.add(m.getSender());
			nodes.add(m.getReceiver());
		}
		Message[] messages = msgs.toArray(new Message[0]);
		for (int i = 0; i < messages.length; i++){
			// add s before r 
			add(messages[i].getSender(), messages[i].getReceiver());

			// Each pair of messages is compared once, and only the first matching rule applies.
			// When the senders share an object, the receiver-to-sender cases are not checked.
			// Objects are compared by reference.
			for (int j = i + 1; j < messages.length; j++) {

				Event s0 = messages[i].getSender();
				Event r0 = messages[i].getReceiver();
				Event s1 = messages[j].getSender();
				Event r1 = messages[j].getReceiver();
				if (s0.getObject() == s1.getObject()) {

					// add s0 < s1
					if (s0.getIndex() < s1.getIndex()) {
						add(s0, s1);
						if(r0.getObject() == r1.getObject())
							add(r0, r1);
					} else {
						add(s1, s0);
						if(r0.getObject() == r1.getObject())
							add(r1, r0);
					}
				} else if (r0.getObject() == s1.getObject()) {
					if(r0.getIndex() < s1.getIndex())
						add(r0, s1);
					else
						add(s1, r0);
				} else if ( r1.getObject() == s0.getObject()){
					if(r1.getIndex() < s0.getIndex())
						add(r1, s0);
					else
						add(s0, r1);
				}
			}
		}
	}

	public void remove(Event e) {
		if (table.get(e) != null) {
			table.remove(e);
		}
	}

	/**
	 * List.remove drops only the first occurrence of e1 from e0's list.
	 */
	public void remove(Event e0, Event e1) {
		if (table.get(e0) != null) {
			table.get(e0).remove(e1);
		}
	}

	public Set<Event> noPrior() {
		// Starts from all nodes and removes every event named as a successor, so what remains has
		// no predecessor among the stored edges.
		Set<Event> es = new HashSet<Event>(nodes);
		for (Map.Entry<Event, List<Event>> entry : table.entrySet()) {
			es.removeAll(entry.getValue());
		}
		return es;
	}

	/**
	 * Only the event's outgoing edges are dropped. MessageBlockTransformer calls this on an event
	 * from noPrior, which no list names as a successor, so no incoming edge is left behind.
	 */
	public PartialOrder reduce(Event event) {

		remove(event);
		nodes.remove(event);

		return this;
	}

	public PartialOrder copyReduce(Event event) {
		PartialOrder po = copy();
		po.reduce(event);
		return po;
	}

	public PartialOrder copyReduce(List<Event> events) {
		return null;
	}

	/**
	 * Writes one "a<b" line per stored edge, in hash-map order.
	 */
	public String toString() {
		StringBuilder strb = new StringBuilder();
		for (Event key : table.keySet()) {
			for (Event value : table.get(key)) {
				strb.append(key.getName() + "<" + value.getName());
				strb.append("\n");
			}
		}
		return strb.toString();
	}

	/**
	 * The successor lists are copied so that reducing the copy leaves this order intact; the Event
	 * objects themselves are shared.
	 */
	protected PartialOrder copy() {
		PartialOrder po = new PartialOrder();
		po.nodes.addAll(nodes);
		for (Map.Entry<Event, List<Event>> entry : table.entrySet()) {
			po.table.put(entry.getKey(), new LinkedList<Event>(entry.getValue()));
		}

		return po;
	}

}
