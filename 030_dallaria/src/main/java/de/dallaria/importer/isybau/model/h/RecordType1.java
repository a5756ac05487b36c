/*
 * Builds, for an attribute key of record type 1, the XPath
 * //recordType[@id='1']/attribute[@id=key]/column, which selects that attribute's column entry in
 * a configuration document. Only the keys "3", "4" and "5" are accepted.
 */
package de.dallaria.importer.isybau.model.h;

import de.dallaria.importer.isybau.xml.XPathExpression;

/**
 * Daten gemaess ISYBAU-Liste 
 * Satzart 1
 */
public class RecordType1 extends RecordType
{
	/** Inspektionsdatum */
	public static final String INSPEKTIONSDATUM = "3";
	/** Inspektionsort */
	public static final String INSPEKTIONSORT = "4";	
	/**  Inspekteur/Firma */
	public static final String INSPEKTEUR_FIRMA = "5";
	
	/**
	 * Liefert den <code>XPathExpression</code> fuer das Attribut der Satzart 1.
	 */
	public static XPathExpression getExpression(String key)
	{
		 if(key.equals(RecordType1.INSPEKTIONSDATUM))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_1)	+ "']"
					+ "/attribute[@id='" + (RecordType1.INSPEKTIONSDATUM) + "']/column");
		}
		else if(key.equals(RecordType1.INSPEKTIONSORT))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_1)	+ "']"
						+ "/attribute[@id='" + (RecordType1.INSPEKTIONSORT) + "']/column");
		}		
		else if(key.equals( RecordType1.INSPEKTEUR_FIRMA))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_1)	+ "']"
						+ "/attribute[@id='" + (RecordType1.INSPEKTEUR_FIRMA) + "']/column");
		}
		else
		{
			// Any other key, e.g. "1" or "6", gets IllegalArgumentException instead of null.
			throw new IllegalArgumentException();
		}
	}
}
