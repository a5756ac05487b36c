package de.dallaria.seepage.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number format of the seepage results: two fraction digits with the symbols of the given locale.
 */
public class SeepageFormatMask extends DecimalFormat
{
  private static final long serialVersionUID = 1L;

  public SeepageFormatMask(Locale locale)
  {
    super("#,##0.00", new DecimalFormatSymbols(locale));
  }
}
