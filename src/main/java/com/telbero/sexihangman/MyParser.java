package com.telbero.sexihangman;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MyParser {
	ArrayList<String> parsedData = new ArrayList<String>();
	public ArrayList<String> getParsedData() {
		return parsedData;
	}

	/**
	 * Appends every "parola" id to parsedData in document order; any parse error is swallowed,
	 * leaving the list partly filled or empty.
	 */
	public void parseXml(InputStream xmlis) {
		try {
			// Create a new instance of a document builder
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Parse the input stream
			org.w3c.dom.Document doc = builder.parse(xmlis);
			// The resulting DOM tree has a node of type "parola"
			NodeList notes = doc.getElementsByTagName("parola");
			// Iterate over each of the "parola" nodes
			for (int i = 0; i < notes.getLength(); i++) {
				Node c = notes.item(i);
					// Throws if a "parola" element has no "id" attribute; the catch below then
					// ends parsing, keeping only the ids read before it.
					String id = c.getAttributes().getNamedItem("id").getNodeValue();
					parsedData.add(id);
			}
		} catch (Exception ex) {
		}
		return;
	}
}
