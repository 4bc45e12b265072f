/*
 * Tests ParserDriver on res/sample.uxf and on small diagrams written by TestDiagrams. The checks
 * cover objects, messages and the naming of sender and receiver events, and how the top-level
 * interactions split into message blocks and frames. They also cover the loop bound, interrupt
 * priority, time constraints and properties. The small diagrams check that a message without event
 * names is dropped, that an unknown frame kind still becomes a frame, that arguments in braces are
 * read, and that only note panels give constraints.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import model.isd.CombinedFragment;
import model.isd.IntCombinedFragment;
import model.isd.Interaction;
import model.isd.InterruptSeqenceDiagram;
import model.isd.LoopCombinedFragment;
import model.isd.Message;
import model.isd.MessageBlock;
import model.isd.SimpleTimeConstrain;

import org.junit.Test;

public class ParserDriverTest {
	@Test
	public void parsesTheSampleDiagram() {
		InterruptSeqenceDiagram isd = ParserDriver.parse("res/sample.uxf");
		assertEquals("Sample", isd.getId());
		assertEquals(3, isd.getObjects().size());
		assertEquals(4, isd.getMessages().size());

		// q->p:q,p:r2,s2 names the event on p, the object with the lower index, first
		Message reply = isd.getMessages().get(1);
		assertEquals("s2", reply.getSender().getName());
		assertEquals("r2", reply.getReceiver().getName());
		assertEquals("p", reply.getReceiver().getObject().getId());

		List<Interaction> top = isd.getInteractions();
		// There are three top-level interactions: a block of two messages, a loop frame and an int
		// frame.
		assertEquals(3, top.size());
		assertEquals(2, ((MessageBlock) top.get(0)).getMessages().size());
		LoopCombinedFragment loop = (LoopCombinedFragment) top.get(1);
		// The loop's upper bound is 3 in this sample, and its body starts with a message block.
		assertEquals(Integer.valueOf(3), loop.getUp());
		assertTrue(loop.getInteractions().get(0) instanceof MessageBlock);
		assertEquals(Integer.valueOf(1), ((IntCombinedFragment) top.get(2)).getPriority());

		SimpleTimeConstrain stc = (SimpleTimeConstrain) isd.getConstrains().get(0);
		assertEquals("s1", stc.getLowEvent());
		assertEquals("r1", stc.getUpEvent());
		assertEquals("5", stc.getUpBoundry());
		assertEquals("s1<r3", isd.getProperties().get(0).getRawData());
	}

	@Test
	public void dropsAMessageWithoutEventNames() throws Exception {
		// The first message line gives no event names and is dropped, so only the s1/r1 message
		// remains.
		InterruptSeqenceDiagram isd = TestDiagrams.parse("_p:A~p_|_q:B~q_\np->q:p,q\np->q:p,q:s1,r1");
		assertEquals(1, isd.getMessages().size());
		assertEquals("s1", isd.getMessages().get(0).getSender().getName());
	}

	@Test
	public void unknownFrameKindIsReadAsAPlainFrame() throws Exception {
		InterruptSeqenceDiagram isd = TestDiagrams.parse("_p:A~p_|_q:B~q_\np->q:p,q:s1,r1\niframe{:par\n"
				+ "p->q:p,q:s2,r2\niframe}\np->q:p,q:s3,r3");
		List<Interaction> top = isd.getInteractions();
		assertEquals(3, top.size());
		// The par frame is still read as a CombinedFragment, so the messages split into a block, a
		// frame and a block.
		CombinedFragment par = (CombinedFragment) top.get(1);
		assertEquals("r2", ((MessageBlock) par.getInteractions().get(0)).getMessages().get(0).getReceiver().getName());
		assertEquals("s3", ((MessageBlock) top.get(2)).getMessages().get(0).getSender().getName());
	}

	@Test
	public void frameArgumentsMayBeGivenInBraces() throws Exception {
		InterruptSeqenceDiagram isd = TestDiagrams.parse("_p:A~p_|_q:B~q_\niframe{:loop(2) {n=3; t=5}\n"
				+ "p->q:p,q:s1,r1\niframe}");
		// The brace group after loop(2) becomes the argument map, with n=3 and t=5.
		assertEquals(Map.of("n", "3", "t", "5"), ((CombinedFragment) isd.getInteractions().get(0)).getArgs());
	}

	@Test
	public void otherPanelsDoNotTurnIntoConstraints() throws Exception {
		InterruptSeqenceDiagram isd = TestDiagrams.parse("_p:A~p_|_q:B~q_\np->q:p,q:s1,r1",
				"UMLClass", "Buffer\nr9-s9<1", "UMLNote", "spec\nr1-s1<5");
		// Only the UMLNote panel gives a constraint; the r9-s9<1 line in the UMLClass panel is not
		// read.
		assertEquals(1, isd.getConstrains().size());
		assertEquals("r1-s1<5", isd.getConstrains().get(0).getRawData());
	}
}
