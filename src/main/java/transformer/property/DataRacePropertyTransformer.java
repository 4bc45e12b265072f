/*
 * Builds a three-location property automaton (start, next, end) from an input automaton. Each
 * transition for the first event that can reach a second-event transition becomes a start-to-next
 * edge. Each reached transition becomes a next-to-end edge, keeping its id and label.
 */
package transformer.property;

import java.util.List;

import model.automata.Automata;
import model.automata.Location;
import model.automata.Transition;
import model.automata.Variable;

import transformer.AutomataUtils;

public class DataRacePropertyTransformer 
{
	private String event0,event1;
	private Automata inAutomata;
	
	public DataRacePropertyTransformer(String event0,String event1,Automata aut)
	{
		this.event0=event0;
		this.event1=event1;
		this.inAutomata=aut;
	}
	
	public Automata transform()
	{
		Automata aut=new Automata();
		Location start=new Location();
		Location end=new Location();
		Location next=new Location();
		aut.addLocation(start);
		aut.addLocation(next);
		aut.addLocation(end);
		aut.setInitial(start);
		aut.setFinal(end);
		
		Variable var=new Variable("");
		aut.addVariable(var);
		
		List<Transition>begin=AutomataUtils.getTransitionByEvent(inAutomata, event0);
		for(Transition tb:begin)
		{
			// A begin transition from which walkThrouth reaches no event1 transition adds no edge
			// at all. An end transition reached from several begin transitions is added once for
			// each of them.
			List<Transition>ends=AutomataUtils.walkThrouth(inAutomata, tb, event1);
			if(ends.isEmpty())
				continue;
			Transition tran0=new Transition();
			tran0.setSource(start);
			tran0.setTarget(next);
			tran0.setId(tb.getId());
			tran0.setLabel(tb.getLabel());
			aut.addTransition(tran0);
			for(Transition tr:ends)
			{
				Transition tran1=new Transition();
				tran1.setSource(next);
				tran1.setTarget(end);
				tran1.setId(tr.getId());
				tran1.setLabel(tr.getLabel());
				aut.addTransition(tran1);
			}
		}

		return aut;
	}
}
