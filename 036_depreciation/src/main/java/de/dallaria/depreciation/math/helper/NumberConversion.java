/*
 * Static helpers that format doubles as default-locale currency or numbers, parse default-locale
 * number text, and round values.
 */
package de.dallaria.depreciation.math.helper;

import java.text.NumberFormat;
import java.text.ParseException;

public class NumberConversion {
	
	public static String getCurrency(double currency) {
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		return nf.format(currency);
	}

	public static double getDouble(String parse) throws ParseException {
		NumberFormat nf = NumberFormat.getInstance();
		// Parsing starts at the beginning of the text and may stop before its end.
		double d = nf.parse(parse).doubleValue();
		return d;
	}

	public static double roundTwo(double number, int decimalplaces) {
		double pow = Math.pow(10, decimalplaces);
		// For example, 3.14159 with 2 places gives round(314.159) = 314, then 3.14.
		return (double) Math.round(number * pow) / pow;
	}

	public static String round(double number, int decimalPlaces) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(decimalPlaces);
		String p = nf.format(number);
		return p;
	}
	
}
