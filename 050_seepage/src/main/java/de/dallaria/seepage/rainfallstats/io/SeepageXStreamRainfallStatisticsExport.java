/*
 * Serialises the whole statistic with XStream behind an XML declaration naming ISO-8859-1, encodes
 * it in that charset and writes it only if it fits the limit; reasons are 2 for no tables, 1 for
 * too big, 3 for errors.
 */
package de.dallaria.seepage.rainfallstats.io;

import com.thoughtworks.xstream.XStream;

import de.dallaria.seepage.rainfallstats.IRainfallStatistic;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a rainfall statistic as XStream XML in ISO-8859-1, the form that
 * SeepageXStreamRainfallStatisticsImport reads back. At most 102400 bytes are written.
 */
public class SeepageXStreamRainfallStatisticsExport implements ISeepageRainfallStatisticsExport
{
  private static final int MAX_BYTES = 102400;

  public void exportStatistic(IRainfallStatistic stat, OutputStream out) throws SeepageRainfallStatisticExportException
  {
    if (stat.getRainDataTables().isEmpty())
    {
      throw new SeepageRainfallStatisticExportException("Rainfall statistic has no rain data tables.", 2);
    }
    byte[] data;
    try
    {
      data = ("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + new XStream().toXML(stat)).getBytes("ISO-8859-1");
    }
    catch (IOException e)
    {
      throw new SeepageRainfallStatisticExportException("Rainfall statistic could not be written.", 3);
    }
    // The size test runs on the complete byte array before writing, so an oversized export leaves
    // the stream untouched.
    if (data.length > MAX_BYTES)
    {
      throw new SeepageRainfallStatisticExportException("Export exceeds 102400 bytes.", 1);
    }
    try
    {
      // The stream is neither flushed nor closed here; the caller owns it.
      out.write(data);
    }
    catch (IOException e)
    {
      throw new SeepageRainfallStatisticExportException("Rainfall statistic could not be written.", 3);
    }
  }
}
