/*
 * Runs the checking pipeline from the command line: it parses the diagram file named by the first
 * argument, transforms it into automata, and prints their PHAVer-format encoding.
 */
package checker;

import encoder.EncoderDriver;

import model.isd.InterruptSeqenceDiagram;

import parser.ParserDriver;

import transformer.AutomataSet;
import transformer.TransformProcessor;

public class Checker {
	public static String PHAver(String modelFile) {
		InterruptSeqenceDiagram isd=ParserDriver.parse(modelFile);
		AutomataSet auts=TransformProcessor.process(isd);
		String out= EncoderDriver.encode(auts, "phaver");
		return out;
		
	}
	public static void main(String[] args){
		if(args.length<1){
			System.err.println("usage: java checker.Checker <diagram.uxf>");
			System.exit(1);
		}
		System.out.println(PHAver(args[0]));
	}
}
