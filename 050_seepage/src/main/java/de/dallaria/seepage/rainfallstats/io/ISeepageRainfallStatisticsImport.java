package de.dallaria.seepage.rainfallstats.io;

import de.dallaria.seepage.rainfallstats.IRainfallStatistic;

import java.net.URL;

/**
 * Reads a rainfall statistic from a file or from its text.
 */
public interface ISeepageRainfallStatisticsImport
{
  public IRainfallStatistic importStatistic(URL importFileURL) throws SeepageRainfallStatisticImportException;

  public IRainfallStatistic importStatistic(String data) throws SeepageRainfallStatisticImportException;
}
