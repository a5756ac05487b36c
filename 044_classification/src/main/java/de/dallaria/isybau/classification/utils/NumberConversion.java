/*
 * Static and instance helpers that turn loosely formatted strings and objects into numbers and
 * back, mapping empty or unparsable input to zero where they handle it.
 */
package de.dallaria.isybau.classification.utils;

import java.text.DecimalFormat;

/**
 * Diese Klasse dient der allgemeinen Darstellung von Zahlen. Es soll vermieden werden 
 * bei der XML-Verarbeitung nur auf amerikanische Darstellung zurück zu greifen. Ausgehend
 * von inkorrektem Datenmaterial wird versucht zu bereinigen.
 *
 */
public class NumberConversion {
    /**
     *
     * @param eingabe
     * @return Double
     */
    public static double getDouble(String eingabe) {
        double dat = 0.0;
        // Accepts a German decimal comma and rounds to two places, e.g. "3,14159" gives 3.14.
        eingabe = eingabe.replace(',', '.');
        dat = Double.parseDouble(eingabe);
        dat = Math.rint(dat * 100) / 100;
        return dat;
    }

    public static String format(double betrag) {
        String result = "0";
        DecimalFormat df;

        // Zero prints as "0" rather than "0.00".
        if (betrag == 0) {
            return "0";
        } else {
            // Uses the default locale, so the decimal separator in the output depends on it.
            df = new DecimalFormat();
            df.applyPattern("#0.00");
            df.setMaximumFractionDigits(2);
            result = df.format(betrag);
        }
        return result;
    }

    /**
     *
     * @param eingabe
     * @return Integer
     */
    public int getInteger(Object eingabe) {
        String mitString = eingabe.toString();
        int dat = 0;
        // Empty text yields 0; other non-numeric text throws NumberFormatException.
        if (mitString.equals("") || mitString == null) {
            return 0;
        }
        dat = Integer.parseInt(mitString);
        return dat;
    }

    public static double formatString(String eingabe) {
        double dat = 0.0;
        if ("".equals(eingabe)) {
            dat = 0.0;
        }
        if (eingabe == null) {
            dat = 0.0;
        }

        // Null, empty and non-numeric input all end as 0.0 here.
        try {
            dat = Double.parseDouble(eingabe);

        } catch (NumberFormatException nfe) {
            dat = 0.0;
        } catch (NullPointerException npe) {
            dat = 0.0;
        }

        return dat;
    }

    public String getString(Object eingabe) {
        String mitString = String.valueOf(eingabe);
        mitString = String.valueOf(eingabe);
        if (eingabe == null) {
            return "";
        }
        // The values -1 and 0 are treated as unset and rendered empty; the input must parse as a
        // double.
        if ((Double.parseDouble(mitString) == -1) || (Double.parseDouble(mitString) == 0)) {
            mitString = "";
        }
        return mitString;
    }

}
