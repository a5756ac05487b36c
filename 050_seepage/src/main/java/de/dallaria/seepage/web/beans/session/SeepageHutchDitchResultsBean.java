/*
 * Carries the hutch-ditch results to the view: a table and formatted values per part, a
 * totalVolume, and one pair of pass and fail message lists. Every scalar is a string, so
 * formatting is done before storing and nothing is recalculated here. It matches the alternative
 * results bean except for the extra hutchSeepageAreaNeeded value.
 */
package de.dallaria.seepage.web.beans.session;

import java.util.List;
import java.util.Vector;

/**
 * Hutch-ditch results, formatted for the view.
 */
public class SeepageHutchDitchResultsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Separate tables per part, each created with the bean; passing one instance to both setters
   * would make the two parts show the same data.
   */
  private SeepageResultTableBean hutchTableResults = new SeepageResultTableBean();
  private SeepageResultTableBean ditchTableResults = new SeepageResultTableBean();
  private String hutchDepth;
  private String hutchEmptyingDuration;
  private String hutchAnualFrequency;
  /**
   * hutchSeepageAreaNeeded has no counterpart in the alternative results bean; it is a result
   * value, distinct from the hutchSeepageArea entered in the inputs bean.
   */
  private String hutchSeepageAreaNeeded;
  private String ditchStorageCoeffTotal;
  private String ditchEmptyingDuration;
  private String ditchVolume;
  /**
   * totalVolume is held on its own and is not summed from ditchVolume or any hutch value inside
   * this class.
   */
  private String totalVolume;
  private String ditchAnualFrequency;
  /**
   * The raw Vectors accept any element type; the getters return the live lists, so adding through
   * them changes this bean's state directly.
   */
  private List plausiCheckMessagesPass = new Vector();
  private List plausiCheckMessagesFail = new Vector();

  public SeepageResultTableBean getHutchTableResults()
  {
    return hutchTableResults;
  }

  public void setHutchTableResults(SeepageResultTableBean hutchTableResults)
  {
    this.hutchTableResults = hutchTableResults;
  }

  public SeepageResultTableBean getDitchTableResults()
  {
    return ditchTableResults;
  }

  public void setDitchTableResults(SeepageResultTableBean ditchTableResults)
  {
    this.ditchTableResults = ditchTableResults;
  }

  public String getHutchDepth()
  {
    return hutchDepth;
  }

  public void setHutchDepth(String hutchDepth)
  {
    this.hutchDepth = hutchDepth;
  }

  public String getHutchEmptyingDuration()
  {
    return hutchEmptyingDuration;
  }

  public void setHutchEmptyingDuration(String hutchEmptyingDuration)
  {
    this.hutchEmptyingDuration = hutchEmptyingDuration;
  }

  public String getHutchAnualFrequency()
  {
    return hutchAnualFrequency;
  }

  public void setHutchAnualFrequency(String hutchAnualFrequency)
  {
    this.hutchAnualFrequency = hutchAnualFrequency;
  }

  public String getHutchSeepageAreaNeeded()
  {
    return hutchSeepageAreaNeeded;
  }

  public void setHutchSeepageAreaNeeded(String hutchSeepageAreaNeeded)
  {
    this.hutchSeepageAreaNeeded = hutchSeepageAreaNeeded;
  }

  public String getDitchStorageCoeffTotal()
  {
    return ditchStorageCoeffTotal;
  }

  public void setDitchStorageCoeffTotal(String ditchStorageCoeffTotal)
  {
    this.ditchStorageCoeffTotal = ditchStorageCoeffTotal;
  }

  public String getDitchEmptyingDuration()
  {
    return ditchEmptyingDuration;
  }

  public void setDitchEmptyingDuration(String ditchEmptyingDuration)
  {
    this.ditchEmptyingDuration = ditchEmptyingDuration;
  }

  public String getDitchVolume()
  {
    return ditchVolume;
  }

  public void setDitchVolume(String ditchVolume)
  {
    this.ditchVolume = ditchVolume;
  }

  public String getTotalVolume()
  {
    return totalVolume;
  }

  public void setTotalVolume(String totalVolume)
  {
    this.totalVolume = totalVolume;
  }

  public String getDitchAnualFrequency()
  {
    return ditchAnualFrequency;
  }

  public void setDitchAnualFrequency(String ditchAnualFrequency)
  {
    this.ditchAnualFrequency = ditchAnualFrequency;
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

  /**
   * Replacing a list drops the old one here, while references handed out earlier keep pointing at
   * the old list.
   */
  public void setPlausiCheckMessagesFail(List plausiCheckMessagesFail)
  {
    this.plausiCheckMessagesFail = plausiCheckMessagesFail;
  }

}
