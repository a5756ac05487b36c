/*
 * Loads an XML resource by name through the current thread's context class loader and parses it
 * into a dom4j Document with a SAXReader. Any parsing exception is logged and yields a null
 * result.
 */
package de.dallaria.converter.core;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;

public class XMLImport {
	
	public static final Log log = LogFactory.getLog(XMLImport.class);

	public Document retrieveXMLDocument(String xmlFile) {
		Document document = null;
		InputStream in = Thread.currentThread().getContextClassLoader()
		.getResourceAsStream(xmlFile);
		try {
			document = parseWithSAX(in);
		} catch (Exception ex) {
			log.error("Error while parsing the XML document :" + ex.getMessage());
		} finally {
			// The finally block closes the stream whether parsing succeeded or failed.
			closeInputStream(in);
		}
		return document;
	}

	private void closeInputStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
				in = null;
			} catch (IOException e) {
				log.debug("IOException: " + e.getMessage());
			}
		}
	}

	private Document parseWithSAX(InputStream in) throws Exception {
		SAXReader reader = new SAXReader();
		Document document = reader.read(in);
		return document;
	}

}
