/*
 * Tests EncoderDriver.encode. The first test builds a two-location automaton with a clock and a
 * loop counter and adds an empty interrupt automaton and an empty property automaton. It parses
 * the output with DOM and checks the number of components, the joined invariant, the flows in
 * variable order and the joined guard. The second test checks that a format other than phaver
 * gives null.
 */
package encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import model.automata.Automata;
import model.automata.Location;
import model.automata.Transition;
import model.automata.Variable;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import transformer.AutomataSet;

public class EncoderDriverTest {
	@Test
	public void encodesEveryAutomatonWithFlowsAndGuards() throws Exception {
		Automata aut = new Automata();
		Location l0 = new Location(), l1 = new Location();
		aut.addLocation(l0);
		aut.addLocation(l1);
		aut.setInitial(l0);
		aut.setFinal(l1);
		Variable clock = new Variable("r1_s1"), counter = new Variable("loop_0");
		// Derivative 0 makes the counter's flow loop_0'==0, while the clock keeps its default of
		// 1.
		counter.setDerivate("0");
		aut.addVariable(clock);
		aut.addVariable(counter);
		// The first call replaces "true", and the second call is joined to it with '&'.
		l0.addInvariant("loop_0>=0");
		l0.addInvariant("loop_0<3");
		Transition guarded = new Transition(l0, l1, "s1");
		guarded.addGuard("1<r1_s1");
		guarded.addGuard("loop_0<=2");
		aut.addTransition(guarded);
		aut.addTransition(new Transition(l1, l0, "r1"));
		AutomataSet auts = new AutomataSet();
		auts.joinAut(aut);
		auts.addIntAut(new Automata());
		auts.setPropAut(new Automata());

		String xml = EncoderDriver.encode(auts, "phaver");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("sspaceex", doc.getDocumentElement().getTagName());
		// There is one component for each automaton in the set: the main automaton, the interrupt
		// automaton and the property automaton.
		assertEquals(3, doc.getElementsByTagName("component").getLength());
		Element loc = (Element) doc.getElementsByTagName("loction").item(0);
		assertEquals("loop_0>=0&loop_0<3", text(loc, "invariant"));
		NodeList flows = loc.getElementsByTagName("flow");
		assertEquals("r1_s1'==1", flows.item(0).getTextContent().trim());
		assertEquals("loop_0'==0", flows.item(1).getTextContent().trim());
		NodeList trans = doc.getElementsByTagName("transition");
		assertEquals("1<r1_s1&loop_0<=2", text((Element) trans.item(0), "guard"));
		// The r1 transition has no guards, so no guard element is written for it.
		assertEquals(0, ((Element) trans.item(1)).getElementsByTagName("guard").getLength());
	}

	@Test
	public void otherFormatIsUnsupported() {
		assertNull(EncoderDriver.encode(new AutomataSet(), "uppaal"));
	}

	/**
	 * Gives the trimmed text of the first descendant with the tag; if there is none, item(0) is
	 * null and the call throws a NullPointerException.
	 */
	private static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
