package de.dallaria.pipejackingforceadv.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 *   Hilfsklasse zur Zahlenkonvertierung
 */

public class NumberConversion
{

    public static double getDouble(String parse) throws ParseException
    {
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        // Dots become commas before parsing with the German comma as decimal separator.
        // Parsing stops at the first unusable character: "12x" gives 12.
        return nf.parse(parse.replace('.', ',')).doubleValue();
    }

    public static Double getNewDouble(double d) {
        return new Double(d);
    }

    public static Integer getInteger(String s) {
        return new Integer(s);
    }
    
    public static int getInt(String parse) throws ParseException
    {
        NumberFormat nf = NumberFormat.getInstance();
        return nf.parse(parse).intValue();
    }

    public static int getInt(double d)
    {
        // Truncates toward zero: 2.9 gives 2, -2.9 gives -2.
        return (new Double(d)).intValue();
    }

    public static String getDoubleAsString(double number)
    {
        NumberFormat nf = NumberFormat.getInstance();
        return nf.format(number);
    }

    public static String toString(Object o)
    {
        return (String)o;
    }

}
