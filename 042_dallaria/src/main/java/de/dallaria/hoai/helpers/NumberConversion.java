package de.dallaria.hoai.helpers;

import java.text.DecimalFormat;

/**
 * Number parsing and rounding for the HOAI calculation. Parses the way the actions' validate()
 * does: a decimal comma is read as a point.
 */
public class NumberConversion {

    public static double getDouble(String value) throws Exception {
        return Double.parseDouble(value.replace(',', '.'));
    }

    /**
     * Rounds the value to the given number of decimal places and returns it as text.
     */
    public static String round(double value, int decimals) {
        StringBuffer pattern = new StringBuffer("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
