/*
 * Adds the global control variables gid and gPri so that interrupt automata can preempt one
 * another by priority. The main automaton gets gid set to its order, gPri set to 0, and the
 * invariant gid equal to its order at each of its locations. Each interrupt automaton is wrapped
 * in a new start and final location. Entering needs a priority above the current gPri, saves gPri
 * and gid into backup variables of its own and installs its own values; leaving restores them.
 */
package transformer.fragment;

import model.automata.Automata;
import model.automata.CtrlVar;
import model.automata.Location;
import model.automata.Transition;

import transformer.AutomataSet;

public class InterruptAutomataTransformer {
	AutomataSet auts;

	public InterruptAutomataTransformer(AutomataSet auts) {
		this.auts = auts;
	}

	public AutomataSet getAuts() {
		return auts;
	}

	public void setAuts(AutomataSet auts) {
		this.auts = auts;
	}

	public void transform() {

		// add vars
		CtrlVar gId = new CtrlVar("gid");
		CtrlVar gPri = new CtrlVar("gPri");

		// original automata 
		gId.setValue(auts.getAutomata().getAutOrder() + "");
		gPri.setValue("0");

		auts.getAutomata().addVariable(gId);
		auts.getAutomata().addVariable(gPri);

		for (Location loc : auts.getAutomata().getLocations()) {
			loc.addInvariant(gId.getId() + "==" + auts.getAutomata().getAutOrder());
		}

		// Without interrupt automata, only the main automaton receives the variables.
		if (auts.getIntAutomata() == null)
			return;
		for (Automata ia : auts.getIntAutomata()) {

			ia.addVariable(gPri);
			ia.addVariable(gId);
			Location newStart = new Location();
			Location newFinal = new Location();
			Transition first = new Transition();
			first.setSource(newStart);
			first.setTarget(ia.getInitial());
			Transition last = new Transition();
			last.setSource(ia.getFinal());
			last.setTarget(newFinal);

			// The invariant is added before newStart and newFinal join ia, so those two locations,
			// where gid can still hold another automaton's id, are free of it.
			for (Location loc : ia.getLocations()) {
				loc.addInvariant(gId.getId() + "==" + ia.getAutOrder());
			}

			ia.setPriBackup(new CtrlVar(ia.getId() + "_pri_backup"));
			ia.setIdBackup(new CtrlVar(ia.getId() + "_id_backup"));

			// Example: with gPri at 0, an interrupt of priority 2 and order 1 can enter. It saves
			// 0 and the old gid, then sets gPri to 2 and gid to 1. A priority 1 interrupt is then
			// blocked until last restores gPri to 0.
			first.addGuard(gPri.getId() + "<" + ia.getPriority());
			first.putAction(ia.getPriBackup().getId() + "'==" + gPri.getId());
			first.putAction(gPri.getId() + "'==" + ia.getPriority());
			first.putAction(ia.getIdBackup().getId() + "'==" + gId.getId());
			first.putAction(gId.getId() + "'==" + ia.getAutOrder());
			// leaving restores the priority and id it saved on entry
			last.putAction(gPri.getId() + "'==" + ia.getPriBackup().getId());
			last.putAction(gId.getId() + "'==" + ia.getIdBackup().getId());

			ia.addLocation(newStart);
			ia.addLocation(newFinal);
			ia.addTransition(first);
			ia.addTransition(last);
			
			ia.addVariable(ia.getIdBackup());
			ia.addVariable(ia.getPriBackup());
			
			ia.setInitial( newStart);
			ia.setFinal(newFinal);
		}

	}

}
