package de.dallaria.unitcalculator.helpers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Helper Class for standard conversions between strings 
 * and doubles. And format setters for the decimal place.
 * 
 */
public class NumberConversion {
    
    public static String getMyFormat(double currency) {
        // With at least two fraction digits and no grouping, 3.5 gives "3.50" and 1234.567 gives
        // "1234.57". The separator follows the default locale.
        String pattern="###.##";
        DecimalFormat df=new DecimalFormat(pattern);
        df.setMinimumFractionDigits(2);
        System.err.println("getMyFormat " + df.format(currency));
        return df.format(currency);
    }
    
    
    
    /**
     * Converts a string into a double value
     * @param parse - String which includes a double
     * @return double value
     * @throws ParseException
     */
    public static double getDouble(String parse) throws ParseException {
        // The separator depends on the default locale. Parsing reads only a leading number, so
        // "12abc" gives 12. Text without a leading number throws ParseException.
        NumberFormat nf = NumberFormat.getInstance();
        System.err.println(" parsed string " +nf.parse(parse).doubleValue());
        
        return nf.parse(parse).doubleValue();
    }
    
    /**
     * Converts a string into a int value
     * @param parse - String which includes a int
     * @return int value
     * @throws ParseException
     */
    public static int getInt(String parse) throws ParseException {
        NumberFormat nf = NumberFormat.getInstance();
        
        // intValue drops the fraction, so "2.9" gives 2 in an English locale.
        return nf.parse(parse).intValue();
    }
    
    /**
     * Rounds a number to the given count of decimal places
     * @param number the value to round
     * @param decimalplaces count of decimal places
     * @return the rounded value
     */
    public static double roundTwo(double number, int decimalplaces) {
       // For 3.14159 and 2 places, pow is 100 and round(314.159) is 314, giving 3.14. Halves round
       // up, so -0.125 gives -0.12.
       double pow = Math.pow(10.0,decimalplaces);
       return Math.round(number * pow) / pow;
   }
    
        
    public static String round(double number, int decimalPlaces)
    throws ParseException {
        NumberFormat nf = NumberFormat.getInstance();
        // The output keeps at least one fraction digit, so 2.0 gives "2.0". A maximum below one
        // also lowers the minimum, so 0 places gives no fraction.
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(decimalPlaces);
                
        return nf.format(number);
    }

    
}
