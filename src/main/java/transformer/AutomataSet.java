/*
 * Keeps the pieces built while transforming a diagram: a main automaton, a property automaton, a
 * list of further automata and the control variables that identify and rank automata. Callers
 * build the main automaton step by step with joinAut or add, each of which chains new behaviour
 * after what is already held. Getters hand out the stored objects themselves, so changes made
 * through them act on this set's state.
 */
package transformer;

import java.util.ArrayList;
import java.util.List;

import model.automata.Automata;
import model.automata.CtrlVar;

// Automata set used in the whole transformation process 
public class AutomataSet {
	private Automata automata; // the whole automata
	private Automata propAut;
	private CtrlVar globleAutId; // global automata id control variable
	private CtrlVar globleAutPriority; // global automata priority control variable
	private CtrlVar curAutId, curAutPri; // control variables representing the current executing automata
	/**
	 * Null until addIntAut or add first creates it, so getIntAutomata can return null.
	 */
	private List<Automata> intAutomata;

	public CtrlVar getCurAutId() {
		return curAutId;
	}

	public void setCurAutId(CtrlVar curAutId) {
		this.curAutId = curAutId;
	}

	public CtrlVar getCurAutPri() {
		return curAutPri;
	}

	public void setCurAutPri(CtrlVar curAutPri) {
		this.curAutPri = curAutPri;
	}

	public Automata getPropAut() {
		return propAut;
	}

	public void setPropAut(Automata propAut) {
		this.propAut = propAut;
	}

	public Automata getAutomata() {
		return automata;
	}

	public void setAutomata(Automata automata) {
		this.automata = automata;
	}

	public List<Automata> getIntAutomata() {
		return intAutomata;
	}

	public void setIntAutomata(List<Automata> intAutomata) {
		this.intAutomata = intAutomata;
	}

	/**
	 * The current automaton comes first and aut second, with aut's initial location taking the
	 * place of the current final one; when nothing is held yet, aut itself is adopted, and a null
	 * aut leaves the current one in place.
	 */
	public void joinAut(Automata aut) {
		this.automata = AutomataUtils.join(automata, aut);
	}

	public void addIntAut(Automata aut) {
		if (intAutomata == null)
			intAutomata = new ArrayList<Automata>();
		intAutomata.add(aut);
	}

	public CtrlVar getGlobleAutId() {
		return globleAutId;
	}

	public void setGlobleAutId(CtrlVar globleAutId) {
		this.globleAutId = globleAutId;
	}

	public CtrlVar getGlobleAutPriority() {
		return globleAutPriority;
	}

	public void setGlobleAutPriority(CtrlVar globleAutPriority) {
		this.globleAutPriority = globleAutPriority;
	}

	/**
	 * Appends the other set's main automaton after this one and adds its list entries at the end
	 * of this list. A non-null argument always leaves the list non-null, even when both lists were
	 * empty. The property automaton and the control variables are not merged.
	 */
	public void add(AutomataSet auts) {
		if (auts != null) {
			// add the input automata to the current automata
			this.joinAut(auts.getAutomata());
			if (this.intAutomata == null)
				this.intAutomata = new ArrayList<Automata>();
			if (auts.getIntAutomata() != null) {
				this.intAutomata.addAll(auts.getIntAutomata());
			}
		}

	}
}
