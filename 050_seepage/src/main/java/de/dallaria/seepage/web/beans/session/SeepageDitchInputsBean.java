/*
 * Holds the ditch form's fields as raw text, plus one Boolean, so a page can be redrawn exactly as
 * the user typed it, including text that did not parse. Nothing here converts or checks values;
 * each getter returns whatever its setter last stored, and null before that.
 */
package de.dallaria.seepage.web.beans.session;

/**
 * Ditch form values as entered, to show the form again.
 */
public class SeepageDitchInputsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * No parsing is done here, so whoever reads these values must cope with empty or non-numeric
   * text.
   */
  private String permeaCoeff;
  /**
   * The typed value and the select value are stored side by side; nothing in this bean keeps the
   * two consistent with each other.
   */
  private String permeaCoeffSelect;
  private String anualFrequencySelect;
  private String breadth;
  private String height;
  private String dischaDerating;
  private String storageCoeff;
  /**
   * Boxed Boolean gives three states, with null meaning never set as opposed to true or false;
   * unboxing it into a boolean while null throws NullPointerException.
   */
  private Boolean containsPipes;
  /**
   * The pipe fields are kept whatever containsPipes holds, so earlier pipe entries survive when
   * the flag is switched off and reappear when it is switched back on.
   */
  private String pipeCountSelect;
  private String pipeDiamInner;
  private String pipeDiamOuter;
  private String pipeOutflowArea;

  public String getPermeaCoeff()
  {
    return permeaCoeff;
  }

  public void setPermeaCoeff(String permeaCoeff)
  {
    this.permeaCoeff = permeaCoeff;
  }

  public String getPermeaCoeffSelect()
  {
    return permeaCoeffSelect;
  }

  public void setPermeaCoeffSelect(String permeaCoeffSelect)
  {
    this.permeaCoeffSelect = permeaCoeffSelect;
  }

  public String getAnualFrequencySelect()
  {
    return anualFrequencySelect;
  }

  public void setAnualFrequencySelect(String anualFrequencySelect)
  {
    this.anualFrequencySelect = anualFrequencySelect;
  }

  public String getBreadth()
  {
    return breadth;
  }

  public void setBreadth(String breadth)
  {
    this.breadth = breadth;
  }

  public String getHeight()
  {
    return height;
  }

  public void setHeight(String height)
  {
    this.height = height;
  }

  public String getDischaDerating()
  {
    return dischaDerating;
  }

  public void setDischaDerating(String dischaDerating)
  {
    this.dischaDerating = dischaDerating;
  }

  public String getStorageCoeff()
  {
    return storageCoeff;
  }

  public void setStorageCoeff(String storageCoeff)
  {
    this.storageCoeff = storageCoeff;
  }

  public Boolean getContainsPipes()
  {
    return containsPipes;
  }

  public void setContainsPipes(Boolean containsPipes)
  {
    this.containsPipes = containsPipes;
  }

  public String getPipeCountSelect()
  {
    return pipeCountSelect;
  }

  public void setPipeCountSelect(String pipeCountSelect)
  {
    this.pipeCountSelect = pipeCountSelect;
  }

  public String getPipeDiamInner()
  {
    return pipeDiamInner;
  }

  public void setPipeDiamInner(String pipeDiamInner)
  {
    this.pipeDiamInner = pipeDiamInner;
  }

  public String getPipeDiamOuter()
  {
    return pipeDiamOuter;
  }

  public void setPipeDiamOuter(String pipeDiamOuter)
  {
    this.pipeDiamOuter = pipeDiamOuter;
  }

  public String getPipeOutflowArea()
  {
    return pipeOutflowArea;
  }

  public void setPipeOutflowArea(String pipeOutflowArea)
  {
    this.pipeOutflowArea = pipeOutflowArea;
  }

}
