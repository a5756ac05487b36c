/*
 * Maps the attribute ids of record type 4 to XPath expressions that select the column elements for
 * each attribute. getExpression holds all the logic, and the public id constants are the keys a
 * caller passes to it.
 */
package de.dallaria.importer.isybau.model.h;

import de.dallaria.importer.isybau.xml.XPathExpression;

public class RecordType4 extends RecordType {
	
	/**
	 * Haltungsbezeichnung
	 */
	public static final String BEZEICHNUNG_DER_HALTUNG = "3";
	
	/**
	 * Stationierung
	 */
	public static final String STATIONIERUNG = "4";
	
	/**
	 * Time Code
	 */
	public static final String TIME_CODE = "";
	
	/**
     * Steuer-Zustandskürzel
     */
    public static final String STEUER_ZUSTANDSKUERZEL = "11";
    
    /**
     * Numerischer Zusatz 1
     */
    public static final String NUMERISCHER_ZUSATZ_1 = "12";
    
    /**
     * Numerischer Zusatz 2
     */
    public static final String NUMERISCHER_ZUSATZ_2 = "13";
    
    /**
     * Textzusatz
     */
    public static final String TEXTZUSATZ = "";
	
	
	public static XPathExpression getExpression(final String attributeID) {
		
		if (attributeID.equals(BEZEICHNUNG_DER_HALTUNG)) {
			return new XPathExpression("//recordType[@id='4']/attribute[@id='3']/column");
		}
		else if (attributeID.equals(STATIONIERUNG)) {
			return new XPathExpression("//recordType[@id='4']/attribute[@id='4']/column");
		}
		else if (attributeID.equals(STEUER_ZUSTANDSKUERZEL)) {
			return new XPathExpression("//recordType[@id='4']/attribute[@id='11']/column");
		}
		else if (attributeID.equals(NUMERISCHER_ZUSATZ_1)) {
			return new XPathExpression("//recordType[@id='4']/attribute[@id='12']/column");
		}
		else if (attributeID.equals(NUMERISCHER_ZUSATZ_2)) {
			return new XPathExpression("//recordType[@id='4']/attribute[@id='13']/column");
		}		
		else {
			// Any other id, such as "5", ends here with an exception that carries no message.
			throw new IllegalArgumentException();
		}
	}
}
