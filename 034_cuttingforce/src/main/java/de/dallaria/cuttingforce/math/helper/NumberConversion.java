/*
 * Static helpers that turn doubles into text and back: formatting with a DecimalFormat pattern,
 * parsing locale-specific text, and rounding to a given number of decimals, either as a double or
 * as formatted text.
 */
package de.dallaria.cuttingforce.math.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class NumberConversion {

    public static String getMyFormat(double currency, String pattern) {
        // The symbols come from the JVM's default format locale, so the decimal and grouping
        // separators follow that locale, not the pattern.
        DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();

        DecimalFormat df = new DecimalFormat(pattern, unusualSymbols);

        return df.format(currency);
    }

    public static double getDouble(String parse, Locale locale) throws ParseException {
        // Uses the given locale (the form's) and reads only the leading number, e.g. "12abc" gives
        // 12. Text with no leading number throws ParseException.
        NumberFormat nf = NumberFormat.getInstance(locale);
        double d = nf.parse(parse).doubleValue();
        return d;
    }

    public static double roundTwo(double number, int decimalplaces) {
        double pow = Math.pow(10, decimalplaces);
        // Half-up rounding via scaling, e.g. 3.14159 with 2 gives pow 100, then 314.159 rounds to
        // 314, and 314 / 100 = 3.14.
        return Math.round(number * pow) / pow;
    }
    
    public static String round(double number, int decimalPlaces){
    	// Uses the default locale, so the output may use grouping and a comma decimal separator,
    	// and rounds half-even, e.g. 2.5 with 0 places gives "2".
    	NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(decimalPlaces);
        String p = nf.format(number);
    	return p;
    }
}
