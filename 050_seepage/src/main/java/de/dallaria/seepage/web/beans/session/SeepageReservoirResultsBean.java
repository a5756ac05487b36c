/*
 * Holds the reservoir results as display strings, with the result table and the passed and failed
 * plausibility messages. It follows the layout of the pit A results, with volumeAvailable,
 * seepageRate, averageSeepageRate and emptyingDuration in place of the pit values. Setters store
 * references as given, so lists handed in remain shared with the caller.
 */
package de.dallaria.seepage.web.beans.session;

import java.util.List;
import java.util.Vector;

/**
 * Reservoir results, formatted for the view.
 */
public class SeepageReservoirResultsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Created up front so the view can render the table before any result exists.
   */
  private SeepageResultTableBean tableResults = new SeepageResultTableBean();
  private String volumeAvailable;
  private String seepageRate;
  private String averageSeepageRate;
  /**
   * A preformatted string; the web test expects hours, minutes and seconds here, such as 44:43:06
   * for its sample reservoir.
   */
  private String emptyingDuration;
  private String anualFrequency;
  /**
   * Start as empty lists rather than null, so the page can loop over them at once.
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

  public String getVolumeAvailable()
  {
    return volumeAvailable;
  }

  public void setVolumeAvailable(String volumeAvailable)
  {
    this.volumeAvailable = volumeAvailable;
  }

  public String getSeepageRate()
  {
    return seepageRate;
  }

  public void setSeepageRate(String seepageRate)
  {
    this.seepageRate = seepageRate;
  }

  public String getAverageSeepageRate()
  {
    return averageSeepageRate;
  }

  public void setAverageSeepageRate(String averageSeepageRate)
  {
    this.averageSeepageRate = averageSeepageRate;
  }

  public String getEmptyingDuration()
  {
    return emptyingDuration;
  }

  public void setEmptyingDuration(String emptyingDuration)
  {
    this.emptyingDuration = emptyingDuration;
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
