package transformer.property;

import java.util.List;

import model.automata.Automata;
import model.automata.Location;
import model.automata.Transition;

import transformer.AutomataUtils;

/**
 * Builds the property automaton of "{e1,...,en}": start -> next when the first event happens,
 * back to start at the last one, and next -> end when an interrupt begins in between.
 */
public class AtomicityPropertyTransformer 
{
	private List<String> events;
	private Automata inAutomata;
	private List<Automata> intAutomata;
	
	public AtomicityPropertyTransformer(List<String> events,Automata aut,List<Automata> intAutomata)
	{
		this.events=events;
		this.inAutomata=aut;
		this.intAutomata=intAutomata;
	}
	
	/**
	 * Locations are added as start, next, end, so their list order matches those roles.
	 */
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
		
		// An empty event list throws here; with a single event, first and last are the same.
		String first=events.get(0), last=events.get(events.size()-1);
		for(Transition tb:AutomataUtils.getTransitionByEvent(inAutomata, first))
		{
			List<Transition>ends=AutomataUtils.walkThrouth(inAutomata, tb, last);
			// A first-event transition from which the last event cannot be reached adds no edges
			// at all.
			if(ends.isEmpty())
				continue;
			aut.addTransition(copy(tb,start,next));
			for(Transition tr:ends)
			{
				aut.addTransition(copy(tr,next,start));
			}
		}
		if(intAutomata!=null)
		{
			for(Automata ia:intAutomata)
			{
				// The automaton being checked is skipped even when it also appears in the
				// interrupt list.
				if(ia==inAutomata)
					continue;
				// the transitions leaving the initial location are where the interrupt begins
				for(Transition t:AutomataUtils.transBySource(ia, ia.getInitial()))
				{
					aut.addTransition(copy(t,next,end));
				}
			}
		}
		return aut;
	}
	
	private Transition copy(Transition t,Location source,Location target)
	{
		// The copy keeps the original's label and id but takes the new source and target.
		Transition tran=new Transition(source,target,t.getLabel());
		tran.setId(t.getId());
		return tran;
	}
}
