package de.dallaria.drawdown.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Utility for number conversion
 */
public class NumberConversion
{
    public static final Logger log = Logger.getLogger(NumberConversion.class);
    
    public NumberConversion()
    {}
    
    /**
     * Gibt das zu einem String korrespondierende double zurück.
     */
    public static double getDouble(String parse) throws ParseException
    {
        /***
         *Since German uses ',' instead of '.' have to be replaced
         */
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        // Every '.' becomes ',' before parsing with the German format, so "3.5" and "3,5" both
        // read as 3.5. Parsing stops at the first character the format cannot use.
        Number number = nf.parse(parse.replace('.',','));
        return number.doubleValue();
    }
    
    public static Double getNewDouble(double d)
    {
        return new Double(d);
    }

    public static Integer getInteger(String s)
    {
        // Plain decimal parsing without locale rules; any other text throws NumberFormatException.
        return new Integer(s);
    }
    
    /**
     * Returns integer from a string.
     */
    public static int getInt(String parse) throws ParseException
    {
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        // intValue truncates, so "2,7" gives 2.
        return nf.parse(parse).intValue();
    }
    
    public static int getInt(double d)
    {
        Double value = new Double(d);
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return value.intValue();
    }

    /**
     * Returns a String representation of the double value.
     *
     */
    public static String getDoubleAsString(double d)
    {
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        // One to two fraction digits with a decimal comma and no grouping, so 3 becomes "3,0"
        // and 1234.5 "1234,5", which getDouble reads back.
        nf.setGroupingUsed(false);
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(2);
        return nf.format(d);
    }
    
    public static String getDoubleAsString(double d,int maxFrac)
    {
        NumberFormat nf=NumberFormat.getInstance(Locale.GERMAN);
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(maxFrac);
        return nf.format(d);
    }
    
    /**
     * Returns a String representation for the double value.
     * The string format follows the scientific number format.
     * Sample: 0.000534 will be 5,34e-4
     *
     */
    public static String getScientific(double number)
    {
        DecimalFormat formatter2 = new DecimalFormat("0.0#E0", new DecimalFormatSymbols(Locale.GERMAN));
        log.debug("Number: " + String.valueOf(number));
        // The pattern keeps one integer digit and one or two fraction digits: 1234 becomes
        // "1,23E3", then "1,23e3".
        String formatted = formatter2.format(number);
        log.debug("Formatted: " + formatted);
        return formatted.toLowerCase();
    }
    
    public static double parseScientific(String number) throws ParseException
    {
        DecimalFormat formatter = new DecimalFormat("0.0#E0", new DecimalFormatSymbols(Locale.GERMAN));
        log.debug("StringRep: " + number.toUpperCase());
        // Uppercasing lets the lowercase 'e' written by getScientific parse back; as in getDouble,
        // '.' is read as the decimal comma.
        double numb = formatter.parse(number.toUpperCase().replace('.', ',')).doubleValue();
        log.debug("Parsed: " + String.valueOf(numb));
        return numb;
    }
    
    /**
     * Casts the object to a String.
     * @param o Object
     */
    public static String toString(Object o)
    {
        // A non-String argument throws ClassCastException; null comes back as null.
        return (String)o;
    }
}
