/*
 * Root of a parsed diagram: a combined fragment of type Diagram with id isd that also holds the
 * interacting objects, constraints, messages and properties. The constructor stores each new
 * instance in a static field, so getInstance returns the most recently built diagram, or null
 * before any is built.
 */
package model.isd;

import java.util.ArrayList;
import java.util.List;

public class InterruptSeqenceDiagram extends CombinedFragment {
	private List<InteractObject> objects;
	private List<Constrain> constrains;
	private List<Message> messages;
	private List<Property> properties;
	public static InterruptSeqenceDiagram isd;
	public InterruptSeqenceDiagram(){
		super();
		setType(InteractionType.Diagram);
		setId("isd");
		objects=new ArrayList<InteractObject>();
		constrains=new ArrayList<Constrain>();
		messages=new ArrayList<Message>();
		properties=new ArrayList<Property>();
		isd=this;
	}
	public static InterruptSeqenceDiagram getInstance(){
		return isd;
	}
	public List<InteractObject> getObjects() {
		return objects;
	}
	public void setObjects(List<InteractObject> objects) {
		this.objects = objects;
	}
	@Override
	public List<Interaction> getInteractions(){
		return super.getInteractions();
	}

	public List<Property> getProperties() {
		return properties;
	}
	public void setProperties(List<Property> properties) {
		this.properties = properties;
	}
	public List<Constrain> getConstrains() {
		return constrains;
	}
	public void setConstrains(List<Constrain> constrains) {
		this.constrains = constrains;
	}
	/**
	 * Linear search that returns the first object whose id equals the argument, or null if none
	 * matches.
	 */
	public InteractObject getInteractObjectByID(String id){
		for(InteractObject obj:objects){
			if(id.equals(obj.getId())){
				return obj;
			}
		}
		return null;
	}
	public List<Message> getMessages() {
		return messages;
	}
	/**
	 * Builds a new list holding the sender and then the receiver of each message, in message
	 * order, so its size is twice the message count.
	 */
	public List<Event> getEvents(){
		List<Event> events=new ArrayList<Event>();
		for(Message msg:messages){
			events.add(msg.getSender());
			events.add(msg.getReceiver());
		}
		return events;
	}
}
