/*
 * Static helpers that convert between text and numbers. getDouble always parses German-style,
 * while getInt and getDoubleAsString use the default locale.
 */
package de.dallaria.pipejackingforce.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class NumberConversion
{
    /**
     * Dots become commas before parsing with the German ',' as decimal separator: "2.5" becomes
     * "2,5", which parses to 2.5.
     */
    public static double getDouble(String parse) throws ParseException
    {
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        // The dot swap makes "1.000" become "1,000", which parses to 1.0 and not 1000. Parsing
        // stops at the first character it cannot use, so "2,5x" gives 2.5.
        return (nf.parse(parse.replace('.', ','))).doubleValue();
    }
    
    public static Double getNewDouble(double d)
    {
        return new Double(d);
    }
    
    public static Integer getInteger(String s)
    {
        return new Integer(s);
    }
    
    public static int getInt(String parse) throws ParseException
    {
        NumberFormat nf = NumberFormat.getInstance();
        // intValue drops the fraction. Under an English default locale, "2.7" parses to 2.7 and
        // returns 2.
        return (nf.parse(parse)).intValue();
    }
    
    public static int getInt(double d)
    {
        // Truncates toward zero, so -2.7 gives -2.
        return new Double(d).intValue();
    }
    
    public static String getDoubleAsString(double number)
    {
        NumberFormat nf = NumberFormat.getInstance();
        return nf.format(number);
    }
    
    public static String toString(Object o)
    {
        // Throws ClassCastException for any object that is not a String.
        return (String)o;
    }
}
