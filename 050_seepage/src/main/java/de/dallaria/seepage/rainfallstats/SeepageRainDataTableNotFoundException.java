package de.dallaria.seepage.rainfallstats;

/**
 * Thrown by the rainfall statistics, see its name.
 */
public class SeepageRainDataTableNotFoundException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SeepageRainDataTableNotFoundException(String message)
  {
    super(message);
  }
}
