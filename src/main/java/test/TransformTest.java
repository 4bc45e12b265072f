/*
 * Runs fragment conversion on the diagram from ParserTest.proc and prints the main automata, then
 * each automaton from getIntAutomata, between separator lines.
 */
package test;

import model.automata.Automata;
import model.isd.InterruptSeqenceDiagram;

import transformer.AutomataSet;
import transformer.fragment.FragmentTransformDriver;

public class TransformTest {
	public static AutomataSet proc(InterruptSeqenceDiagram isd) {
		return FragmentTransformDriver.convert(isd);
	}
	public static void main(String[] args) {
		InterruptSeqenceDiagram isd = ParserTest.proc();
		System.out.println("============================================");
		AutomataSet as = proc(isd);
		System.out.println(as.getAutomata());
		System.out.println("============================================");
		for(Automata ia : as.getIntAutomata()) {
			System.out.println(ia);
			System.out.println("============================================");
		}
	}
}
