/*
 * Holds the hutch results for display: one table, depth, emptyingDur and anualFrequency as
 * preformatted strings, and pass and fail message lists that start empty. Values are only stored
 * and handed back; no calculation happens here.
 */
package de.dallaria.seepage.web.beans.session;

import java.util.List;
import java.util.Vector;

/**
 * Hutch results, formatted for the view.
 */
public class SeepageHutchResultsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  private SeepageResultTableBean tableResults = new SeepageResultTableBean();
  private String depth;
  /**
   * Named emptyingDur here while the other results beans use emptyingDuration, so view expressions
   * must use getEmptyingDur for this bean.
   */
  private String emptyingDur;
  private String anualFrequency;
  /**
   * Both lists are untyped Vectors shared by reference with callers through the getters.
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

  public String getDepth()
  {
    return depth;
  }

  public void setDepth(String depth)
  {
    this.depth = depth;
  }

  public String getEmptyingDur()
  {
    return emptyingDur;
  }

  public void setEmptyingDur(String emptyingDur)
  {
    this.emptyingDur = emptyingDur;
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
