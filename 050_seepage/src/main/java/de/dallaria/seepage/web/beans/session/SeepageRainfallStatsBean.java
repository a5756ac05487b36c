/*
 * Keeps the list of rainfall statistics and three separate slots: a statistic in calculation, one
 * in editing and one under creation, plus a format string for each of the two modes. The slots are
 * plain references and nothing ties them to the list. A slot may therefore hold a statistic that
 * is not in rainfallStats, or the same one as another slot.
 */
package de.dallaria.seepage.web.beans.session;

import de.dallaria.seepage.rainfallstats.IRainfallStatistic;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The rainfall statistics of the session: the one chosen for calculations, the one being
 * edited and the one being created.
 */
public class SeepageRainfallStatsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * No setter exists, so this list object lives as long as the bean; statistics are added and
   * removed through the reference getRainfallStats returns.
   */
  private List rainfallStats = new Vector();
  private IRainfallStatistic currentRainfallStatCalcMode;
  private IRainfallStatistic currentRainfallStatEditMode;
  private IRainfallStatistic newRainfallStatistic;
  private String currentRainfallStatFormatCalcMode;
  private String currentRainfallStatFormatEditMode;
  private boolean editActive;

  public List getRainfallStats()
  {
    return rainfallStats;
  }

  /**
   * @return the statistic with the given UUID, or null
   */
  public IRainfallStatistic getRainfallStat(String uuid)
  {
    // Linear search in list order, so when two statistics share a UUID the first one wins; a
    // statistic whose getUUID returned null would make this call throw NullPointerException.
    for (Iterator i = rainfallStats.iterator(); i.hasNext();)
    {
      IRainfallStatistic stat = (IRainfallStatistic) i.next();
      if (stat.getUUID().equals(uuid))
      {
        return stat;
      }
    }
    return null;
  }

  public IRainfallStatistic getCurrentRainfallStatCalcMode()
  {
    return currentRainfallStatCalcMode;
  }

  public void setCurrentRainfallStatCalcMode(IRainfallStatistic stat)
  {
    this.currentRainfallStatCalcMode = stat;
  }

  public IRainfallStatistic getCurrentRainfallStatEditMode()
  {
    return currentRainfallStatEditMode;
  }

  public void setCurrentRainfallStatEditMode(IRainfallStatistic stat)
  {
    this.currentRainfallStatEditMode = stat;
  }

  public IRainfallStatistic getNewRainfallStatistic()
  {
    return newRainfallStatistic;
  }

  public void setNewRainfallStatistic(IRainfallStatistic stat)
  {
    this.newRainfallStatistic = stat;
  }

  public String getCurrentRainfallStatFormatCalcMode()
  {
    return currentRainfallStatFormatCalcMode;
  }

  public void setCurrentRainfallStatFormatCalcMode(String format)
  {
    this.currentRainfallStatFormatCalcMode = format;
  }

  public String getCurrentRainfallStatFormatEditMode()
  {
    return currentRainfallStatFormatEditMode;
  }

  public void setCurrentRainfallStatFormatEditMode(String format)
  {
    this.currentRainfallStatFormatEditMode = format;
  }

  public boolean isEditActive()
  {
    return editActive;
  }

  public void setEditActive(boolean editActive)
  {
    this.editActive = editActive;
  }
}
