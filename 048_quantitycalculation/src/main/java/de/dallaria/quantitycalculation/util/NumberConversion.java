package de.dallaria.quantitycalculation.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public class NumberConversion
{

	/**
	 * Static helpers that format and parse numbers through the default locale's NumberFormat, and
	 * round doubles either to a value or to a formatted string.
	 */
	public static String getMyFormat(double currency, String pattern) {

		DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();

		DecimalFormat df = new DecimalFormat(pattern, unusualSymbols);

		return(df.format(currency));

	}
    
     public static String getMyFormat(double currency) {

		DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();

        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

		unusualSymbols.setDecimalSeparator('.');

		// The result always has exactly two fraction digits, with the default locale's separators.
		return(nf.format(currency));

	}  

    public static double getDouble(String parse) throws ParseException {

		NumberFormat nf = NumberFormat.getInstance();

		System.err.println(" parsed string " + nf.parse(parse).doubleValue());

		// The string is parsed once for the stderr trace and again for the result; parsing reads a
		// leading number and throws ParseException if no number starts the text.
		return(nf.parse(parse).doubleValue());



	}

	public static int getInt(String parse) throws ParseException {


		NumberFormat nf = NumberFormat.getInstance();


		return(nf.parse(parse).intValue());



	}

	/**
 * Rounds a number to a given precision
 * @param number the value to be rounded.
 * @param decimalplaces number of decimalplaces to round to.
 * @return double rounded
 */
public static double roundTwo(double number, int decimalplaces) {

	double pow = Math.pow(10,decimalplaces);

	// Scales up, rounds to a whole number and scales back: 3.14159 with 2 places gives 314 / 100 =
	// 3.14.
	return Math.round(number * pow) / pow;


}

public static String round(double number, int decimalPlaces) throws ParseException {

    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();

    nf.setMaximumFractionDigits(decimalPlaces);


    return nf.format(number);

}
}
