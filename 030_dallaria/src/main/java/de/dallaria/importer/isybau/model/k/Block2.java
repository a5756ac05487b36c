/*
 * Groups, under block 2, the attribute ids of record types 1 and 2 and turns each id into an XPath
 * expression that selects the matching column elements. Each nested class owns its constants and a
 * static getExpression, so callers reach them as Block2.RecordType1.getExpression(...) without
 * creating a Block2. Block2 itself adds no instance state to Block. The same id string means
 * different attributes in the two nested classes, so the class chosen decides both the meaning and
 * the recordType step in the path.
 */
package de.dallaria.importer.isybau.model.k;

import de.dallaria.importer.isybau.xml.XPathExpression;

public class Block2 extends Block {
	
	
	/**
	 * Attribute ids of record type 1 inside block 2, numbered 3 to 14 without gaps; each constant
	 * has its own branch in getExpression below.
	 */
	public static class RecordType1 {
		
		/**
		 * Haltungsbezeichnung
		 */
		public static final String HALTUNGSBEZEICHNUNG = "3";
		
		/**
		 * Alte Haltungsbezeichnung
		 */
		public static final String ALTE_HALTUNGSBEZEICHNUNG = "4";
		
		/**
		 * Von Schacht Nr / andere Beschreibung des Anfangspunkts
		 */
		public static final String VON_SCHACHT_NR = "5";
		
		/**
		 * Bis Schacht Nr / andere Beschreibung des Endpunkts
		 */
		public static final String BIS_SCHACHT_NR = "6";
		
		/**
		 * Sohlhöhe von Schacht
		 */
		public static final String SOHLHOEHE_VON_SCHACHT = "7";
		
		/**
		 * Sohlhöhe bis Schacht
		 */
		public static final String SOHLHOEHE_BIS_SCHACHT = "8";
		
		/**
		 * Höhengenauigkeitsstufe von Schacht
		 */
		public static final String HOEHENGENAUIGKEITSSTUFE_VON_SCHACHT = "9";
		
		/**
		 * Höhengenauigkeitsstufe bis Schacht
		 */
		public static final String HOEHENGENAUIGKEITSSTUFE_BIS_SCHACHT = "10";
		
		/**
		 * Profilart / Profilschlüssel
		 */
		public static final String PROFILART = "11";
		
		/**
		 * Profilhöhe
		 */
		public static final String PROFILHOEHE = "12";
		
		/**
		 * Profilbreite
		 */
		public static final String PROFILBREITE = "13";
		
		/**
		 * Haltungslänge
		 */
		public static final String HALTUNGSLAENGE = "14";
		
		
		public static XPathExpression getExpression(final String attribute) {
			
			if (attribute.equals(HALTUNGSBEZEICHNUNG)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='3']/column");
			}
			else if (attribute.equals(ALTE_HALTUNGSBEZEICHNUNG)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='4']/column");
			}
			else if (attribute.equals(VON_SCHACHT_NR)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='5']/column");
			}
			else if (attribute.equals(BIS_SCHACHT_NR)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='6']/column");
			}
			else if (attribute.equals(SOHLHOEHE_VON_SCHACHT)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='7']/column");
			}
			else if (attribute.equals(SOHLHOEHE_BIS_SCHACHT)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='8']/column");
			}
			else if (attribute.equals(HOEHENGENAUIGKEITSSTUFE_VON_SCHACHT)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='9']/column");
			}
			else if (attribute.equals(HOEHENGENAUIGKEITSSTUFE_BIS_SCHACHT)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='10']/column");
			}
			else if (attribute.equals(PROFILART)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='11']/column");
			}
			else if (attribute.equals(PROFILHOEHE)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='12']/column");
			}
			else if (attribute.equals(PROFILBREITE)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='13']/column");
			}
			else if (attribute.equals(HALTUNGSLAENGE)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='1']/attribute[@id='14']/column");
			}
			else {
				// Reached for any id outside 3 to 14 and for any differently written form such as
				// "03" or " 3", since no trimming or number parsing happens. The exception carries
				// no message.
				throw new IllegalArgumentException();
			}
		}
	}
	
	
	/**
	 * Attribute ids of record type 2 in block 2, numbered 3 to 12. Here "4" means STATUS, while in
	 * RecordType1 the same string means ALTE_HALTUNGSBEZEICHNUNG.
	 */
	public static class RecordType2 {
		
		/**
		 * Haltungsbezeichnung
		 */
		public static final String HALTUNGSBEZEICHNUNG = "3";
		
		/**
		 * Status
		 */
		public static final String STATUS = "4";
		
		/**
		 * Kanalart
		 */
		public static final String KANALART = "5";
		
		/**
		 * Abwasserart / Medium
		 */
		public static final String ABWASSERART_MEDIUM = "6";
		
		/**
		 * Materialkurzbezeichnung
		 */
		public static final String MATERIALKURZBEZEICHNUNG = "7";
		
		/**
		 * Baujahr
		 */
		public static final String BAUJAHR = "8";
		
		/**
		 * Strassenname
		 */
		public static final String STRASSENNAME = "9";
		
		/**
		 * Wasserschutzzone
		 */
		public static final String WASSERSCHUTZZONE = "10";
		
		/**
		 * Bodenart
		 */
		public static final String BODENART = "11";
		
		/**
		 * Grundwasserabstand
		 */
		public static final String GRUNDWASSERABSTAND = "12";
		
		
		public static XPathExpression getExpression(final String attribute) {
			
			if (attribute.equals(HALTUNGSBEZEICHNUNG)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='3']/column");
			}
			else if (attribute.equals(STATUS)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='4']/column");
			}
			else if (attribute.equals(KANALART)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='5']/column");
			}
			else if (attribute.equals(ABWASSERART_MEDIUM)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='6']/column");
			}
			else if (attribute.equals(MATERIALKURZBEZEICHNUNG)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='7']/column");
			}
			else if (attribute.equals(BAUJAHR)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='8']/column");
			}
			else if (attribute.equals(STRASSENNAME)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='9']/column");
			}
			else if (attribute.equals(WASSERSCHUTZZONE)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='10']/column");
			}
			else if (attribute.equals(BODENART)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='11']/column");
			}
			else if (attribute.equals(GRUNDWASSERABSTAND)) {
				return new XPathExpression("//block[@id='2']/recordType[@id='2']/attribute[@id='12']/column");
			}
			else {
				// Ids 13 and 14, valid in RecordType1, end here because record type 2 defines no
				// attributes past 12.
				throw new IllegalArgumentException();
			}
		}
	}
}
