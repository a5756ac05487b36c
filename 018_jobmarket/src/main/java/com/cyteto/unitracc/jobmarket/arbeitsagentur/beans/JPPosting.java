/*
 * Represents one job posting as a list of string fields kept in BA field order, where each named
 * getter and setter turns a 1-based BA field position from Const into a list index through subOne.
 * Getters read by index and give null when the list is too short, while setters insert at that
 * index, so a posting built field by field needs its setters called in ascending position order,
 * each at most one past the current size. Two postings are equal when their trimmed Chiffre
 * matches, which lets list contains and remove find postings by Chiffre. Natural ordering puts the
 * most recently edited posting first by converting LetzteBearbeitung through formatDate, and
 * toString writes the fields back out joined by the export delimiter.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur.beans;

import com.cyteto.unitracc.jobmarket.arbeitsagentur.config.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

/**
 * Diese Klasse representiert eine Job-Posting der BA
 */
public class JPPosting implements Comparable {

	/**
	 * Appended after every field in toString, including the last, so fields "a" and " b " give
	 * "a_b_".
	 */
	public static final String EXPORT_DELIMETER = "_";

	/**
	 * Importierte Stellenmerkmale von BA exakt je Feldposition
	 * gefuellt...nicht zu aendern wegen Uebersichtlichkeit
	 */
	private ArrayList parameters = new ArrayList(54);

	/**
	 * Every getter below reads the 1-based position from Const shifted down by one, and returns
	 * null instead of failing when the list holds fewer fields than that position.
	 */
	public String getAbDatum() {
		return getParameter(subOne(Const.AB_DATUM));
	}

	public String getSatzKennzeichen() {
		return getParameter(subOne(Const.SATZ_KZ));
	}

	public String getBkz() {
		return getParameter(subOne(Const.BKZ));
	}

	public String getBerufsbezeichnung() {
		return getParameter(subOne(Const.BERUFSBEZEICHNUNG));
	}

	public String getAlter() {
		return getParameter(subOne(Const.ALTER));
	}

	public String getAnzahl() {
		return getParameter(subOne(Const.ANZAHL));
	}

	public String getArbeitsmarktausschnitt() {
		return getParameter(subOne(Const.ARBEITSMARKTAUSSCHNITT));
	}

	public String getArbeitsort() {
		return getParameter(subOne(Const.ARBEITSORT));
	}

	public String getArbeitszeit() {
		return getParameter(subOne(Const.ARBEITSZEIT));
	}

	public String getBeschreibung() {
		return getParameter(subOne(Const.BESCHREIBUNG));
	}

	public String getBetriebsart() {
		return getParameter(subOne(Const.BETRIEBSART));
	}

	public String getBewerbungsart() {
		return getParameter(subOne(Const.BEWERBUNGSART));
	}

	public String getChiffre() {

		String retVal = null;

		// Postings with fewer stored fields yield null here; when the size equals the index the
		// guard passes, but getParameter's own bound check still gives null.
		if (getParameters().size() >= subOne(Const.CHIFFRE)) {
			retVal = getParameter(subOne(Const.CHIFFRE));
		}

		return retVal;
	}

	public String getDienststellennummer() {
		return getParameter(subOne(Const.DIENSTSTELLENNUMMER));
	}

	public String getEMail() {
		return getParameter(subOne(Const.EMAIL));
	}

	public String getEMail2() {
		return getParameter(subOne(Const.EMAIL2));
	}

	public String getErwStellenbeschreibung() {
		// Here the size is compared with the 1-based position itself, so the field is read only
		// when its index lies inside the list; otherwise null is returned.
		if (getParameters().size() >= Const.ERW_STELLENBESCHREIBUNG)
			return getParameter(subOne(Const.ERW_STELLENBESCHREIBUNG));
		else
			return null;
	}

	public String getFirma1() {
		return getParameter(subOne(Const.FIRMA1));
	}

	public String getFirma2() {
		return getParameter(subOne(Const.FIRMA2));
	}

	public String getFirma3() {
		return getParameter(subOne(Const.FIRMA3));
	}

	public String getFrist() {
		return getParameter(subOne(Const.FRIST));
	}

	public String getFuehrerschein() {
		return getParameter(subOne(Const.FUEHRERSCHEIN));
	}

	public String getInternet() {
		return getParameter(subOne(Const.INTERNET));
	}

