/*
 * Runs the JDK's SAX parser over the named file with a SeqDiagHandler and returns the diagram that
 * the handler built.
 */
package parser;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import model.isd.InterruptSeqenceDiagram;

/**
 * Parses a UMLet .uxf file into an interrupt sequence diagram.
 */
public class ParserDriver {
	public static InterruptSeqenceDiagram parse(String file) {
		SeqDiagHandler handler = new SeqDiagHandler();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new File(file), handler);
		} catch (Exception e) {
			// Any parser setup, I/O or parse failure becomes an IllegalArgumentException naming
			// the file, with the cause kept.
			throw new IllegalArgumentException("cannot parse " + file + " : " + e.getMessage(), e);
		}
		return handler.getISD();
	}
}
