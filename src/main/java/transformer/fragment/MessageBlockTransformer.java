/*
 * Builds an automaton for every ordering of a message block's events that its PartialOrder allows.
 * Frames, each a location plus the order still left, are explored depth first from a stack. Every
 * event with no predecessor gets a transition to a new location, whose frame holds a reduced copy
 * of the order. A single remaining event goes straight to the final location, and the resulting
 * tree is then passed to AutomataUtils.merge.
 */
package transformer.fragment;

import java.util.Set;
import java.util.Stack;

import model.automata.Automata;
import model.automata.Location;
import model.automata.Transition;
import model.isd.Event;
import model.isd.MessageBlock;

import transformer.AutomataUtils;

public class MessageBlockTransformer {
	private MessageBlock msgBlock;
	private Automata automata;
	
	public MessageBlockTransformer(MessageBlock msgBlock) {
		this.msgBlock = msgBlock;
	}
	
	public MessageBlock getMsgBlock() {
		return msgBlock;
	}

	public void setMsgBlock(MessageBlock msgBlock) {
		this.msgBlock = msgBlock;
	}

	public Automata transform() {

		PartialOrder po = new PartialOrder(msgBlock.getMessages());
		Automata aut = new Automata();

		Location initLoc = new Location();
		aut.addLocation(initLoc);
		aut.setInitial(initLoc);
		Location finalLoc = new Location();
		aut.addLocation(finalLoc);
		aut.setFinal(finalLoc);

		Stack<StackFrame> stack = new Stack<StackFrame>();
		stack.push(new StackFrame(initLoc, po));

		StackFrame frame = null;
		while (!stack.isEmpty()) {
			frame = stack.pop();
			Location cur = frame.cur;
			PartialOrder spo = frame.po;
			Set<Event> events = spo.getNodes();

			// Example: independent events a and b give init -a-> L1 -b-> final and init -b-> L2
			// -a-> final. With no messages the set is empty and no transition is made, so initial
			// and final stay unlinked.
			if (events.size() == 1) {
				Event e = events.toArray(new Event[0])[0];
				Transition t = new Transition(cur, aut.getFinal(),
						e.getName());
				aut.addTransition(t);
			} else
				// branch on every event without a predecessor
				for (Event e : spo.noPrior()) {
					// Each branch gets its own location and its own reduced copy, since sibling
					// branches remove different events from the same order.
					Location loc = new Location();
					aut.addLocation(loc);
					Transition t = new Transition(cur, loc, e.getName());
					aut.addTransition(t);
					// partial order copy and reduce
					stack.push(new StackFrame(loc, spo.copyReduce(e)));
				}
		}
		
		// merge
		AutomataUtils.merge(aut);
		
		automata = aut;
		return automata;
	}
	class StackFrame {
		Location cur;
		PartialOrder po;

		public StackFrame(Location cur, PartialOrder po) {
			this.cur = cur;
			this.po = po;
		}
	}

}
