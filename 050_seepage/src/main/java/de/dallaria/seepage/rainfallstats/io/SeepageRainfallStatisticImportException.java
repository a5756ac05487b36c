package de.dallaria.seepage.rainfallstats.io;

/**
 * A rainfall statistic could not be imported. The reason tells why: 1 file not found, 2 file too
 * big, 3 unreadable format, 4 file breaks the schema, 5 statistic without tables, 6 other error.
 */
public class SeepageRainfallStatisticImportException extends Exception
{
  private static final long serialVersionUID = 1L;

  private int reason;

  public SeepageRainfallStatisticImportException(String message, int reason)
  {
    super(message);
    this.reason = reason;
  }

  public SeepageRainfallStatisticImportException(String message, Throwable cause, int reason)
  {
    super(message, cause);
    this.reason = reason;
  }

  public int getReason()
  {
    return reason;
  }
}
