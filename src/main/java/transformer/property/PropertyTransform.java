/*
 * Sorts a raw property string into data-race, atomicity or timeout. The constructor parses it once
 * in postInit, sets the property's type and keeps the parsed parts in info. transform then
 * dispatches on that type, picks the automaton holding the events and hands both to the matching
 * transformer. Data-race and atomicity results become the set's property automaton.
 */
package transformer.property;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.automata.Automata;
import model.isd.Property;
import model.isd.Property.Type;
import model.isd.SimpleTimeConstrain;

import transformer.AutomataSet;
import transformer.AutomataUtils;

public class PropertyTransform 
{
	private AutomataSet auts;
	private Property prop;
		
	private final static String regExpDataRace="([a-zA-Z0-9_]+)<([a-zA-Z0-9_]+)";
	private final static Pattern patternDataRace = Pattern.compile(regExpDataRace);
	
	private final static String regExpAtom="\\{(.*)\\}";
	private final static Pattern patternAtom = Pattern.compile(regExpAtom);
	
	private Object info;
	
	public PropertyTransform(AutomataSet auts,Property prop)
	{
		this.auts=auts;
		this.prop=prop;
		postInit();
	}
	
	private void postInit()
	{
		String raw=prop.getRawData();
		Matcher macher=null;
		this.info=raw;
		// Order matters. A string with no '-' that matches name<name is a data race, so "w<r"
		// gives info [w, r]. Otherwise a {...} block is atomicity, with its contents split on
		// commas. Anything else is parsed as a time constraint.
		if(!raw.contains("-")&&(macher=patternDataRace.matcher(raw)).find()){
			this.info=Arrays.asList(macher.group(1),macher.group(2));
			prop.setType(Type.DataRace);
		}else if((macher=patternAtom.matcher(raw)).find()){
			this.info=Arrays.asList(macher.group(1).split(","));
			prop.setType(Type.Atomicity);
		}else{
			SimpleTimeConstrain cons=new SimpleTimeConstrain(raw);
			// The parsed upper bound is moved into the lower bound and the upper bound becomes
			// INF, leaving a lower bound with no upper limit.
			cons.setLowBoundry(cons.getUpBoundry());
			cons.setUpBoundry("INF");
			this.info=cons;
			prop.setType(Type.TimeOut);
		}
		
	}
	
	// Picks the automaton holding the events: the main one, else the first matching interrupt automaton.
	private Automata eventsInAut(String ... events)
	{
		Automata aut=auts.getAutomata();
		if(!AutomataUtils.containsEvent(aut, events)&&this.auts.getIntAutomata()!=null)
		{
			for(Automata ia:this.auts.getIntAutomata())
			{
				if(AutomataUtils.containsEvent(ia, events))
				{
					aut=ia;
					break;
				}
			}
		}
		return aut;
	}
	
	public boolean transform()
	{
		Automata aut=null;
		if(prop.getType()==Type.DataRace){
			List<String>events=(List<String>)info;
			Automata aut0=eventsInAut(events.get(0),events.get(1));
			// The events are passed in reverse order, so for "a<b" the transformer starts from b
			// transitions and walks to a.
			aut= new DataRacePropertyTransformer(events.get(1),events.get(0),aut0).transform();
			this.auts.setPropAut(aut);
		}else if(prop.getType()==Type.Atomicity){
			List<String>events=(List<String>)info;
			Automata aut0=eventsInAut(events.toArray(new String[0]));
			aut= new AtomicityPropertyTransformer(events,aut0,auts.getIntAutomata()).transform();
			this.auts.setPropAut(aut);
		}else if(prop.getType()==Type.TimeOut){
			SimpleTimeConstrain stc=(SimpleTimeConstrain)info;
			Automata aut0=eventsInAut(stc.getLowEvent(),stc.getUpEvent());
			// The bound is applied to aut0 itself, so no property automaton is set.
			new TimeoutPropertyTransformer(stc,aut0).transform();
		}else{
			System.out.println("Unsupported property : "+info);
			return false;
		}
		return true;
	}
}
