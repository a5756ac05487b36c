package de.dallaria.seepage.util;

/**
 * A duration given in whole seconds, as the seepage calculations compute their emptying times.
 */
public class Duration
{
  private int seconds;

  public Duration(int seconds)
  {
    this.seconds = seconds;
  }

  /**
   * @return the duration split into days, hours, minutes and seconds (index 0 = days)
   */
  public int[] getDurationInDHMS()
  {
    return new int[] {seconds / 86400, (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60};
  }

  /**
   * @return the duration as hours:minutes:seconds, the hours counted in full
   */
  public String getDurationHMSFormatted()
  {
    int[] dhms = getDurationInDHMS();
    return (dhms[0] * 24 + dhms[1]) + ":" + twoDigits(dhms[2]) + ":" + twoDigits(dhms[3]);
  }

  private static String twoDigits(int value)
  {
    return (value < 10 ? "0" : "") + value;
  }

  public String toString()
  {
    return getDurationHMSFormatted();
  }
}
