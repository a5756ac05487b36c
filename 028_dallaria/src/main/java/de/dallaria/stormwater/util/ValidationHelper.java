package de.dallaria.stormwater.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Please note: Instances of patterns are immutable and the class itself
 * is thread-safe. You could reuse instances if you would have several simple string
 * pattern you would want to use in several validate-methods.
 */
public class ValidationHelper {

    public static Pattern POS_INTEGER = Pattern.compile("^[1-9]{1}[0-9]*$");
    public static Pattern INTEGER = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");
    /**
     * Has no sign, so negatives fail. Accepts the empty string and forms like ",5", but requires
     * at least one digit otherwise.
     */
    public static Pattern POS_DOUBLE_INCL_0 = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");
    /**
     * Requires at least one nonzero digit, so "0" and "0,0" fail.
     */
    public static Pattern POS_DOUBLE = Pattern.compile("^([0-9]*[.,][0-9]*[1-9]+[0-9]*)|([0-9]*[1-9]+[0-9]*[.,][0-9]*)|([0-9]*[1-9]+[0-9]*)$");

    public static boolean isEmpty(String field) {
        if (field == null || field.equals("")) {
            return true;
        }
        return false;
    }

    public static boolean isInvalid(String field, Pattern p) {
        // Null or empty input counts as valid here. Required fields must be checked with isEmpty
        // first.
        if (isEmpty(field) == false) {

            Matcher m = p.matcher(field);
            if (m.matches()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
