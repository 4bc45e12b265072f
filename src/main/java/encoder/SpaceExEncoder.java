/*
 * Renders one automaton as an XML component string. encode writes the component wrapper and hands
 * each location and transition to the helper methods, giving children one more tab of indentation
 * than their parent. Invariant and guard text passes through escape, while flow and assignment
 * text is written as given.
 */
package encoder;

import java.util.Map;

import model.automata.Automata;
import model.automata.Location;
import model.automata.Transition;
import model.automata.Variable;

public class SpaceExEncoder {
	Automata aut;
	public SpaceExEncoder(Automata aut){
		this.aut=aut;
	}
	/**
	 * The prefix indents the opening and closing component tags, and nested elements get the
	 * prefix plus one tab.
	 */
	public String encode(String prefix){
		StringBuilder buf=new StringBuilder();
		buf.append(prefix);
		buf.append(String.format("<component id=\"%s\">\n", aut.getId()));

		for(Location loc:aut.getLocations()){
			buf.append(encodeLocation(loc, prefix+"\t"));
		}
		buf.append("\n");
		for(Transition tran:aut.getTransitions()){
			buf.append(encodeTransition(tran, prefix+"\t"));
			buf.append("\n");
		}
		buf.append(prefix+"</component>");
		return buf.toString();
	}
	public String encodeLocation(Location loc,String prefix){
		StringBuilder builder=new StringBuilder();
		builder.append(prefix);
		builder.append(String.format("<loction id=\"%s\" name=\"%s\">\n",loc.getId(),loc.getId()));
		// An invariant equal to the literal "true" is left out, and any other invariant is escaped
		// and emitted.
		if(!loc.getInvariant().equals("true")){
				builder.append(String.format(prefix+"\t<invariant> %s </invariant>\n",escape(loc.getInvariant())));
		}
		
		// Each flow entry becomes name'==expression, so variable x mapped to 1 gives x'==1. A null
		// flow map emits no flow lines.
		if(loc.getFlows()!=null){
			for(Map.Entry<Variable, String> entry:loc.getFlows().entrySet()){
				builder.append(String.format(prefix+"\t<flow> %s'==%s </flow>\n",entry.getKey().getName(),entry.getValue()));
			}
		}
		builder.append(prefix+"</loction>\n");
		return builder.toString();
	}
	public String encodeTransition(Transition tran,String prefix){
		StringBuilder builder=new StringBuilder();
		builder.append(prefix);
		builder.append(String.format("<transition source=\"%s\" target=\"%s\">\n",tran.getSource().getId(),tran.getTarget().getId()));
		builder.append(prefix+String.format("\t<label>%s</label>\n", tran.getLabel()));
		// A transition without guards gets no guard element; several guards are joined with '&'.
		if(!tran.getGuard().isEmpty()){
			builder.append(String.format(prefix+"\t<guard>%s</guard>\n",escape(String.join("&",tran.getGuard()))));
		}
		// The action list stays null until the first assignment is added, so this check skips
		// transitions without actions. Each action becomes its own assignment element.
		if(tran.getAction()!=null){
			for(String e:tran.getAction()){
				builder.append(String.format(prefix+"\t<assignment>%s</assignment>\n",e));
			}
		}
		builder.append(prefix+"</transition>\n");
		return builder.toString();
	}
	// '&' and '<' in an expression are written as entities, so the document stays well-formed XML.
	private static String escape(String expr){
		return expr.replace("&", "&amp;").replace("<", "&lt;");
	}
}
