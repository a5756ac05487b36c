package de.dallaria.defendchall.util.helper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.apache.log4j.Logger;

/** utility class for formatting, parsing and rounding numbers */
public class NumberConversion {

  public static final Logger log = Logger.getLogger(NumberConversion.class);

  /** formats a number with at least two decimal places in the default locale */
  public static String getMyFormat(double currency) {

    // Uses default-locale symbols and no grouping. 1234.5 gives "1234.50", and 0.5 gives ".50"
    // because no integer digit is required.
    String pattern = "###.##";
    DecimalFormat df = new DecimalFormat(pattern);
    df.setMinimumFractionDigits(2);
    log.debug("getMyFormat " + df.format(currency));
    return df.format(currency);
  }

  public static double getDouble(String parse) throws ParseException{

    log.debug("The number is=" + parse);
    // A comma or a point is the decimal separator, whatever the default locale, as in the
    // validation: "2.5" and "2,5" both give 2.5. Parsing stops at the first character it cannot
    // read, and throws ParseException only if no number starts the string.
    NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
    nf.setGroupingUsed(false);
    return nf.parse(parse.replace(',', '.')).doubleValue();
  }

  public static int getInt(String parse) throws ParseException{
    NumberFormat nf = NumberFormat.getInstance();
    // intValue truncates, so "3,9" in a German locale gives 3.
    return nf.parse(parse).intValue();
  }

  /**
   * Round a double to the given number of decimal places.
   *@param number The double that should be rounded
   *@param decimalplaces The number of decimal places
   *@return The rounded double
   */
  public static double roundTwo(double number, int decimalplaces) {
    // Math.round rounds halves up: roundTwo(2.5, 0) gives 3.0. Binary doubles can shift this, so
    // 1.005 with 2 places may give 1.0.
    double pow = Math.pow(10.0, decimalplaces);
    return Math.round(number * pow) / pow;
  }

  /** formats number with at most decimalPlaces decimal places in the default locale */
  public static String round(double number, int decimalPlaces)
         throws ParseException {
    NumberFormat nf = NumberFormat.getInstance();
    // Uses the default locale's grouping and half-even rounding. In English round(1234.5678, 2)
    // gives "1,234.57".
    nf.setMaximumFractionDigits(decimalPlaces);
    return nf.format(number);
  }
  /**
   * Formats val with the localized pattern "###0.00" and parses the result back.
   * @param val
   * @return the formatted val parsed back to a double
   * @throws ParseException
   */

  public static double formatPattern(double val) throws ParseException{
    DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
    // A plain pattern: "." is always the decimal point of the pattern, so the value keeps two
    // decimal places in every locale.
    nf.applyPattern("###0.00");
    System.err.println("the formatted val is " + nf.format(val));
    return nf.parse(nf.format(val)).doubleValue();
  }
}
