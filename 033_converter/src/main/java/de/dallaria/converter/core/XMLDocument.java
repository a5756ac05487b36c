package de.dallaria.converter.core;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Loads one XML resource by name at construction and keeps the parsed document and its root
 * element.
 */
public class XMLDocument {
	
	public static final Log log = LogFactory.getLog(XMLDocument.class);
	
	/**
	 * determines the ATV-M 143 xml document
	 */
	public static final String ATV_M_143_DOCUMENT = "atv-converter.xml";

	/**
	 * determines the ATV-M 143 xml document
	 */
	public static final String ATV_M_143 = "atv";

	/**
	 * determines the isybau xml document
	 */
	public static final String ISYBAU_XML_DOCUMENT = "isybau-converter.xml";

	/**
	 * determines the isybau xml document
	 */
	public static final String ISYBAU = "isybau";

	private Element _rootElement;

	private Document _document;

	/**
	 * constructor for this class
	 * 
	 * @param xmlFile
	 *            the xml file name
	 */
	public XMLDocument(String xmlFile) {
		init(xmlFile);

	}

	private void init(String xmlDocument) {
		XMLImport xml = new XMLImport();
		Document document = xml.retrieveXMLDocument(xmlDocument);
		setDocument(document);
		// retrieveXMLDocument returns null when parsing fails, so this call then throws
		// NullPointerException and no instance is created.
		setRootElement(document.getRootElement());
	}

	public Element getRootElement() {
		return _rootElement;
	}

	private void setRootElement(Element rootElement) {
		_rootElement = rootElement;
	}

	private void setDocument(Document document) {
		_document = document;
	}

	public Document getDocument() {
		return _document;
	}

}
