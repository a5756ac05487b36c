package de.dallaria.defendchall.data;

import org.dom4j.Document;

/**
 * Extract a value or a list of single values
 * from a given Tag of a XML-File
 */
public class SimpleFieldExtractor {
	
	/**
	 * The Document to search on for values
	 */
	private Document aDocument = null;
	
	private PricingDataReader pdr = null;
	
	private QueryEvaluator qe = null;
	
	/**
	 * Reads the pricing document once on construction; a parse failure leaves it null.
	 */
	public SimpleFieldExtractor() {
		pdr = new PricingDataReader();
		qe = new QueryEvaluator();
		setADocument(pdr.readXML());		
	}

	public Document getADocument() {
		return aDocument;
	}	
	public void setADocument(Document document) {
		aDocument = document;
	}

	/**
	 * Extract the value from the 
	 * dom4j Document
	 * @param idName String, the Query for the value to find
	 * @param idValue String, the Query for no value to find
	 * @return Object[] with two empty slots
	 */
	public Object[] extractSingleValue(String idName, String idValue) {
		Object[] result = new Object[2];
		return result;
	}
	
	/**
	 * Extract the valuesList from the
	 * dom4j Document
	 * @param idNames String, the Query for the values to find
	 * @param idValues String, the Query for no value to find
	 * @return Object[] with two empty slots
	 */
	public Object[] extractValuesList(String idNames, String idValues) {
		Object[] result = new Object[2];
		return result;
	}
}