	public String getKenntnisse() {
		return getParameter(subOne(Const.KENNTNISSE));
	}

	public String getLetzteBearbeitung() {
		return getParameter(subOne(Const.LETZTE_BEARBEITUNG));
	}

	/**
	 * formatDate turns a 6- or 8-character date into epoch milliseconds as text and passes
	 * anything else through, so a plain number also parses here; a null or non-numeric value makes
	 * the Long constructor throw, which is caught and gives null.
	 */
	public Long getLetzteBearbeitungAsLong() {
		Long retVal = null;

		try {
			retVal = new Long(formatDate(getLetzteBearbeitung()));
		} catch (Exception ex) {
			System.out.println("Falsches Datumsformat");
		}

		return retVal;
	}

	public long getLetzteBearbeitungLong() {
		// Unlike the method above, no date conversion happens: the raw field must already be a
		// number, and a null or non-numeric value throws NumberFormatException to the caller.
		return new Long(getLetzteBearbeitung()).longValue();
	}

	public String getLohn() {
		return getParameter(subOne(Const.LOHN));
	}

	public String getStatDienststelle() {
		return getParameter(subOne(Const.STAT_DIENSTSTELLE));
	}

	public String getRefNummerVerbis() {
		return getParameter(subOne(Const.REFNUMMER_VERBIS));
	}

	public String getMerkmal1() {
		return getParameter(subOne(Const.M1));
	}

	public String getMerkmal10() {
		return getParameter(subOne(Const.M10));
	}

	public String getMerkmal11() {
		return getParameter(subOne(Const.M11));
	}

	public String getMerkmal12() {
		return getParameter(subOne(Const.M12));
	}

	public String getMerkmal13() {
		return getParameter(subOne(Const.M13));
	}

	public String getMerkmal14() {
		return getParameter(subOne(Const.M14));
	}

	public String getMerkmal15() {
		return getParameter(subOne(Const.M15));
	}

	public String getMerkmal16() {
		return getParameter(subOne(Const.M16));
	}

	public String getMerkmal17() {
		return getParameter(subOne(Const.M17));
	}

	public String getMerkmal18() {
		return getParameter(subOne(Const.M18));
	}

	public String getMerkmal2() {
		return getParameter(subOne(Const.M2));
	}

	public String getMerkmal3() {
		return getParameter(subOne(Const.M3));
	}

	public String getMerkmal4() {
		return getParameter(subOne(Const.M4));
	}

	public String getMerkmal5() {
		return getParameter(subOne(Const.M5));
	}

	public String getMerkmal6() {
		return getParameter(subOne(Const.M6));
	}

	public String getMerkmal7() {
		return getParameter(subOne(Const.M7));
	}

	public String getMerkmal8() {
		return getParameter(subOne(Const.M8));
	}

	public String getMerkmal9() {
		return getParameter(subOne(Const.M9));
	}

	public String getPlzArbeitsort() {
		return getParameter(subOne(Const.PLZ_ARBEITSORT));
	}

	public String getQualistufe() {
		return getParameter(subOne(Const.QUALI_STUFE));
	}

	public String getRueckfragen() {
		return getParameter(subOne(Const.RUECKFRAGEN));
	}

	public String getSteAArt() {
		return getParameter(subOne(Const.STEA_ART));
	}

	public String getTelefon() {
		return getParameter(subOne(Const.TELEFON));
	}

	public String getVerarbeitungsart() {
		return getParameter(subOne(Const.VERARBEITUNGSART));
	}

	public String getWirtschaftsklasse() {
		return getParameter(subOne(Const.WIRTSCHAFTSKLASSE));
	}

	public String getAnschrift() {
		return getParameter(subOne(Const.ANSCHRIFT));
	}

	/**
	 * Takes the trimmed text before the first comma of Anschrift, e.g. "Hauptstr. 1, 12345 Ort"
	 * gives "Hauptstr. 1"; with no comma, or a null or blank Anschrift, the result is null.
	 */
	public String getStreet() {
		String street = null;

		if (getAnschrift() != null && getAnschrift().trim().length() > 0) {
			if (getAnschrift().indexOf(",") > -1) {
				street = getAnschrift().split(",")[0].trim();
			}
		}

		return street;
	}

