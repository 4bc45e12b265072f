/*
 * Turns a combined fragment into one automaton. Each message block and nested combined fragment in
 * its interaction list is transformed in list order and passed to the shared AutomataSet through
 * joinAut. Nested fragments are handled by a recursive transformer instance, and interrupt
 * fragments are left to FragmentTransformDriver. The joined automaton is then wrapped by fragment
 * kind: loops get a bounded counter and a back edge, optional fragments get a skip edge, and other
 * kinds stay as joined. The result is stored back into the set, which is returned.
 */
package transformer.fragment;

import java.util.List;

import model.automata.Automata;
import model.automata.Location;
import model.automata.Transition;
import model.automata.Variable;
import model.isd.CombinedFragment;
import model.isd.IntCombinedFragment;
import model.isd.Interaction;
import model.isd.LoopCombinedFragment;
import model.isd.MessageBlock;
import model.isd.OptCombinedFragment;

import transformer.AutomataSet;
import transformer.AutomataUtils;

public class CombinedFragmentTransformer{

	/**
	 * The set is created once per instance and never cleared, so calling transform twice on one
	 * instance joins the same interactions again.
	 */
	AutomataSet automataSet;
	CombinedFragment cf;

	public CombinedFragmentTransformer(){
		automataSet = new AutomataSet();
	}
	
	public CombinedFragmentTransformer(CombinedFragment cf) {
		this();
		this.cf = cf;
	}

	public CombinedFragment getCf() {
		return cf;
	}

	public void setCf(CombinedFragment cf) {
		this.cf = cf;
	}
	
	public AutomataSet transform(){
		List<Interaction> interas = cf.getInteractions();

		for(Interaction intera: interas){
			if(intera instanceof IntCombinedFragment){
				// deal with later phase
			}
			else if (intera instanceof MessageBlock){
				
				Automata aut = new MessageBlockTransformer((MessageBlock)intera).transform();
				automataSet.joinAut(aut);
			}
			else if(intera instanceof CombinedFragment){
				CombinedFragmentTransformer driver = new CombinedFragmentTransformer((CombinedFragment)intera);
				AutomataSet auts = driver.transform();
				automataSet.joinAut(auts.getAutomata());
			}
			else{
				System.err.println("unsupported interaction.");
			}
		}
		
		Automata aut = automataSet.getAutomata();
		if(cf instanceof LoopCombinedFragment){
			aut = LoopTransform(aut, (LoopCombinedFragment)cf);
		}
		else if(cf instanceof OptCombinedFragment){
			aut = OptTransform(aut, (OptCombinedFragment)cf);
		}
		
		
		automataSet.setAutomata(aut);
		return automataSet;

	}

	/**
	 * A transition from the start to the end skips the optional body.
	 */
	public Automata OptTransform(Automata aut, OptCombinedFragment ocf) {
		Transition skip = new Transition();
		skip.setLabel("opt_skip");
		skip.setSource(aut.getInitial());
		skip.setTarget(aut.getFinal());
		aut.addTransition(skip);
		return aut;
	}

	public Automata AltTransform(Automata aut) {
		return aut;
	}

	/**
	 * Example with getUp() returning 2: edges leaving start get the guard counter<=2. The back
	 * edge from end to start also needs counter<=2 and adds 1 to the counter. The new exit from
	 * start to nend needs counter>2.
	 */
	public Automata LoopTransform(Automata aut, LoopCombinedFragment lcf) {
		Location start = aut.getInitial();
		Location end = aut.getFinal();
		
		// new variable
		Variable loopCtrl = new Variable("loop_" + lcf.getId());
		aut.addVariable(loopCtrl);
		
		loopCtrl.setDerivate("0");
		start.addInvariant(loopCtrl.getId() + ">=" + "0");

		// 1.out loop
		Location nend = new Location();
		Transition outLoop = new Transition();
		outLoop.setLabel("loop_out");
		outLoop.setSource(start);
		outLoop.setTarget(nend);
		outLoop.addGuard(loopCtrl.getId() + ">" + lcf.getUp());

		// This runs before outLoop is added, so only the body's own first transitions get the <=
		// guard and the exit keeps its > guard.
		for (Transition t : AutomataUtils.transBySource(aut, start))
			t.addGuard(loopCtrl.getId() + "<=" + lcf.getUp());

		aut.addTransition(outLoop);
		aut.addLocation(nend);

		// 2. loop back
		Transition backLoop = new Transition();
		backLoop.setSource(end);
		backLoop.setTarget(start);
		backLoop.addGuard(loopCtrl.getId() + "<=" + lcf.getUp());
		backLoop.putAction(loopCtrl.getId() + "'==" + loopCtrl.getId()
				+ "+1");
		aut.addTransition(backLoop);

		// 3. loop out
		Transition nt = new Transition();
		nt.setLabel("loop out");
		nt.setSource(end);
		nt.setTarget(nend);
		nt.addGuard(loopCtrl.getId() + ">" + lcf.getUp());
		// From here on, getFinal on this automaton returns nend rather than the body's end.
		aut.setFinal(nend);
		return aut;
	}
}
