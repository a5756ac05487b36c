/*
 * Holds the pit type A results as display strings, along with the result table and two lists of
 * plausibility messages: one for checks that passed and one for checks that failed. Every setter
 * stores the given reference as is, so a list or table handed in stays shared with the caller.
 */
package de.dallaria.seepage.web.beans.session;

import java.util.List;
import java.util.Vector;

/**
 * Pit type A results, formatted for the view.
 */
public class SeepagePitAResultsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Created with the bean, so the view can ask for the table before any calculation has filled it;
   * setTableResults replaces the whole object.
   */
  private SeepageResultTableBean tableResults = new SeepageResultTableBean();
  private String volume;
  private String totalDepth;
  private String floorDistanceToGroundwater;
  private String anualFrequency;
  /**
   * Both message lists start empty rather than null, so a page can loop over them before the first
   * calculation.
   */
  private List plausiCheckMessagesPass = new Vector();
  private List plausiCheckMessagesFail = new Vector();

  public SeepageResultTableBean getTableResults()
  {
    return tableResults;
  }

  public void setTableResults(SeepageResultTableBean tableResults)
  {
    this.tableResults = tableResults;
  }

  public String getVolume()
  {
    return volume;
  }

  public void setVolume(String volume)
  {
    this.volume = volume;
  }

  public String getTotalDepth()
  {
    return totalDepth;
  }

  public void setTotalDepth(String totalDepth)
  {
    this.totalDepth = totalDepth;
  }

  public String getFloorDistanceToGroundwater()
  {
    return floorDistanceToGroundwater;
  }

  public void setFloorDistanceToGroundwater(String floorDistanceToGroundwater)
  {
    this.floorDistanceToGroundwater = floorDistanceToGroundwater;
  }

  public String getAnualFrequency()
  {
    return anualFrequency;
  }

  public void setAnualFrequency(String anualFrequency)
  {
    this.anualFrequency = anualFrequency;
  }

  public List getPlausiCheckMessagesPass()
  {
    return plausiCheckMessagesPass;
  }

  public void setPlausiCheckMessagesPass(List plausiCheckMessagesPass)
  {
    this.plausiCheckMessagesPass = plausiCheckMessagesPass;
  }

  public List getPlausiCheckMessagesFail()
  {
    return plausiCheckMessagesFail;
  }

  public void setPlausiCheckMessagesFail(List plausiCheckMessagesFail)
  {
    this.plausiCheckMessagesFail = plausiCheckMessagesFail;
  }

}
