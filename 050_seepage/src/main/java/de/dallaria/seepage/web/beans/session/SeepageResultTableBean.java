package de.dallaria.seepage.web.beans.session;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.IRainDataTableRow;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.unitracc.util.NumberConversion;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * The result table of a seepage calculation: one result per row of the rain data table used,
 * shown ROWS_VISIBLE rows at a time from the scroll offset on; the row of the design maximum is
 * highlighted.
 */
public class SeepageResultTableBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  public static final int ROWS_VISIBLE = 4;

  private Locale locale = Locale.GERMANY;
  private IRainDataTable rainDataTable;
  private List seepageCalcResultList = new Vector();
  private int highlightIndex = -1;
  private int scrollOffset;

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public void setRainDataTable(IRainDataTable rainDataTable)
  {
    this.rainDataTable = rainDataTable;
  }

  public void setSeepageCalcResultList(List seepageCalcResultList)
  {
    this.seepageCalcResultList = seepageCalcResultList;
  }

  public void setHighlightIndex(int highlightIndex)
  {
    this.highlightIndex = highlightIndex;
  }

  public void resetScrollOffset()
  {
    scrollOffset = 0;
  }

  public void increaseScrollOffset()
  {
    if (scrollOffset + ROWS_VISIBLE < seepageCalcResultList.size())
    {
      scrollOffset++;
    }
  }

  public void decreaseScrollOffset()
  {
    if (scrollOffset > 0)
    {
      scrollOffset--;
    }
  }

  public int getScrollOffset()
  {
    return scrollOffset;
  }

  /**
   * @return the visible rows, each a map of duration [min], rainYieldFactor [l/(s*ha)],
   *         rainfallHeight [mm], result (formatted) and highlight (Boolean)
   */
  public List getRows()
  {
    List rows = new Vector();
    SeepageFormatMask mask = new SeepageFormatMask(locale);
    int end = Math.min(scrollOffset + ROWS_VISIBLE, seepageCalcResultList.size());
    for (int i = scrollOffset; i < end && rainDataTable != null; i++)
    {
      IRainDataTableRow row = rainDataTable.getRow(i);
      Map cells = new HashMap();
      cells.put("duration", NumberConversion.format(locale, row.getDurationInMinutes(), mask));
      cells.put("rainYieldFactor", NumberConversion.format(locale, row.getRainYieldFactor(), mask));
      cells.put("rainfallHeight", NumberConversion.format(locale, row.getRainfallHeight(), mask));
      cells.put("result", NumberConversion.format(locale, ((Double) seepageCalcResultList.get(i)).doubleValue(), mask));
      cells.put("highlight", Boolean.valueOf(i == highlightIndex));
      rows.add(cells);
    }
    return rows;
  }

  public boolean isScrollUpPossible()
  {
    return scrollOffset > 0;
  }

  public boolean isScrollDownPossible()
  {
    return scrollOffset + ROWS_VISIBLE < seepageCalcResultList.size();
  }
}
