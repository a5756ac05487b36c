package de.dallaria.seepage.rainfallstats.io;

/**
 * A rainfall statistic could not be exported. The reason tells why: 1 file too big, 2 statistic
 * without tables, 3 write error.
 */
public class SeepageRainfallStatisticExportException extends Exception
{
  private static final long serialVersionUID = 1L;

  private int reason;

  public SeepageRainfallStatisticExportException(String message, int reason)
  {
    super(message);
    this.reason = reason;
  }

  public int getReason()
  {
    return reason;
  }
}
