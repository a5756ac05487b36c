package de.dallaria.seepage.rainfallstats.io;

/**
 * Builds a file name from a statistic name: every character other than letters, digits, '-' and
 * '_' becomes '_'.
 */
public class SeepageFilenameGenerator
{
  public static String generateFilename(String name, String ext)
  {
    String base = (name == null || name.length() == 0) ? "rainfallstatistic" : name;
    return base.replaceAll("[^A-Za-z0-9_\\-]", "_") + "." + ext;
  }
}
