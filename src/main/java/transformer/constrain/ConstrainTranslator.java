/*
 * Turns time constraints between two events into clock variables, resets and guards on the
 * automata of an AutomataSet, changing those automata in place. translate handles the constraints
 * in list order. Each SimpleTimeConstrain goes to the first automaton whose labels contain both
 * events: the main automaton is tried first, then the list. proc then adds a variable named after
 * the two events, resets it on every transition of the first event and guards every later
 * transition of the second. Other constraint kinds print an error and are skipped.
 */
package transformer.constrain;

import java.util.List;
import java.util.Set;

import model.automata.Automata;
import model.automata.Transition;
import model.automata.Variable;
import model.isd.Constrain;
import model.isd.SimpleTimeConstrain;

import transformer.AutomataSet;
import transformer.AutomataUtils;

public class ConstrainTranslator {
	List<Constrain> constrains;
	AutomataSet auts;

	public ConstrainTranslator(List<Constrain> constrains, AutomataSet auts) {
		super();
		this.constrains = constrains;
		this.auts = auts;
	}

	private void procTimeConstrain(Constrain constrain) {
		if (constrain instanceof SimpleTimeConstrain) {
			SimpleTimeConstrain stc = (SimpleTimeConstrain) constrain;
			String e0 = stc.getLowEvent(), e1 = stc.getUpEvent();
			Automata aut = auts.getAutomata();
			// find the automata containing both events
			Set<String> events = AutomataUtils.getAllEvents(aut);
			// This is an exact string match, and a constraint whose events no automaton holds
			// together is dropped without notice.
			if (events.contains(e0) && events.contains(e1)) {
				proc(stc, aut);
				return;
			}
			if (auts.getIntAutomata() == null)
				return;
			for (Automata ia : auts.getIntAutomata()) {
				events = AutomataUtils.getAllEvents(ia);
				if (events.contains(e0) && events.contains(e1)) {
					proc(stc, ia);
					return;
				}
			}
		} else {
			System.err.println("unsupported constrain type!");
		}
	}

	// transform constrain "lowBoundry lowOperator e1-e0 upOperator upBoundry"
	// the upper bound is dropped when upBoundry is INF
	public static void proc(SimpleTimeConstrain stc, Automata aut) {
		String e0 = stc.getLowEvent(), e1 = stc.getUpEvent();
		List<Transition> trans = AutomataUtils.getTransitionByEvent(aut, e0);
		if (!trans.isEmpty()) {

			// For low event "req" and up event "ack" the variable name is "ack_req".
			Variable var = new Variable(e1 + "_" + e0);
			aut.addVariable(var);
			for (Transition tran : trans) {
				// Each transition of the first event resets the variable.
				tran.putAction(var.getId() + "'==0");
				// Returns every e1 transition reachable after tran, including ones beyond an
				// earlier e1. An e1 transition reachable from several e0 transitions receives one
				// guard per e0 transition.
				List<Transition> ends = AutomataUtils.reachableTransitions(aut, tran, e1);
				for (Transition end : ends) {
					// For bounds "2" and "10" with operators "<=" and "<", the guard reads
					// 2<=id<10, where id is the variable's id. With "INF" it stays 2<=id.
					if (!"INF".equals(stc.getUpBoundry())) {
						end.addGuard(stc.getLowBoundry() + stc.getLowOperator() + var.getId() + stc.getUpOperator()
								+ stc.getUpBoundry());
					} else {
						end.addGuard(stc.getLowBoundry() + stc.getLowOperator() + var.getId()); // ignore the upperbound
					}
				}
			}
			// PROJ is copied to the variable only; other types keep its default.
			if (stc.getType() == SimpleTimeConstrain.PROJ) {
				var.setType(SimpleTimeConstrain.PROJ);
			}
		}
	}

	/**
	 * Constraints are applied in list order, and each one adds its actions and guards after those
	 * already present.
	 */
	public void translate() {
		for (Constrain cst : constrains) {
			procTimeConstrain(cst);
		}
	}
}
