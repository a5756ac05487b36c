/*
 * Builds the XPath //recordType[@id='2']/attribute[@id=key]/column for the two record-type-2
 * attributes, keys "3" and "4".
 */
package de.dallaria.importer.isybau.model.h;

import de.dallaria.importer.isybau.xml.XPathExpression;

/**
 * Daten gemäß ISYBAU-Liste 
 * Satzart 2
 */
public class RecordType2 extends RecordType
{
	/**  Bezeichnung der Haltung */
	public static final String BEZEICHNUNG_DER_HALTUNG = "3";
	/**  Strassename/Standortbezeichnung */
	public static final String STRASSENNAME_STANDORTBEZEICHNUNG = "4";
	
	/**
	 * Liefert den <code>XPathExpression</code> fuer das Attribut der Satzart 2.
	 */
	public static XPathExpression getExpression(String key)
	{
		if(key.equals(RecordType2.BEZEICHNUNG_DER_HALTUNG))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_2)	+ "']"
						+ "/attribute[@id='" + (RecordType2.BEZEICHNUNG_DER_HALTUNG) + "']/column");
		}
		else if(key.equals(RecordType2.STRASSENNAME_STANDORTBEZEICHNUNG))
		{
			return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_2)	+ "']"
						+ "/attribute[@id='" + (RecordType2.STRASSENNAME_STANDORTBEZEICHNUNG) + "']/column");		
		}
		else
		{
			 // Other keys, e.g. "5", raise IllegalArgumentException; a null key fails earlier at
			 // key.equals.
			 throw new IllegalArgumentException();
		}
	}
}
