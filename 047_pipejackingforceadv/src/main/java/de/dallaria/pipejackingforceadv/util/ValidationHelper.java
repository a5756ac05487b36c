package de.dallaria.pipejackingforceadv.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *   Hilfsklasse zur Validierung von Eingaben
 */
public class ValidationHelper {

    public static Pattern POS_INTEGER = Pattern.compile("^[1-9]{1}[0-9]*$");
    public static Pattern INTEGER = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");
    public static Pattern POS_DOUBLE_INCL_0 = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");
    /**
     * At least one non-zero digit is required, so "0" and "0,0" fail while "0,5" and ",5" pass.
     */
    public static Pattern POS_DOUBLE = Pattern.compile("^([0-9]*[.,][0-9]*[1-9]+[0-9]*)|([0-9]*[1-9]+[0-9]*[.,][0-9]*)|([0-9]*[1-9]+[0-9]*)$");

    public static boolean isEmpty(String field) {
      if ((field == null) || (field.equals("")) ) {
          return true;
      }
      return false;
    }

    /**
     * Falls der Eingabestring nicht der Form p entspricht, wird true zurückgegeben.
     * Leere Strings führen zu false.
     * @param field Eingabestring
     * @param p Muster
     * @return Returns true if field is not an occurrence of p
     */
    public static boolean isInvalid(String field, Pattern p) {
        // Empty input counts as valid here; a required field must be checked with isEmpty
        // separately.
        if ( isEmpty(field) ) return false;

        Matcher m = p.matcher(field);
        if ( m.matches() ) return false;

        return true;
    }

}