	public String getOrt() {
		String ort = null;

		if (getAnschrift() != null && getAnschrift().trim().length() > 0) {
			if (getAnschrift().indexOf(",") > -1) {
				// The limit of -1 keeps trailing empty parts, so "Hauptstr. 1," gives an empty Ort
				// rather than an index error; only the second part is used, so "A, B, C" gives
				// "B".
				ort = getAnschrift().split(",", -1)[1].trim();
			}
		}

		return ort;
	}

	public ArrayList getParameters() {
		return parameters;
	}

	public String getParameter(int position) {
		// Only the upper bound is checked: a position at or past the size gives null, while a
		// negative position reaches get and throws IndexOutOfBoundsException.
		if (getParameters() != null && position < getParameters().size()) {
			return (String) getParameters().get(position);
		} else
		{
			return null;
		}
	}

	public void setAbDatum(String abDatum) {
		// Every setter inserts rather than replaces: addParameter(value, index) shifts the entry
		// at that index and all later ones up by one, so setting a field that is already filled
		// moves every following field.
		addParameter(abDatum, subOne(Const.AB_DATUM));
	}

	public void setAlter(String alter) {
		addParameter(alter, subOne(Const.ALTER));
	}

	public void setAnzahl(String anzahl) {
		addParameter(anzahl, subOne(Const.ANZAHL));
	}

	public void setArbeitsmarktausschnitt(String arbeitsmarktausschnitt) {
		addParameter(arbeitsmarktausschnitt, subOne(Const.ARBEITSMARKTAUSSCHNITT));
	}

	public void setArbeitsort(String arbeitsort) {
		addParameter(arbeitsort, subOne(Const.ARBEITSORT));
	}

	public void setArbeitszeit(String arbeitszeit) {
		addParameter(arbeitszeit, subOne(Const.ARBEITSZEIT));
	}

	public void setBeschreibung(String beschreibung) {
		addParameter(beschreibung, subOne(Const.BESCHREIBUNG));
	}

	public void setBetriebsart(String betriebsart) {
		addParameter(betriebsart, subOne(Const.BETRIEBSART));
	}

	public void setBewerbungsart(String bewerbungsart) {
		addParameter(bewerbungsart, subOne(Const.BEWERBUNGSART));
	}

	public void setChiffre(String chiffre) {
		addParameter(chiffre, subOne(Const.CHIFFRE));
	}

	public void setDienststellennummer(String dienststellennummer) {
		addParameter(dienststellennummer, subOne(Const.DIENSTSTELLENNUMMER));
	}

	public void setEMail(String mail) {
		addParameter(mail, subOne(Const.EMAIL));
	}

	public void setEMail2(String mail2) {
		addParameter(mail2, subOne(Const.EMAIL2));
	}

	public void setErwStellenbeschreibung(String erwStellenbeschreibung) {
		addParameter(erwStellenbeschreibung, subOne(Const.ERW_STELLENBESCHREIBUNG));
	}

	public void setFirma1(String firma1) {
		addParameter(firma1, subOne(Const.FIRMA1));
	}

	public void setFirma2(String firma2) {
		addParameter(firma2, subOne(Const.FIRMA2));
	}

	public void setFirma3(String firma3) {
		addParameter(firma3, subOne(Const.FIRMA3));
	}

	public void setFrist(String frist) {
		addParameter(frist, subOne(Const.FRIST));
	}

	public void setFuehrerschein(String fuehrerschein) {
		addParameter(fuehrerschein, subOne(Const.FUEHRERSCHEIN));
	}

	public void setSatz_Kz(String satz_kz) {
		addParameter(satz_kz, subOne(Const.SATZ_KZ));
	}

	public void setInternet(String internet) {
		addParameter(internet, subOne(Const.INTERNET));
	}

	public void setKenntnisse(String kenntnisse) {
		addParameter(kenntnisse, subOne(Const.KENNTNISSE));
	}

	public void setLetzteBearbeitung(String letzteBearbeitung) {
		addParameter(letzteBearbeitung, subOne(Const.LETZTE_BEARBEITUNG));
	}

	public void setLohn(String lohn) {
		addParameter(lohn, subOne(Const.LOHN));
	}

	public void setMerkmal1(String m1) {
		addParameter(m1, subOne(Const.M1));
	}

	public void setMerkmal10(String m10) {
		addParameter(m10, subOne(Const.M10));
	}

	public void setBkz(String bkz) {
		addParameter(bkz, subOne(Const.BKZ));
	}

