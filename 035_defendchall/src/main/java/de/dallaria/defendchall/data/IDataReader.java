package de.dallaria.defendchall.data;

import org.dom4j.Document;

/**
 * Interfaceclass for reading an XML file,
 * e.g. the one containing pricing data
 */
public interface IDataReader {
	
	/**
	 * Reads in the xml
	 * @return Document
	 */
	public Document readXML();

}
