/*
 * Maps each record-type-3 attribute key, "4" through "14", to the XPath
 * //recordType[@id='3']/attribute[@id=key]/column, which selects that attribute's column entry in
 * a configuration document. The branches differ only in the attribute id, and a key outside the
 * listed constants is rejected with an exception. No value is ever returned as null.
 */
package de.dallaria.importer.isybau.model.h;

import de.dallaria.importer.isybau.xml.XPathExpression;

/**
 * Daten gemäß ISYBAU-Liste 
 * Satzart 3
 */
public class RecordType3 extends RecordType
{
	/** Von-Schacht-Nr. */	
	public static final String VON_SCHACHT_NR = "4";	
	/** Bis-Schacht-Nr. */		
	public static final String BIS_SCHACHT_NR = "5";	
	/**  Profilart */
	public static final String PROFILART = "6";
	/** Profilhöhe */
	public static final String PROFILHOEHE = "7";
	/** Profilbreite */
	public static final String PROFILBREITE = "8";
	/**  Material */
	public static final String MATERIAL = "9";
	/**  Innenschutz */
	public static final String INNENSCHUTZ = "10";
	/**  Untersuchungsart */
	public static final String UNTERSUCHUNGSART = "11";
	/**  Untersuchungsrichtung */
	public static final String UNTERSUCHUNGSRICHTUNG = "12";
	/**  Untersuchungslänge */
	public static final String UNTERSUCHUNGSLAENGE = "13";
	/**  Videokassette-Nr */
	public static final String VIDEOKASSETTE_NR = "14";

	

	/**
	 * Liefert den <code>XPathExpression</code> fuer das Attribut der Satzart 3.
	 */
	public static XPathExpression getExpression(String key)
	{		
		// Keys are compared as strings with equals, so "4" matches but "04" or " 4" does not and
		// ends in the exception; a null key throws NullPointerException here.
		if(key.equals(RecordType3.VON_SCHACHT_NR))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.VON_SCHACHT_NR) + "']/column");
		}
		
		else if(key.equals(RecordType3.BIS_SCHACHT_NR))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.BIS_SCHACHT_NR) + "']/column");
		}
		
		else if(key.equals(RecordType3.PROFILART))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.PROFILART) + "']/column");
		}
		
		else if(key.equals(RecordType3.PROFILHOEHE))
		{
			 // For example, PROFILHOEHE gives //recordType[@id='3']/attribute[@id='7']/column.
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.PROFILHOEHE) + "']/column");
		}

		else if(key.equals(RecordType3.PROFILBREITE))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.PROFILBREITE) + "']/column");
		}

		else if(key.equals(RecordType3.MATERIAL))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.MATERIAL) + "']/column");
		}

		else if(key.equals(RecordType3.INNENSCHUTZ))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.INNENSCHUTZ) + "']/column");
		}
		
		else if(key.equals(RecordType3.UNTERSUCHUNGSART))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.UNTERSUCHUNGSART) + "']/column");
		}
		
		else if(key.equals(RecordType3.UNTERSUCHUNGSRICHTUNG))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.UNTERSUCHUNGSRICHTUNG) + "']/column");
		}
		
		else if(key.equals(RecordType3.UNTERSUCHUNGSLAENGE))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.UNTERSUCHUNGSLAENGE) + "']/column");
		}
		
		else if(key.equals(RecordType3.VIDEOKASSETTE_NR))
		{
			 return new XPathExpression("//recordType[@id='" + (RecordType.RECORD_TYPE_3)	+ "']"
						+ "/attribute[@id='" + (RecordType3.VIDEOKASSETTE_NR) + "']/column");
		}
		
		else
		{
			 // Keys "1" to "3" and anything other than "4" to "14" are not handled by record type
			 // 3 here and are rejected.
			 throw new IllegalArgumentException();
		}
	}

}