	public void setMerkmal11(String m11) {
		addParameter(m11, subOne(Const.M11));
	}

	public void setMerkmal12(String m12) {
		addParameter(m12, subOne(Const.M12));
	}

	public void setMerkmal13(String m13) {
		addParameter(m13, subOne(Const.M13));
	}

	public void setMerkmal14(String m14) {
		addParameter(m14, subOne(Const.M14));
	}

	public void setMerkmal15(String m15) {
		addParameter(m15, subOne(Const.M15));
	}

	public void setMerkmal16(String m16) {
		addParameter(m16, subOne(Const.M16));
	}

	public void setMerkmal17(String m17) {
		addParameter(m17, subOne(Const.M17));
	}

	public void setMerkmal18(String m18) {
		addParameter(m18, subOne(Const.M18));
	}

	public void setMerkmal2(String m2) {
		addParameter(m2, subOne(Const.M2));
	}

	public void setMerkmal3(String m3) {
		addParameter(m3, subOne(Const.M3));
	}

	public void setMerkmal4(String m4) {
		addParameter(m4, subOne(Const.M4));
	}

	public void setMerkmal5(String m5) {
		addParameter(m5, subOne(Const.M5));
	}

	public void setMerkmal6(String m6) {
		addParameter(m6, subOne(Const.M6));
	}

	public void setMerkmal7(String m7) {
		addParameter(m7, subOne(Const.M7));
	}

	public void setMerkmal8(String m8) {
		addParameter(m8, subOne(Const.M8));
	}

	public void setMerkmal9(String m9) {
		addParameter(m9, subOne(Const.M9));
	}

	public void setPlzArbeitsort(String plzArbeitsort) {
		addParameter(plzArbeitsort, subOne(Const.PLZ_ARBEITSORT));
	}

	public void setQualistufe(String quali_stufe) {
		addParameter(quali_stufe, subOne(Const.QUALI_STUFE));
	}

	public void setRueckfragen(String rueckfragen) {
		addParameter(rueckfragen, subOne(Const.RUECKFRAGEN));
	}

	public void setSteAArt(String steAArt) {
		addParameter(steAArt, subOne(Const.STEA_ART));
	}

	public void setTelefon(String telefon) {
		addParameter(telefon, subOne(Const.TELEFON));
	}

	public void setBerufsbezeichnung(String berufsbezeichnung) {
		addParameter(berufsbezeichnung, subOne(Const.BERUFSBEZEICHNUNG));
	}

	public void setVerarbeitungsart(String verarbeitungsart) {
		addParameter(verarbeitungsart, subOne(Const.VERARBEITUNGSART));
	}

	public void setWirtschaftsklasse(String wirtschaftsklasse) {
		addParameter(wirtschaftsklasse, subOne(Const.WIRTSCHAFTSKLASSE));
	}

	public void setAnschrift(String anschrift) {
		addParameter(anschrift, subOne(Const.ANSCHRIFT));
	}

	public void setStatDienststelle(String statDienststelle) {
		addParameter(statDienststelle, subOne(Const.STAT_DIENSTSTELLE));
	}

	public void setRefNummerVerbis(String refNummerVerbis) {
		addParameter(refNummerVerbis, subOne(Const.REFNUMMER_VERBIS));
	}

	/**
	 * @param parameters
	 *            The parameters to set.
	 */
	public void setParameters(ArrayList parameters) {
		// Stores the given list itself, so changes through this posting and through the caller's
		// reference affect the same list.
		this.parameters = parameters;
	}

	/**
	 * @param parameters
	 *            The parameters to set.
	 */
	public void setParameters(String[] parameters) {
		// Copies into a new ArrayList because the list from Arrays.asList has a fixed size, on
		// which the inserting addParameter would throw UnsupportedOperationException.
		this.parameters = new ArrayList(Arrays.asList(parameters));
	}

	/**
	 * Add a parameter (string) to this jpposting.
	 * 
	 * @param value
	 */
	public void addParameter(String value) {

		// A null list, possible after setParameters with null, is replaced by an empty one before
		// appending.
		if (getParameters() == null) {
			setParameters(new ArrayList());
		}
		getParameters().add(value);
	}

