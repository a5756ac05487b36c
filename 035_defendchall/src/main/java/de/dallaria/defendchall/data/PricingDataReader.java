/*
 * Parses the classpath resource pricestables.xml, looked up relative to this class's package, with
 * dom4j and returns the resulting Document.
 */
package de.dallaria.defendchall.data;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * Reads the data from pricestables.xml
 */
public class PricingDataReader implements IDataReader {

	public static final Logger log = Logger.getLogger(PricingDataReader.class); 
	
	Document aDocument = null;

	private String variable;
		
	/**
	 * Reads in the xml
	 * @return Document
	 */
	public Document readXML() {
		SAXReader aReader = new SAXReader();
		try {
			aDocument = aReader.read(this.getClass().getResourceAsStream("pricestables.xml"));
		} catch (DocumentException e) {
			// On a parse failure the trace is printed and aDocument keeps its previous value, null
			// on a first call.
			e.printStackTrace();
		}
		return aDocument;
	}
}
