/*
 * Applies a time constraint through ConstrainTranslator and returns the same automaton it was
 * given, not a new one.
 */
package transformer.property;

import model.automata.Automata;
import model.isd.SimpleTimeConstrain;

import transformer.constrain.ConstrainTranslator;

public class TimeoutPropertyTransformer {
	
	private final SimpleTimeConstrain stc;
	private final Automata aut;
	
	public TimeoutPropertyTransformer(SimpleTimeConstrain stc,Automata aut){
		this.stc=stc;
		this.aut=aut;
	}
	public Automata transform()
	{
		ConstrainTranslator.proc(stc, aut);
		return aut;
	}
	
	
	
	
}
