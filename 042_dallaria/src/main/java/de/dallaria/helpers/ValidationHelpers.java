package de.dallaria.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationHelpers {

    static public Pattern POS_INTEGER =  Pattern.compile ("^[0-9]{1}[0-9]*$");
    static public Pattern INTEGER =  Pattern.compile ("^[-]?[0-9]{1}[0-9]*$");
    /**
     * Accepts digits with at most one dot or comma as separator and no sign, so "12,5" and "12."
     * match. The empty string matches too.
     */
    static public Pattern POS_DOUBLE = Pattern.compile ("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");
    
    
    /**
     * Whitespace-only input such as " " does not count as empty.
     */
    public static boolean isEmpty(String field) {
        
        if (field == null || field.equals("")) {
            return true;
        } 
        return false;
    } 
    
    /**
     * Checks a non-empty field against a pattern; an empty field is never invalid.
     *
     * @param field das zu prüfende Feld
     * @param pattern das Muster
     * @return true, if the field is not empty and does not match the pattern
     */
    public static boolean isInvalid (String field, Pattern pattern) {
    	
    	System.err.println("field "+field);
    	System.err.println("pattern "+pattern);
        
        // Empty input is never checked against the pattern. Whether a field is required is tested
        // separately.
        if (!isEmpty(field)) {
            Matcher m = pattern.matcher (field);
            if (m.matches()) {
            	System.err.println("field false if "+field);
                return false;
            } else {
            	System.err.println("field true if "+field);
            }
            return true;
        }
        
        System.err.println("field false "+field);
        return false;
    }
}