	/**
	 * Adds a parameter to this jpposting at a certain point
	 * 
	 * @param value
	 *            parameter to be added
	 * @param position
	 *            position of the to be added parameter
	 */
	public void addParameter(String value, int position) {
		if (getParameters() == null) {
			setParameters(new ArrayList());
		}
		// ArrayList.add with an index needs 0 <= position <= size, else it throws
		// IndexOutOfBoundsException; e.g. on an empty list only position 0 is accepted.
		getParameters().add(position, value);
	}

	public String toString() {
		Iterator ita = null;
		StringBuffer retVal = new StringBuffer();

		ita = getParameters().iterator();

		// Each entry is trimmed before the delimiter is appended, so a null entry stops with a
		// NullPointerException; an empty list gives an empty string.
		while (ita.hasNext()) {
			// _ is the delimeter of vorlage_erg.txt
			retVal.append(((String) ita.next()).trim()).append(EXPORT_DELIMETER);
		}

		return retVal.toString();
	}

	/**
	 * Vergleicht ZWEI Jobpostings nur anhand des Identifiers (Chiffre) Zwei
	 * Jobpostings sind dann das selb melden die selbe Chiffre besitzen
	 * 
	 * @return boolean
	 */
	public boolean equals(Object obj) {
		// Only the trimmed Chiffre counts; all other fields are ignored, so contains and remove on
		// a job list work by Chiffre. A posting without a Chiffre equals only itself.
		if (obj instanceof JPPosting) {
			JPPosting jpp = (JPPosting) obj;
			if (getChiffre() == null) {
				return this == jpp;
			} else {
				// Surrounding whitespace is ignored, so "A1 " equals " A1"; if the other posting
				// has no Chiffre the result is false.
				return jpp.getChiffre() != null && getChiffre().trim().equals(jpp.getChiffre().trim());
			}

		} else {
			return false;
		}
	}

	/**
	 * Sign of other minus this, so newer LetzteBearbeitung sorts first, e.g. this 1000 and other
	 * 3000 give 1. A missing date counts as 0, so such postings sort last; any other failure
	 * gives -1.
	 */
	public int compareTo(Object o) {
		// Stays -1 when anything below throws, for example when o is not a JPPosting and the cast
		// fails.
		int retVal = -1;
		try {

			JPPosting jpp = (JPPosting) o;
			Long other = jpp.getLetzteBearbeitungAsLong();
			Long own = getLetzteBearbeitungAsLong();
			long diff = (other == null ? 0 : other.longValue()) - (own == null ? 0 : own.longValue());
			if (diff != 0) {
				// Reducing the difference to -1, 0 or 1 before narrowing to int keeps millisecond
				// differences larger than the int range from wrapping into the wrong sign.
				diff /= Math.abs(diff);
			}
			retVal = new Long(diff).intValue();

		} catch (Exception ex) {

		}
		return retVal;
	}

	/**
	 * Parses 8-character values as ddMMyyyy and 6-character ones as ddMMyy in the default time
	 * zone and returns epoch milliseconds as a string; a 6-character value is read as two digits
	 * each for day, month and year, and any other input, or one that fails to parse, comes back
	 * unchanged.
	 */
	public String formatDate(String dateString) {
		String retVal = dateString;
		SimpleDateFormat format = null;

		if (dateString != null && dateString.trim().length() >= 6) {
			// Trimmed lengths of 7 or more than 8 pass the outer check but pick no format, so
			// parse is called on null; the resulting exception is caught and the input returned
			// unchanged.
			if (dateString.trim().length() == 8) {
				format = new SimpleDateFormat("ddMMyyyy");
			} else if (dateString.trim().length() == 6) {
				format = new SimpleDateFormat("ddMMyy");
			}

			Date date = new Date();
			try {
				date = format.parse(dateString);
				// Date.getTime gives milliseconds since the epoch, which
				// getLetzteBearbeitungAsLong and compareTo read back as a Long.
				retVal = new Long(date.getTime()).toString();
			} catch (Exception ex) {
				System.out.println("Falsches Datumsformat");
			}
		}

		return retVal;
	}

	/**
	 * Da die BA-Feldpositionen mit 1 starten, muss hierdurch
	 * Array-gerecht vorgegangen werden
	 * 
	 * @param position
	 *            BA-Feldposition, von welcher -1 subt.
	 *            werden soll (zur entsprechenden Verwendung der
	 *            Arrayposition), gemaess BA-Import-Vorlage
	 */
	private int subOne(int position) {
		// E.g. BA position 1 becomes list index 0.
		return position - 1;
	}
}
