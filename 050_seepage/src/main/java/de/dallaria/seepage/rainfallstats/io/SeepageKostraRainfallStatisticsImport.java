/*
 * Parses KOSTRA-DWD CSV text into a RainfallStatistic: the URL overload checks the file, reads it
 * whole as ISO-8859-1 and passes the text to the String overload, which finds the header, builds
 * one RainDataTable per return-period column, fills them row by row and attaches each table that
 * got rows. Every failure surfaces as SeepageRainfallStatisticImportException with a reason code.
 */
package de.dallaria.seepage.rainfallstats.io;

import de.dallaria.seepage.rainfallstats.IRainfallStatistic;
import de.dallaria.seepage.rainfallstats.IRainDataTableRow;
import de.dallaria.seepage.rainfallstats.RainDataTable;
import de.dallaria.seepage.rainfallstats.RainfallStatistic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Imports a KOSTRA-DWD rainfall table of one grid cell, as the KOSTRA-DWD CSV export writes it:
 * semicolon separated, a header line whose first column is the duration D [min] ("D",
 * "DURATION" or "DAUERSTUFE") followed by one column per return period T named HN_ttt A
 * (e.g. HN_001A, HN_010A), then one line per duration with the rainfall heights hN [mm].
 * Lines before the header (title, grid cell) are skipped; decimals may use a comma or a point.
 * Each return period becomes one rain data table with the annual frequency n = 1 / T.
 */
public class SeepageKostraRainfallStatisticsImport implements ISeepageRainfallStatisticsImport
{
  private static final int MAX_BYTES = 102400;

  public IRainfallStatistic importStatistic(URL importFileURL) throws SeepageRainfallStatisticImportException
  {
    if (importFileURL == null)
    {
      throw new SeepageRainfallStatisticImportException("URL of import file was null", 1);
    }
    File file = new File(importFileURL.getPath());
    if (!file.exists())
    {
      throw new SeepageRainfallStatisticImportException("Import file does not exist", 1);
    }
    // The size is checked before any byte is read, so a file over 100 KiB fails with reason 2.
    if (file.length() > MAX_BYTES)
    {
      throw new SeepageRainfallStatisticImportException("Import file size exceedes allowed file size of 102400 bytes.", 2);
    }
    StringBuffer data = new StringBuffer();
    try
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "ISO-8859-1"));
      try
      {
        String line;
        while ((line = in.readLine()) != null)
        {
          // Each line is rejoined with a newline, so the String parser sees the same lines
          // whatever the file's line ends were.
          data.append(line).append('\n');
        }
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException e)
    {
      throw new SeepageRainfallStatisticImportException("Import file could not be read.", e, 6);
    }
    IRainfallStatistic stat = importStatistic(data.toString());
    // The file name replaces the name KOSTRA set by the String overload.
    stat.setName(file.getName());
    return stat;
  }

  public IRainfallStatistic importStatistic(String data) throws SeepageRainfallStatisticImportException
  {
    if (data == null)
    {
      throw new SeepageRainfallStatisticImportException("Input data was null", 1);
    }
    List tables = null;
    RainfallStatistic stat = new RainfallStatistic();
    stat.setName("KOSTRA");
    stat.setDescription("KOSTRA-DWD");
    try
    {
      BufferedReader in = new BufferedReader(new StringReader(data));
      String line;
      while ((line = in.readLine()) != null)
      {
        // Semicolons with surrounding blanks split the line, so "D ; HN_001A" gives D and HN_001A;
        // a blank line yields one empty column and is skipped.
        String[] cols = line.trim().split("\\s*;\\s*");
        if (cols[0].length() == 0)
        {
          continue;
        }
        if (tables == null)
        {
          // Until the header appears, each line whose first column is not a header name is skipped
          // as title or grid-cell text.
          String first = cols[0].toUpperCase();
          if (first.equals("D") || first.equals("DURATION") || first.equals("DAUERSTUFE"))
          {
            tables = new ArrayList();
            for (int i = 1; i < cols.length; i++)
            {
              String head = cols[i].toUpperCase();
              if (!head.startsWith("HN_") || !head.endsWith("A"))
              {
                throw new SeepageRainfallStatisticImportException("Unknown column " + cols[i], 3);
              }
              // HN_010A yields 010, so T = 10 years and the table frequency is 0.1; a column like
              // HN_XA throws NumberFormatException, giving reason 3.
              double years = Double.parseDouble(head.substring(3, head.length() - 1));
              tables.add(new RainDataTable(1.0 / years));
            }
          }
          continue;
        }
        double duration = number(cols[0]);
        // Values beyond the header's columns are ignored, and a short row leaves the later tables
        // without that duration.
        for (int i = 1; i < cols.length && i <= tables.size(); i++)
        {
          ((RainDataTable) tables.get(i - 1)).addRowByRainfallHeight(duration, IRainDataTableRow.DURATION_UNIT_MINUTES, number(cols[i]));
        }
      }
      if (tables == null)
      {
        throw new SeepageRainfallStatisticImportException("No KOSTRA header line found.", 3);
      }
      for (int i = 0; i < tables.size(); i++)
      {
        RainDataTable table = (RainDataTable) tables.get(i);
        // Tables without rows are left out, since attachRainDataTable refuses them; a duplicate
        // key it refuses ends in the generic catch with reason 3.
        if (table.getRowCount() > 0)
        {
          stat.attachRainDataTable(table);
        }
      }
    }
    catch (SeepageRainfallStatisticImportException e)
    {
      // Rethrown unchanged so its own reason is not replaced by the generic reason 3.
      throw e;
    }
    catch (NumberFormatException e)
    {
      throw new SeepageRainfallStatisticImportException("Invalid number in KOSTRA file.", e, 3);
    }
    catch (Exception e)
    {
      throw new SeepageRainfallStatisticImportException("KOSTRA file could not be imported.", e, 3);
    }
    // A header with no data lines or no HN columns leaves nothing attached and gives reason 5.
    if (stat.getRainDataTables().isEmpty())
    {
      throw new SeepageRainfallStatisticImportException("Imported rainfall statistic was empty.", 5);
    }
    return stat;
  }

  private static double number(String text)
  {
    // A comma becomes a point, so 5,5 reads 5.5; text holding both, like 1.234,5, fails to parse.
    return Double.parseDouble(text.replace(',', '.'));
  }
}
