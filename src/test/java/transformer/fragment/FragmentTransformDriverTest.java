/*
 * Tests FragmentTransformDriver.convert and MessageBlockTransformer. For the sample diagram, the
 * main automaton keeps every event, the loop counter and the control variable, and its single
 * interrupt automaton is guarded on priority and sets and restores CTRL_VAR_gid. Message blocks
 * give every interleaving that per-object order and send-before-receive allow. Further tests cover
 * nesting warnings, the loop exit guard, the skippable opt frame and a diagram with no frames. The
 * paths helper collects label sequences by depth-first recursion over the transitions.
 */
package transformer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import model.automata.Automata;
import model.automata.Transition;
import model.automata.Variable;
import model.isd.InterruptSeqenceDiagram;
import model.isd.MessageBlock;

import org.junit.Test;

import parser.ParserDriver;
import parser.TestDiagrams;
import transformer.AutomataSet;
import transformer.AutomataUtils;
import transformer.TransformProcessor;

public class FragmentTransformDriverTest {
	@Test
	public void convertsTheSampleDiagram() {
		InterruptSeqenceDiagram isd = ParserDriver.parse("res/sample.uxf");
		AutomataSet auts = FragmentTransformDriver.convert(isd);
		Automata main = auts.getAutomata();
		// r2, the last event of the block joined to the loop, is kept
		assertTrue(AutomataUtils.containsEvent(main, "s1", "r1", "s2", "r2", "s3", "r3", "loop_out"));
		// the loop's counter survives the join
		Set<String> vars = new HashSet<String>();
		for (Variable var : main.getVariables())
			vars.add(var.getId());
		// The loop is the second top-level interaction, and its counter is named loop_ plus the
		// frame's id.
		assertTrue(vars.contains("loop_" + isd.getInteractions().get(1).getId()));
		assertTrue(vars.contains("CTRL_VAR_gid"));

		assertEquals(1, auts.getIntAutomata().size());
		Automata ia = auts.getIntAutomata().get(0);
		assertEquals(1, ia.getPriority());
		Transition first = AutomataUtils.transBySource(ia, ia.getInitial()).iterator().next();
		// The interrupt's first transition fires only while CTRL_VAR_gPri is below 1, the
		// interrupt's priority.
		assertEquals("[CTRL_VAR_gPri<1]", first.getGuard().toString());
		// That transition writes the automaton's order into CTRL_VAR_gid, and the final transition
		// writes back the id of the variable held by getIdBackup.
		assertTrue(first.getAction().contains("CTRL_VAR_gid'==" + ia.getAutOrder()));
		Transition last = AutomataUtils.transByTarget(ia, ia.getFinal()).iterator().next();
		assertTrue(last.getAction().contains("CTRL_VAR_gid'==" + ia.getIdBackup().getId()));
	}

	@Test
	public void messageBlockTakesEveryOrderItsPartialOrderAllows() {
		MessageBlock block = (MessageBlock) ParserDriver.parse("res/DataRace.uxf").getInteractions().get(0);
		Automata aut = new MessageBlockTransformer(block).transform();
		// s1 before s2 on p, each send before its receive; r1 and r2 on different objects
		Set<String> orders = new HashSet<String>();
		paths(aut, aut.getInitial().getId(), "", orders);
		// There are three orders, all starting with s1: r1 comes before s2, between s2 and r2, or
		// after r2.
		assertEquals(Set.of(" s1 r1 s2 r2", " s1 s2 r1 r2", " s1 s2 r2 r1"), orders);
	}

	@Test
	public void messagesBetweenTheSameObjectsAreReceivedInTheOrderSent() throws Exception {
		InterruptSeqenceDiagram isd = TestDiagrams.parse("_p:A~p_|_q:B~q_\np->q:p,q:s1,r1\np->q:p,q:s2,r2");
		Automata aut = new MessageBlockTransformer((MessageBlock) isd.getInteractions().get(0)).transform();
		Set<String> orders = new HashSet<String>();
		paths(aut, aut.getInitial().getId(), "", orders);
		// There are only two orders, because r2 never comes before r1 when both messages go from p
		// to q.
		assertEquals(Set.of(" s1 r1 s2 r2", " s1 s2 r1 r2"), orders);
	}

