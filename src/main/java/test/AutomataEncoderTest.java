/*
 * Hand-run drivers for the parse, transform and encode pipeline: each test parses a .uxf resource
 * into a diagram, turns it into an AutomataSet and encodes that with the "phaver" encoder,
 * printing the result. test1 runs the steps separately, fragment conversion followed by constraint
 * translation, while test2 to test4 call TransformProcessor.process on different files and also
 * print the automata and the property automaton. main runs only test3.
 */
package test;

import encoder.EncoderDriver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import model.isd.InterruptSeqenceDiagram;

import parser.ParserDriver;

import transformer.AutomataSet;
import transformer.TransformProcessor;
import transformer.constrain.ConstrainTranslator;
import transformer.fragment.FragmentTransformDriver;

public class AutomataEncoderTest {
	public static void output(String str) {
		try {
			// Overwrites out/example.xml; if the out directory does not exist the IOException is
			// printed and nothing is written.
			FileWriter fw = new FileWriter(new File("out/example.xml"));
			fw.write(str);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void test1() {
		InterruptSeqenceDiagram isd = ParserDriver.parse("res/DataRace.uxf");
		
		AutomataSet auts = FragmentTransformDriver.convert(isd);
		
		// The translator works on the automata produced by conversion, so conversion must come
		// first.
		ConstrainTranslator ct = new ConstrainTranslator(isd.getConstrains(), auts);
		ct.translate();
		
		String output = EncoderDriver.encode(auts, "phaver");
		
		System.out.println(output);
	}
	
	public static void test2() {			
		InterruptSeqenceDiagram isd = ParserDriver.parse("res/DataRace.uxf");
		AutomataSet auts = TransformProcessor.process(isd);
		System.out.println(auts.getAutomata());
		System.out.println(auts.getPropAut());
		String out = EncoderDriver.encode(auts, "phaver");
		System.out.println("\n\n");
		System.out.print(out);
	}
	
	public static void test3() {
		InterruptSeqenceDiagram isd = ParserDriver.parse("res/atom.uxf");
		AutomataSet auts = TransformProcessor.process(isd);
		System.out.println(auts.getAutomata());
		System.out.println(auts.getPropAut());
		String out = EncoderDriver.encode(auts, "phaver");
		System.out.println("\n\n");
		System.out.print(out);
	}
	
	public static void test4() {
		InterruptSeqenceDiagram isd = ParserDriver.parse("res/timeout.uxf");
		AutomataSet auts = TransformProcessor.process(isd);
		System.out.println(auts.getAutomata());
		System.out.println(auts.getPropAut());
		String out = EncoderDriver.encode(auts, "phaver");
		System.out.println("\n\n");
		System.out.print(out);
	}
	
	public static void main(String[] args) {
		test3();
	}
}
