package de.dallaria.equations.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Diese Klasse überprüft verschiedene Eigenschaften von eingegebenen Zahlen
 * und liefert true, bzw. false zurück, je nachdem ob die Zahl leer, korrekt oder fehlerhaft ist.
 * 
 * Es wird dabei anhand von Regular Expressions überprüft,
 * ob die Eingabe auf die Kriterien des Musters passt.
 *
 */
public class ValidationHelper {
	
	// Unterschiedliche Patterns, die geprüft werden können
	public static Pattern POS_INTEGER 		= Pattern.compile("^[1-9]{1}[0-9]*$");
	/**
	 * These are used only with matches(), so the whole input must fit one alternative. Here "^"
	 * and "$" attach only to the first and last alternative.
	 */
	public static Pattern POS_INTEGER_INCL_0= Pattern.compile("^[0]|[1-9]{1}[0-9]*$");
	/**
	 * "-0" and leading zeros such as "07" are rejected.
	 */
	public static Pattern INTEGER 			= Pattern.compile("^[0]|[-]?[1-9][0-9]*$");
	/**
	 * "0" alone and "0,0" are rejected, "0,5" passes, and a trailing separator as in "5," is
	 * allowed.
	 */
	public static Pattern POS_DOUBLE 		= Pattern.compile("^([0]{1}([.,][0-9]*[1-9]+[0-9]*))|([1-9][0-9]*([.,][0-9]*)?)$");
	public static Pattern POS_DOUBLE_INCL_0	= Pattern.compile("^([0]{1}([.,][0-9]*)?)|([1-9][0-9]*([.,][0-9]*)?)$");
	/**
	 * Unsigned "0,0" passes, but "-0,0" needs a nonzero digit and fails.
	 */
	public static Pattern DOUBLE 			= Pattern.compile("^[0]([.,][0-9]*)?|([-]?[0]{1}([.,][0-9]*[1-9]+[0-9]*))|([-]?[1-9][0-9]*([.,][0-9]*)?)$");

	
	/**
	 * Überprüft, ob der Wert <tt>field</tt> leer ist.
	 * 
	 * @param field Der String, der überprüft werden soll.
	 * @return Ist der String leer (null) so wird <tt>true</tt> zurückgegeben, sonst <tt>false</tt>.
	 */
	public static boolean isEmpty(String field) {
    	if (field == null || field.equals("")) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
	/**
	 * Überprüft, ob der Wert <tt>field</tt> zum erwarteten und
	 * übergebenen Pattern <tt>p</tt> passt.
	 * 
	 * @param field Der String, der überprüft werden soll.
	 * @param p Das Pattern, das überprüft werden soll.
	 * @return Entspricht der String nicht dem Pattern, so wird <tt>true</tt> zurückgegeben, sonst <tt>false</tt>.
	 */
	public static boolean isInvalid(String field, Pattern p) {
		// Empty input counts as valid, so required fields need a separate isEmpty check.
		if (!isEmpty(field)) {
			
			Matcher m = p.matcher(field);
	    	
			if (m.matches()) {
				return false;
			} else {
				return true;
			}
    		
		} else {
			return false;
		}
    }
    
	/**
	 * Überprüft, ob der Wert <tt>field</tt> zum erwarteten und
	 * übergebenen Wert <tt>pattern</tt> passt.
	 * 
	 * @param field Der String, der überprüft werden soll.
	 * @param pattern Der String, der angibt welches Pattern überprüft werden soll.
	 * 		 Folgend die Möglichen Abkürzungen:
	 * 		 <ul>
	 * 			<li>POS_INTEGER</li>
	 * 			<li>POS_INTEGER_INCL_0</li>
	 * 			<li>INTEGER</li>
	 * 			<li>POS_DOUBLE</li>
	 * 			<li>POS_DOUBLE_INCL_0</li>
	 * 			<li>DOUBLE</li>
	 * 		 </ul>
	 * @return Entspricht der String nicht dem Pattern, so wird <tt>true</tt> zurückgegeben, sonst <tt>false</tt>.
	 */
    public static boolean isInvalid(String field, String pattern) {
    	if (!isEmpty(field)) {
    		
    		Pattern p = null;
    		
    		// Names match case-insensitively. The name must be one of the six, or p stays null at
    		// the matcher call.
    		if (pattern.toUpperCase().equals("INTEGER") ) {
    			p = INTEGER;
    		} else if (pattern.toUpperCase().equals("POS_INTEGER") ) {
    			p = POS_INTEGER;
    		} else if (pattern.toUpperCase().equals("POS_INTEGER_INCL_0") ) {
    			p = POS_INTEGER_INCL_0;	
    		} else if (pattern.toUpperCase().equals("DOUBLE") ) {
    			p = DOUBLE;
    		} else if (pattern.toUpperCase().equals("POS_DOUBLE") ) {
    			p = POS_DOUBLE;
    		} else if (pattern.toUpperCase().equals("POS_DOUBLE_INCL_0") ) {
    			p = POS_DOUBLE_INCL_0;
    		}
    		
    		Matcher m = p.matcher(field);
	    	
			if (m.matches()) {
				return false;
			} else {
				return true;
			}
    		
    	} else {
    		return false;
    	}
    }

}