	@Test
	public void onlyAnInterruptInsideAnInterruptIsReportedAsNested() throws Exception {
		// A loop inside the int frame prints nothing on stderr.
		assertEquals("", nestingWarning("iframe{:loop(2)\nq->p:q,p:r2,s2\niframe}"));
		// An int frame inside the int frame prints the warning, yet one interrupt automaton is
		// still expected.
		assertEquals("nested interrupt combained fragment.", nestingWarning("q->p:q,p:r2,s2\n"
				+ "iframe{:int(p=2)\np->q:p,q:s3,r3\niframe}").trim());
	}

	// what converting a diagram whose int frame holds the given lines prints on stderr
	private static String nestingWarning(String inner) throws Exception {
		InterruptSeqenceDiagram isd = TestDiagrams.parse("_p:A~p_|_q:B~q_\np->q:p,q:s1,r1\n"
				+ "iframe{:int(p=1)\n" + inner + "\niframe}");
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// stderr is swapped for a buffer and restored in the finally block, so a failing assertion
		// cannot leave it redirected.
		System.setErr(new PrintStream(captured));
		try {
			assertEquals(1, FragmentTransformDriver.convert(isd).getIntAutomata().size());
		} finally {
			System.setErr(err);
		}
		// The bytes are decoded with the platform default charset, the same charset the
		// PrintStream used to write them.
		return captured.toString();
	}

	@Test
	public void joinKeepsTheLoopExitGuardAndOptFrameCanBeSkipped() throws Exception {
		InterruptSeqenceDiagram isd = TestDiagrams.parse("_p:A~p_|_q:B~q_\niframe{:loop(2)\np->q:p,q:s1,r1\niframe}\n"
				+ "iframe{:opt\np->q:p,q:s2,r2\niframe}\np->q:p,q:s3,r3");
		Automata main = FragmentTransformDriver.convert(isd).getAutomata();
		Transition exit = AutomataUtils.getTransitionByEvent(main, "loop_out").get(0);
		// The exit guard tests the counter against the bound, here >2 for loop(2).
		assertTrue(exit.getGuard().get(0).endsWith(">2"));
		Set<String> orders = new HashSet<String>();
		paths(main, exit.getTarget().getId(), "", orders);
		// From the exit target, the opt frame either runs s2 r2 or takes opt_skip, and both paths
		// then run s3 r3.
		assertEquals(Set.of(" s2 r2 s3 r3", " opt_skip s3 r3"), orders);
	}

	@Test
	public void diagramWithoutFramesHasNoInterruptAutomata() throws Exception {
		// x9 is in no automaton, so the constraint and the property on it look in the interrupt list too
		InterruptSeqenceDiagram isd = TestDiagrams.parse("_p:A~p_|_q:B~q_\np->q:p,q:s1,r1\nq->p:q,p:r2,s2", "UMLNote",
				"spec\nr2-s1<4\nx9-s1<4\nprop\nr1<x9");
		// process runs the whole chain, constraints and property included, not just the fragment
		// conversion.
		AutomataSet auts = TransformProcessor.process(isd);
		// With no frames, the interrupt list is null rather than empty.
		assertNull(auts.getIntAutomata());
		// r2 carries exactly one guard, the one from r2-s1<4.
		assertEquals(1, AutomataUtils.getTransitionByEvent(auts.getAutomata(), "r2").get(0).getGuard().size());
		// A property automaton is still built for r1<x9.
		assertNotNull(auts.getPropAut());
	}

	// the label sequences from a location to the ends of an automaton without cycles
	private static void paths(Automata aut, String from, String prefix, Set<String> out) {
		// A location with no outgoing transition ends a path, and the prefix collected so far is
		// added to the set.
		boolean leaf = true;
		for (Transition t : aut.getTransitions()) {
			if (t.getSource().getId().equals(from)) {
				leaf = false;
				// Each step appends a space and the label, so every expected string starts with a
				// space.
				paths(aut, t.getTarget().getId(), prefix + " " + t.getLabel(), out);
			}
		}
		if (leaf)
			out.add(prefix);
	}
}
