/*
 * Runs Checker.PHAver on res/atom.uxf and checks that the result is XML with three components and
 * an s1 label.
 */
package checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckerTest {
	@Test
	public void writesMainInterruptAndPropertyAutomata() {
		String xml = Checker.PHAver("res/atom.uxf");
		assertTrue(xml.startsWith("<?xml"));
		// Splitting on the tag gives one more piece than there are occurrences, so three means
		// three components.
		assertEquals(3, xml.split("<component ").length - 1);
		assertTrue(xml.contains("<label>s1</label>"));
	}
}
