/*
 * One message of the diagram, linking the event that sends it to the event that receives it.
 */
package model.isd;

public class Message extends Element {
	private Event sender;
	private Event receiver;
	public Event getSender() {
		return sender;
	}
	public void setSender(Event sender) {
		this.sender = sender;
	}
	public Event getReceiver() {
		return receiver;
	}
	public void setReceiver(Event receiver) {
		this.receiver = receiver;
	}
}
