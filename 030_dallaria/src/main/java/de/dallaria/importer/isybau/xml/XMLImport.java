package de.dallaria.importer.isybau.xml;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * Diese Klasse bietet die Erstellung von DOM-Repraesentationen eines XML
 * Dokumentes.
 * 
 */
public class XMLImport {

	/**
	 * Der Logger fuer das Logging von diversen Information innerhalb dieser Klasse.
	 */
	private static final Log log = LogFactory.getLog(XMLImport.class);

	/**
	 * Schliesst den uebergebenen Eingabe-Dateistrom.
	 * 
	 * @param inputStream
	 *            der Eingabe-Dateistrom, der geschlossen werden soll.
	 */
	private void closeInputStream(InputStream inputStream) {
		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
		} catch (IOException e) {
			log.debug("IOException: " + e.getMessage());
		}
	}

	/**
	 * Erstellt eine DOM-Repraesentation des XML Dokumentes.
	 * 
	 * @param documentAsStream
	 *            das XML Dokument als Eingabestrom.
	 * @return die DOM-Repraesentation.
	 * @throws Exception
	 *             die eventuelle Fehler beim Parsen des XML Dokumentes.
	 */
	private Document parseWithSAX(InputStream documentAsStream) throws Exception {
		SAXReader xmlReader = new SAXReader();
		org.dom4j.Document document = xmlReader.read(documentAsStream);

		return document;
	}

	/**
	 * Erstellt eine DOM-Repraesentation des XML Dokumentes.
	 * 
	 * @return die DOM-Repraesentation.
	 */
	protected Document retrieveXMLDocument(String fileName) {
		// import to dom-structure
		InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(fileName);
		Document doc = null;

		// Any exception from reading or parsing is logged at error level and swallowed, so the
		// caller receives null rather than an exception.
		try {
			doc = parseWithSAX(inputStream);
		} catch (Exception ex) {
			log.error("Error while parsing the XML document :" + ex.getMessage());
		} finally {
			// Closing in finally releases the stream on both success and failure; an error while
			// closing is only logged at debug level.
			closeInputStream(inputStream);
		}

		return doc;
	}

}
