package de.dallaria.seepage.rainfallstats;

/**
 * Thrown by the rainfall statistics, see its name.
 */
public class SeepageIllegalRainDataTableStateException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SeepageIllegalRainDataTableStateException(String message)
  {
    super(message);
  }
}
