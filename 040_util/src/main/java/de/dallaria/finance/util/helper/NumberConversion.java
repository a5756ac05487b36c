package de.dallaria.finance.util.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public class NumberConversion {
	/**
	 * Gets the currency of the doubleing number loacle dependend
	 * 
	 * @return currency like 10.00 EUR
	 */
	public static String getCurrency(double currency) {
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		return nf.format(currency);
	}

	/**
	 * returns a number formatted with two decimal places and spaces as
	 * grouping separator
	 */
	public static String getMyFormat(double currency) {
		DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();
		unusualSymbols.setGroupingSeparator(' ');
		// Integer digits are optional, so 1234567.891 gives "1 234 567.89" and 0.5 gives ".50".
		// The decimal separator still comes from the default locale.
		DecimalFormat df = new DecimalFormat("###,###.00", unusualSymbols);
		return df.format(currency);
	}

	/**
	 * Gets the default local before input. Actually we assume that the
	 * parameter is with ONE set pattern, so one local should be enough.
	 * 
	 * @return double value of a string-parsed number.
	 */
	public static double getDouble(String parse) throws ParseException {
		NumberFormat nf = NumberFormat.getInstance();
		// Parsing starts at the beginning and stops at the first unusable character, so "12abc"
		// yields 12. Empty input throws ParseException.
		return nf.parse(parse).doubleValue();
	}

	/**
	 * Parses the string with the default locale.
	 * 
	 * @return int value
	 */
	public static int getInt(String parse) throws ParseException {
		NumberFormat nf = NumberFormat.getInstance();
		// intValue drops the fraction, so "12,7" under a German default locale yields 12.
		return nf.parse(parse).intValue();
	}

	/**
	 * Rounds the and scales it for a given decimal places.
	 * 
	 * @return double rounded number
	 */
	public static double roundTwo(double number, int decimalplaces) {
		double pow = Math.pow(10.0D, decimalplaces);
		// Scale, round to a whole number, scale back: 3.14159 with 2 gives 314.159, then 314, then
		// 3.14.
		return Math.round(number * pow) / pow;
	}
	
	/**
	 * Rounds the number to a maximum fraction digit format
	 * and with default local
	 */
	public static String round(double number, int decimalPlaces) { 
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(decimalPlaces);
		return nf.format(number);
	} 
}
