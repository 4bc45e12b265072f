/*
 * Runs TransformProcessor.process on three sample files and checks the property result. For data
 * race and atomicity, the property automaton's transitions are listed as label:source-target with
 * role names. For timeout, no property automaton is built, but r3 gains the guard 5<r3_s1.
 */
package transformer.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import model.automata.Automata;
import model.automata.Transition;

import org.junit.Test;

import parser.ParserDriver;
import transformer.AutomataSet;
import transformer.AutomataUtils;
import transformer.TransformProcessor;

public class PropertyTransformTest {
	// the diagram has a loop frame whose cycle holds neither event
	@Test(timeout = 10000)
	public void dataRaceAutomatonWalksFromTheSecondEventToTheFirst() {
		// The timeout makes a walk that never ends fail the test instead of hanging it.
		Automata prop = TransformProcessor.process(ParserDriver.parse("res/DataRace.uxf")).getPropAut();
		// The second event r2 takes start to next, and then r1 takes next to end.
		assertEquals(List.of("r2:start-next", "r1:next-end"), edges(prop));
	}

	@Test
	public void atomicityAutomatonReachesEndWhenAnInterruptBegins() {
		AutomataSet auts = TransformProcessor.process(ParserDriver.parse("res/atom.uxf"));
		Automata ia = auts.getIntAutomata().get(0);
		// The label of the interrupt's first transition is the one expected on the next-to-end
		// edge.
		String begin = AutomataUtils.transBySource(ia, ia.getInitial()).iterator().next().getLabel();
		assertEquals(List.of("s1:start-next", "s2:next-start", begin + ":next-end"), edges(auts.getPropAut()));
	}

	@Test
	public void timeoutBoundGuardsTheLaterEvent() {
		AutomataSet auts = TransformProcessor.process(ParserDriver.parse("res/timeout.uxf"));
		assertNull(auts.getPropAut());
		Transition r3 = AutomataUtils.getTransitionByEvent(auts.getAutomata(), "r3").get(0);
		assertTrue(r3.getGuard().contains("5<r3_s1"));
	}

	// each transition as label:source-target, with the locations named by their role
	private static List<String> edges(Automata prop) {
		// Roles come from each location's index in getLocations, so the first three locations are
		// named start, next and end.
		List<String> roles = List.of("start", "next", "end");
		List<String> edges = new ArrayList<String>();
		for (Transition t : prop.getTransitions())
			edges.add(t.getLabel() + ":" + roles.get(prop.getLocations().indexOf(t.getSource())) + "-"
					+ roles.get(prop.getLocations().indexOf(t.getTarget())));
		return edges;
	}
}
