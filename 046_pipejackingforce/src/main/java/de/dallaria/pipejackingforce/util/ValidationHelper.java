/*
 * Regex checks for form text. isInvalid treats null or empty text as valid, so required fields
 * need a separate isEmpty check.
 */
package de.dallaria.pipejackingforce.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationHelper
{
    /**
     * There is no leading zero, so "7" passes and "07" fails.
     */
    public static Pattern POS_INTEGER = Pattern.compile("^[1-9]{1}[0-9]*$");
    public static Pattern INTEGER = Pattern.compile("^[-]?[0-9]{1}[0-9]*$");
    /**
     * Also matches empty text, and "0", "3." and ",5".
     */
    public static Pattern POS_DOUBLE_INCL_0 = Pattern.compile("^([0-9]+([.,][0-9]*)?|[.,][0-9]+)?$");
    /**
     * At least one non-zero digit is needed, so "0,05" passes and "0.0" fails.
     */
    public static Pattern POS_DOUBLE = Pattern.compile("^([0-9]*[.,][0-9]*[1-9]+[0-9]*)|([0-9]*[1-9]+[0-9]*[.,][0-9]*)|([0-9]*[1-9]+[0-9]*)$");
    
    public static boolean isEmpty(String field)
    {
        if (field != null && !field.equals(""))
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    public static boolean isInvalid(String field, Pattern p)
    {
        if (!isEmpty(field))
        {
            // matches() needs the whole text to fit the pattern, not just part of it.
            Matcher m = p.matcher(field);
            if (m.matches())
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }
}
