/*
 * Stores the four hutch-by-depth form values as entered, as strings, so a page can show them again
 * unchanged; no parsing or checking happens here and unset fields read as null.
 */
package de.dallaria.seepage.web.beans.session;

/**
 * Hutch-by-depth form values as entered, to show the form again.
 */
public class SeepageHutchAltInputsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  private String permeaCoeff;
  private String permeaCoeffSelect;
  private String anualFrequencySelect;
  /**
   * Depth is kept as text like the other inputs, so an empty or malformed entry is stored exactly
   * as given.
   */
  private String depth;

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

  public String getDepth()
  {
    return depth;
  }

  public void setDepth(String depth)
  {
    this.depth = depth;
  }

}
