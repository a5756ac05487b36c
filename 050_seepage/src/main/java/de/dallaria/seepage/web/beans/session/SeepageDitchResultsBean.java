/*
 * Collects ditch results already turned into display strings, one result table, and two lists of
 * check messages split into passing and failing. The lists start empty and are raw, untyped
 * Vectors, so any object type can be added and the view must know what they hold.
 */
package de.dallaria.seepage.web.beans.session;

import java.util.List;
import java.util.Vector;

/**
 * Ditch results, formatted for the view.
 */
public class SeepageDitchResultsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Created with the bean so the view can read it before any result is stored; serializing this
   * bean serializes this table too, so its class must be serializable.
   */
  private SeepageResultTableBean tableResults = new SeepageResultTableBean();
  private String storageCoeffTotal;
  private String excavationVolume;
  private String emptyingDuration;
  private String anualFrequency;
  /**
   * Vector is synchronized per call, but the getter hands out the live list, so changes made
   * through it alter this bean directly.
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

  public String getStorageCoeffTotal()
  {
    return storageCoeffTotal;
  }

  public void setStorageCoeffTotal(String storageCoeffTotal)
  {
    this.storageCoeffTotal = storageCoeffTotal;
  }

  public String getExcavationVolume()
  {
    return excavationVolume;
  }

  public void setExcavationVolume(String excavationVolume)
  {
    this.excavationVolume = excavationVolume;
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
