package de.dallaria.seepage.rainfallstats.io;

import de.dallaria.seepage.rainfallstats.IRainfallStatistic;

import java.io.OutputStream;

/**
 * Writes a rainfall statistic to a stream.
 */
public interface ISeepageRainfallStatisticsExport
{
  public void exportStatistic(IRainfallStatistic stat, OutputStream out) throws SeepageRainfallStatisticExportException;
}
