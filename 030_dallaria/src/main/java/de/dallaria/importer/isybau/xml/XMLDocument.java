package de.dallaria.importer.isybau.xml;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Diese Klasse beschreibt das XML Dokument, das in bestimmte
 * DOM-Repraesentationen umgewandelt werden kann.
 * 
 */
public class XMLDocument {

	/**
	 * Das geladene XML Dokument.
	 */
	private Document document;

	/**
	 * Das Wurzelelement des zuvor geladenen XML Dokuments.
	 */
	private Element rootElement;

	/**
	 * Initialisiert das Objekt mit dem geladenen XML Dokument.
	 */
	public XMLDocument(String xmlDocument) {
		// The argument is a classpath resource name, not XML text; the resource is loaded and
		// parsed once, here in the constructor.
		init(xmlDocument);
	}

	/**
	 * Gibt das XML Document zurueck.
	 * 
	 * @return das XML Document.
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * Gibt das Wurzelelement des zuvor geladenen XML Dokuments zurueck.
	 * 
	 * @return das Wurzelelement des zuvor geladenen XML Dokuments.
	 */
	public Element getRootElement() {
		return rootElement;
	}

	/**
	 * Laedt das XML Dokument und setzt dessen Wurzelelement.
	 */
	private void init(String xmlDocument) {
		XMLImport xml = new XMLImport();
		Document document = xml.retrieveXMLDocument(xmlDocument);

		setDocument(document);
		// If loading failed the document is null and this call throws NullPointerException, so
		// construction never completes with a null document.
		setRootElement(document.getRootElement());

	}

	/**
	 * Setzt das zu behandelnde Dokument.
	 * 
	 * @param document
	 *            das zu behandelnde Dokument.
	 */
	private void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * Setzt das Wurzelelement des XML Dokuments.
	 * 
	 * @param rootElement
	 *            das Wurzelelement des XML Dokuments.
	 */
	private void setRootElement(Element rootElement) {
		this.rootElement = rootElement;
	}

}
