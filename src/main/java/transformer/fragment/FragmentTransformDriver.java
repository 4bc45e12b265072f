/*
 * Converts a whole interrupt sequence diagram into an AutomataSet. proc walks the
 * combined-fragment tree breadth first and collects each interrupt fragment it reaches without
 * passing through another interrupt. Each collected fragment becomes its own automaton through a
 * fresh driver, is tagged with the fragment's priority and is stored with addIntAut. proc then
 * calls transform, which builds the main automaton from the root's direct message blocks and
 * combined fragments. convert chains proc with InterruptAutomataTransformer, which needs the
 * interrupt automata that proc has stored.
 */
package transformer.fragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import model.automata.Automata;
import model.isd.CombinedFragment;
import model.isd.IntCombinedFragment;
import model.isd.Interaction;
import model.isd.InterruptSeqenceDiagram;
import model.isd.MessageBlock;

import transformer.AutomataSet;

public class FragmentTransformDriver{
	
	CombinedFragment cf;
	AutomataSet automataSet;

	public FragmentTransformDriver() {
		automataSet = new AutomataSet();
	}
	
	public FragmentTransformDriver(CombinedFragment cf) {
		this();
		setCf(cf);
	}
	

	public CombinedFragment getCf() {
		return cf;
	}


	public void setCf(CombinedFragment cf) {
		this.cf = cf;
	}


	public AutomataSet getAutomataSet() {
		return automataSet;
	}


	public void setAutomataSet(AutomataSet automataSet) {
		this.automataSet = automataSet;
	}

	public void intAutTransform (){
		
	}
	
	public AutomataSet proc() {
		List<IntCombinedFragment> intFragments = new ArrayList<IntCombinedFragment>(); 

		Queue<CombinedFragment> queue = new LinkedList<CombinedFragment>();
		queue.offer(cf);

		// Message blocks met during the walk are skipped here, because transform and
		// CombinedFragmentTransformer build them.
		while (!queue.isEmpty()) {
			CombinedFragment tcf = queue.poll();
			for (Interaction intera : tcf.getInteractions()) {
				// Interrupts are tested first because IntCombinedFragment is itself a
				// CombinedFragment, as the constructor call below shows. An interrupt is
				// collected, not searched, so its inner fragments are left to its own driver.
				if (intera instanceof IntCombinedFragment) {
					intFragments.add((IntCombinedFragment)intera);
				}
				else if (intera instanceof CombinedFragment) {
					queue.offer((CombinedFragment) intera);
				}
			}
		}

		for(IntCombinedFragment icf : intFragments){

			// transform each interrupt fragment on its own
			FragmentTransformDriver td = new FragmentTransformDriver(icf);
			// Each interrupt fragment gets a fresh driver so its automata stay apart from the main
			// set; it gets its fragment's priority before being added as an interrupt automaton.
			// Its own proc finds the interrupts nested in it, which are reported and not kept.
			AutomataSet auts = td.proc(); 
			auts.getAutomata().setPriority(icf.getPriority());
			if (auts.getIntAutomata() != null && !auts.getIntAutomata().isEmpty())
				System.err.println("nested interrupt combained fragment.");
			automataSet.addIntAut(auts.getAutomata());
		}
		
		return transform();
	}


	private AutomataSet rootTransform(Interaction e) {
		Automata aut =null;
		if (e instanceof MessageBlock) {
			MessageBlockTransformer mbt = new MessageBlockTransformer((MessageBlock)e);
			aut = mbt.transform();
			automataSet.joinAut(aut);

		} else if (e instanceof IntCombinedFragment) {

		} else if (e instanceof CombinedFragment) {		
			CombinedFragmentTransformer cft = new CombinedFragmentTransformer((CombinedFragment)e);
			AutomataSet auts = cft.transform();
			automataSet.add(auts);
		} 
		return automataSet;
	}

	/**
	 * Message blocks go through joinAut, while nested combined fragments go through
	 * CombinedFragmentTransformer and are merged with add. Interrupt fragments were handled in
	 * proc and are skipped. Each call adds to the same automataSet.
	 */
	AutomataSet transform() {
		List<Interaction> intera = cf.getInteractions();
		Automata aut = null;
		for (Interaction e : intera) {
			if (e instanceof MessageBlock) {
				MessageBlockTransformer mbt = new MessageBlockTransformer((MessageBlock)e);
				aut = mbt.transform();
				automataSet.joinAut(aut);

			} else if (e instanceof IntCombinedFragment) {

			} else if (e instanceof CombinedFragment) {		
				CombinedFragmentTransformer cft = new CombinedFragmentTransformer((CombinedFragment)e);
				AutomataSet auts = cft.transform();
				automataSet.add(auts);
			} 
			else{
				System.err.println("unsupport interaction.");
			}
		}
		return automataSet;
	}

	public static AutomataSet convert(InterruptSeqenceDiagram isd){
		FragmentTransformDriver td = new FragmentTransformDriver(isd);
		// proc must run first so that the interrupt automata exist when the transformer adds the
		// shared variables. The transformer changes auts in place, so the same set is returned.
		AutomataSet auts = td.proc();
		(new InterruptAutomataTransformer(auts)).transform();
		return auts;
	}
}
