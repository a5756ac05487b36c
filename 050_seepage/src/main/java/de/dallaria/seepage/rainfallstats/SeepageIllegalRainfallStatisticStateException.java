package de.dallaria.seepage.rainfallstats;

/**
 * Thrown by the rainfall statistics, see its name.
 */
public class SeepageIllegalRainfallStatisticStateException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SeepageIllegalRainfallStatisticStateException(String message)
  {
    super(message);
  }
}
