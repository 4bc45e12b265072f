package parser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import model.isd.InterruptSeqenceDiagram;

/**
 * Writes a small .uxf file for a test and parses it through ParserDriver.
 */
public class TestDiagrams {
	/**
	 * The diagram panel comes first; the other elements follow as pairs of id and panel text.
	 */
	public static InterruptSeqenceDiagram parse(String diagram, String... idAndText) throws IOException {
		StringBuilder xml = new StringBuilder("<diagram><element><type>com.umlet.element.SequenceDiagram</type>");
		xml.append("<panel_attributes>").append(escape(diagram)).append("</panel_attributes></element>");
		// An odd number of extra arguments throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < idAndText.length; i += 2) {
			xml.append("<element><id>").append(idAndText[i]).append("</id><panel_attributes>");
			xml.append(escape(idAndText[i + 1])).append("</panel_attributes></element>");
		}
		xml.append("</diagram>");
		// Each call writes a new temporary file, which is removed when the JVM exits.
		File file = File.createTempFile("diagram", ".uxf");
		file.deleteOnExit();
		Files.writeString(file.toPath(), xml);
		return ParserDriver.parse(file.getPath());
	}

	private static String escape(String text) {
		// '&' is replaced first so the '&' in "&lt;" is not escaped again; '>' may stay raw in XML
		// text.
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}
}
