package de.dallaria.equations.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Die Klasse NumberConversion übernimmt die Umwandlung von Strings
 * in Zahlen und umgekehrt.
 */
public class NumberConversion {

	/**
	 * Konvertiert einen String in einen Double
	 * @param parse der zu konvertierende Wert als String
	 * @return Double-Wert
	 * @throws ParseException
	 */
	public static double getDouble(String parse) throws ParseException{
		NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
		// Dots become commas before parsing with the German ',' as decimal separator, so "1.5"
		// and "1,5" both give 1.5. Parsing stops at the first unusable character.
		return nf.parse(parse.replace('.',',')).doubleValue();
	}
	
	/**
	 * Gibt einen neuen Double zurück
	 * @param d
	 * @return Neuen Double als Objekt
	 */
	public static Double getNewDouble(double d){
		return new Double(d);
	}
	
	/**
	 * Konvertiert einen String in einen Integer
	 * @param s
	 * @return Integer als Objekt
	 */
	public static Integer getInteger(String s){
		return new Integer(s);
	}
	
	/**
	 * Methode zur Konvertation einer Zeichenkette in eine alphanumerische Zahl.
	 * @param parse ist die Zeichenkette, die konvertiert werden soll.
	 * @return liefert die Zahl als Integer.
	 * @throws ParseException
	 */
	public static int getInt(String parse) throws ParseException{
		NumberFormat nf = NumberFormat.getInstance();
		// The fraction is cut off, so "3,7" gives 3 under a comma locale.
		return nf.parse(parse).intValue();
	}
	
	/**
	 * Wandelt einen Double in einen Integer um
	 * @param d
	 * @return Integer (int)
	 */
	public static int getInt(double d){
		return new Double(d).intValue();
	}
	
	/**
	 * Methode zur Konvertation einer Zahl in eine alphanumerische Zeichenkette.
	 * @param number ist die Zahl, die konvertiert werden soll.
	 * @return liefert die Zahl als String mit ein bis zwei Stellen hinter dem Komma.
	 */
	public static String getDoubleAsString(double number) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(1);
        // Under a comma locale, 3 gives "3,0" and 0.125 rounds half-even to "0,12".
        nf.setMaximumFractionDigits(2);
        return nf.format(number);
    }
	
	/**
	 * Konvertiert ein Objekt in einen String
	 * @param o
	 * @return String
	 */
	public static String toString(Object o){
		// A non-String argument throws ClassCastException.
		return (String)o;
	}

	 
	    
}
