package de.dallaria.seepage.rainfallstats;

/**
 * Thrown by the rainfall statistics, see its name.
 */
public class SeepageRainfallStatisticNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SeepageRainfallStatisticNotFoundException(String message)
  {
    super(message);
  }
}
