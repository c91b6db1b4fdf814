/*
 * Feeds small XML strings to the parser as byte streams and checks the word list it returns: ids
 * in document order, and an empty list for an unclosed document.
 */
package com.telbero.sexihangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MyParserTest {

	private static List<String> leggi(String xml) {
		MyParser p = new MyParser();
		p.parseXml(new ByteArrayInputStream(xml.getBytes()));
		return p.getParsedData();
	}

	@Test
	public void paroleInOrdineFinoAQuellaSenzaId() {
		assertEquals(Arrays.asList("uno", "due", "tre"),
				leggi("<p><parola id=\"uno\"/><g><parola id=\"due\"/></g><altro id=\"x\"/><parola id=\"tre\"/></p>"));
		// The list stops at the first parola with no id, so the later tre is dropped.
		assertEquals(Arrays.asList("uno"), leggi("<p><parola id=\"uno\"/><parola/><parola id=\"tre\"/></p>"));
	}

	@Test
	public void documentoRottoDaListaVuota() {
		assertTrue(leggi("<p><parola id=\"uno\"/>").isEmpty());
	}
}
