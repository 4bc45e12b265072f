/*
 * Parses res/sample.uxf, converts it to automata and runs ConstrainTranslator on its constraints.
 * It then checks that the clock r1_s1 is added as the last variable, that s1's action resets it,
 * and that every r1 transition is guarded by 1<r1_s1<5.
 */
package transformer.constrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import model.automata.Automata;
import model.automata.Transition;
import model.isd.InterruptSeqenceDiagram;

import org.junit.Test;

import parser.ParserDriver;
import transformer.AutomataSet;
import transformer.AutomataUtils;
import transformer.fragment.FragmentTransformDriver;

public class ConstrainTranslatorTest {
	@Test
	public void clockIsResetOnTheFirstEventAndGuardsTheSecond() {
		InterruptSeqenceDiagram isd = ParserDriver.parse("res/sample.uxf");
		AutomataSet auts = FragmentTransformDriver.convert(isd);
		new ConstrainTranslator(isd.getConstrains(), auts).translate();
		Automata main = auts.getAutomata();
		assertEquals("r1_s1", main.getVariables().get(main.getVariables().size() - 1).getId());
		Transition s1 = AutomataUtils.getTransitionByEvent(main, "s1").get(0);
		assertTrue(s1.getAction().contains("r1_s1'==0"));
		// The loop covers each r1 transition, so each one must carry exactly this single guard.
		for (Transition r1 : AutomataUtils.getTransitionByEvent(main, "r1"))
			assertEquals("[1<r1_s1<5]", r1.getGuard().toString());
	}
}
