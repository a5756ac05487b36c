/*
 * Stores the hutch form values exactly as typed so the page can be shown again; all four are
 * strings, nothing is parsed or checked, and unset fields read as null.
 */
package de.dallaria.seepage.web.beans.session;

/**
 * Hutch form values as entered, to show the form again.
 */
public class SeepageHutchInputsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  private String permeaCoeff;
  private String permeaCoeffSelect;
  private String anualFrequencySelect;
  /**
   * This form takes seepageArea where the hutch-by-depth inputs bean takes depth.
   */
  private String seepageArea;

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

  public String getSeepageArea()
  {
    return seepageArea;
  }

  public void setSeepageArea(String seepageArea)
  {
    this.seepageArea = seepageArea;
  }

}
