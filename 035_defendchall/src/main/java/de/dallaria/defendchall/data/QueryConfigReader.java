package de.dallaria.defendchall.data;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.dom4j.tree.DefaultElement;

/**
 * Reads from an XML the XPath queries for the data extraction
 */
public class QueryConfigReader implements IDataReader {
	
	public static final Logger log = Logger.getLogger(QueryConfigReader.class);
	
	/**
	 * Map, key is the name attribute, value is
	 * the value attribute of each config element
	 */
	private Map generatedQueries = null;
	
	/**
	 * The document
	 */
	private Document aDocument = null;
	
	/**
	 * Constructor, calls the reader of the
	 * xml on init
	 */
	public QueryConfigReader() {
		// The document is read here, so a later readXML call parses the same resource again.
		readXML();
	}
		
	public Map getGeneratedQueries() {
		return generatedQueries;
	}
	public Document getADocument() {
		return aDocument;
	}
	public void setGeneratedQueries(Map generatedQueries) {
		this.generatedQueries = generatedQueries;
	}
	public void setADocument(Document document) {
		aDocument = document;
	}
	/**
	 * Reads in the xml
	 * @return Document
	 */
	public Document readXML() {
		SAXReader aReader = new SAXReader();
		try {
			aDocument = aReader.read(this.getClass().getResourceAsStream("queryconfig.xml"));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return aDocument;
	}
	
	/**
	 * Generates the queries from the
	 * queryconfig.xml into a Map
	 */
	public Map generateQueriesMap() {
		// A document must be loaded first; this check only logs and does not return.
		if (aDocument == null) {
			log.fatal("Document is null!");
		}
		generatedQueries = new HashMap();
		Element element = aDocument.getRootElement();
		Node aNode = null;
		// Only direct children of the root are read; other node types such as whitespace text are
		// logged and skipped.
		int size = element.nodeCount();
		for (int i=0; i<size; i++) {
			aNode = element.node(i);
			if (aNode instanceof DefaultElement) {
				DefaultElement configElement = (DefaultElement)aNode;
				log.debug("Name=" + configElement.attributeValue("name"));
				log.debug("Value=" + configElement.attributeValue("value"));
				// A repeated name overwrites the earlier value; a missing attribute gives a null
				// key or value.
				generatedQueries.put(configElement.attributeValue("name"),configElement.attributeValue("value"));
			} else {
				log.debug("Found aNode from Clazz " + aNode.getClass());
			}
		}
		// An empty config is logged but still returned as an empty map.
		if (generatedQueries.size() == 0) {
			log.fatal("There is no configurationdata in the config.xml!!!");
		}
		return generatedQueries;
	}
}
