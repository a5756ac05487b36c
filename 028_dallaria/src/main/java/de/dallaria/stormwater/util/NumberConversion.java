package de.dallaria.stormwater.util;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * This class has some method to handle conversions of numbers.
 */
public class NumberConversion {

    /**
     * Parses the given string as a double using the default locale.
     * @param parse The string to parse
     * @return The parsed input as a double
     * @throws ParseException on parse errors
     */
    public static double getDouble(String parse) throws ParseException {
        // The default locale decides the decimal separator. Parsing stops at the first character
        // it cannot read, so "12abc" gives 12 rather than an error.
        NumberFormat nf = NumberFormat.getInstance();
        return nf.parse(parse).doubleValue();
    }

    public static Double getNewDouble(double d) {
        return new Double(d);
    }

    public static Integer getInteger(String s) {
        return new Integer(s);
    }

    /**
     * Parses the given string as an int using the default locale.
     * @param parse The string to parse
     * @return The parsed input as a integer
     * @throws ParseException on parse errors
     */
    public static int getInt(String parse) throws ParseException {
        // intValue() truncates, so in a locale with a comma decimal "3,7" gives 3.
        NumberFormat nf = NumberFormat.getInstance();
        return nf.parse(parse).intValue();
    }

    /**
     * Truncates toward zero, so -2.9 gives -2.
     */
    public static int getInt(double d) {
        return (new Double(d).intValue());
    }


    /**
     * Returns the formated String of a double.
     * @param number
     * @return Formated number
     */
    public static String getDoubleAsString(double number) {
        NumberFormat nf  = NumberFormat.getInstance();
        return nf.format(number);
    }

    /**
     * Casts the given object to a String.
     */
    public static String toString(Object o) {
        // Throws ClassCastException when o is not a String, and returns null for null.
        return (String) o;
    }

    /**
     * Rounds a given double to a given decimal place. Example:
     * <code>round(12.34, 0);</code> will return 12.
     * @param numb A given number
     * @param decplaces The given decimal place
     */
    public static double round(double numb, int decplaces) {
        // Negative decimal places return the number unchanged.
        if (decplaces < 0) {
            return numb;
        } else {
            double tmp = Math.pow(10, decplaces);
            // Example: round(1.26, 1) scales to 12.6, Math.round gives 13, and dividing by 10
            // gives 1.3.
            return ((double) Math.round(numb * tmp) / tmp);
        }
    }
}
