package encoder;

import java.util.ArrayList;
import java.util.List;

import model.automata.Automata;
import model.automata.Location;
import model.automata.Variable;

import transformer.AutomataSet;

/**
 * Writes a whole automata set in the format asked for; "phaver" gives one SpaceEx-style document.
 */
public class EncoderDriver {
	/**
	 * Any format but "phaver" prints to stderr and returns null. Components go in a fixed order:
	 * the main automaton, then the interrupt automata, then the property automaton.
	 */
	public static String encode(AutomataSet auts, String format) {
		if (!format.equals("phaver")) {
			System.err.println("unsupported format : " + format);
			return null;
		}
		List<Automata> all = new ArrayList<Automata>();
		all.add(auts.getAutomata());
		if (auts.getIntAutomata() != null)
			all.addAll(auts.getIntAutomata());
		if (auts.getPropAut() != null)
			all.add(auts.getPropAut());

		StringBuilder buf = new StringBuilder();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		buf.append("<sspaceex version=\"0.2\" math=\"SpaceEx\">\n");
		for (Automata aut : all) {
			// every location flows each variable of its automaton at that variable's derivative
			for (Location loc : aut.getLocations()) {
				for (Variable var : aut.getVariables()) {
					// This writes into the location's own flow map, replacing any flow already set
					// for that variable.
					loc.getFlows().put(var, var.getDerivate());
				}
			}
			buf.append(new SpaceExEncoder(aut).encode("\t"));
			buf.append("\n");
		}
		buf.append("</sspaceex>\n");
		return buf.toString();
	}
}
