package de.dallaria.unitracc.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Locale dependent parsing and formatting of numbers.
 */
public class NumberConversion {

	/**
	 * Parses a number written in the given locale. Scientific input is read when the exponent
	 * is written with an upper-case 'E' (e.g. "1,5E-5" in German).
	 */
	public static double parse(Locale locale, String value) throws ParseException {
		return NumberFormat.getInstance(locale).parse(value).doubleValue();
	}

	/**
	 * Formats the value with the given mask, or with the locale's default format if the mask
	 * is null.
	 */
	public static String format(Locale locale, double value, NumberFormat mask) {
		if (mask == null) {
			return NumberFormat.getInstance(locale).format(value);
		}
		return mask.format(value);
	}

	/**
	 * Formats the value in scientific notation with the locale's symbols, keeping as many
	 * fraction digits as the mask allows (three without a mask).
	 */
	public static String formatScientific(Locale locale, double value, NumberFormat mask) {
		int digits = (mask == null) ? 3 : mask.getMaximumFractionDigits();
		StringBuffer pattern = new StringBuffer("0.");
		for (int i = 0; i < Math.max(digits, 1); i++) {
			pattern.append('#');
		}
		pattern.append("E0");
		return new DecimalFormat(pattern.toString(), new DecimalFormatSymbols(locale)).format(value);
	}
}
