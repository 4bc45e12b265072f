/*
 * Its constructor fixes the interaction type to MessageBlock, and the block keeps its messages in
 * the order they are added.
 */
package model.isd;

import java.util.ArrayList;
import java.util.List;

/**
 * Consecutive messages outside any nested frame, transformed together.
 */
public class MessageBlock extends Interaction {
	private List<Message> messages=new ArrayList<Message>();
	public MessageBlock(){
		super();
		setType(InteractionType.MessageBlock);
	}
	public void addMessage(Message msg){
		messages.add(msg);
	}
	public List<Message> getMessages() {
		return messages;
	}
}
