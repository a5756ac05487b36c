/*
 * Keeps the hutch-ditch form entries as typed so the form can be redrawn, with hutch fields and
 * ditch fields side by side. All values except ditchContainsPipe are raw strings and none are
 * parsed or validated here, so an empty or malformed entry survives a round trip unchanged. It
 * mirrors the alternative hutch-ditch inputs bean field for field except that it stores
 * ditchHeight where that one stores ditchLength.
 */
package de.dallaria.seepage.web.beans.session;

/**
 * Hutch-ditch form values as entered, to show the form again.
 */
public class SeepageHutchDitchInputsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Each part has its own permeaCoeff and select pair; the bean does not copy one into the other
   * or check that they agree.
   */
  private String hutchPermeaCoeff;
  private String hutchPermeaCoeffSelect;
  private String ditchPermeaCoeff;
  private String ditchPermeaCoeffSelect;
  /**
   * Frequency selections are also per part, so hutch and ditch may carry different values.
   */
  private String hutchAnualFrequencySelect;
  private String ditchAnualFrequencySelect;
  /**
   * hutchSeepageArea is the only hutch size value entered; the ditch is described by ditchBreadth
   * and ditchHeight.
   */
  private String hutchSeepageArea;
  private String ditchBreadth;
  private String ditchHeight;
  private String ditchStorageCoeff;
  /**
   * Null here means not yet set; unboxing it while null throws NullPointerException, so readers
   * must test for null first.
   */
  private Boolean ditchContainsPipe;
  /**
   * Pipe values are kept regardless of ditchContainsPipe, so they reappear if the flag is turned
   * back on.
   */
  private String ditchPipeDiamInner;
  private String ditchPipeDiamOuter;
  /**
   * Setters store the reference given, so a null argument clears a field just like one never set.
   */
  private String ditchPipeDischaDerating;

  public String getHutchPermeaCoeff()
  {
    return hutchPermeaCoeff;
  }

  public void setHutchPermeaCoeff(String hutchPermeaCoeff)
  {
    this.hutchPermeaCoeff = hutchPermeaCoeff;
  }

  public String getHutchPermeaCoeffSelect()
  {
    return hutchPermeaCoeffSelect;
  }

  public void setHutchPermeaCoeffSelect(String hutchPermeaCoeffSelect)
  {
    this.hutchPermeaCoeffSelect = hutchPermeaCoeffSelect;
  }

  public String getDitchPermeaCoeff()
  {
    return ditchPermeaCoeff;
  }

  public void setDitchPermeaCoeff(String ditchPermeaCoeff)
  {
    this.ditchPermeaCoeff = ditchPermeaCoeff;
  }

  public String getDitchPermeaCoeffSelect()
  {
    return ditchPermeaCoeffSelect;
  }

  public void setDitchPermeaCoeffSelect(String ditchPermeaCoeffSelect)
  {
    this.ditchPermeaCoeffSelect = ditchPermeaCoeffSelect;
  }

  public String getHutchAnualFrequencySelect()
  {
    return hutchAnualFrequencySelect;
  }

  public void setHutchAnualFrequencySelect(String hutchAnualFrequencySelect)
  {
    this.hutchAnualFrequencySelect = hutchAnualFrequencySelect;
  }

  public String getDitchAnualFrequencySelect()
  {
    return ditchAnualFrequencySelect;
  }

  public void setDitchAnualFrequencySelect(String ditchAnualFrequencySelect)
  {
    this.ditchAnualFrequencySelect = ditchAnualFrequencySelect;
  }

  public String getHutchSeepageArea()
  {
    return hutchSeepageArea;
  }

  public void setHutchSeepageArea(String hutchSeepageArea)
  {
    this.hutchSeepageArea = hutchSeepageArea;
  }

  public String getDitchBreadth()
  {
    return ditchBreadth;
  }

  public void setDitchBreadth(String ditchBreadth)
  {
    this.ditchBreadth = ditchBreadth;
  }

  public String getDitchHeight()
  {
    return ditchHeight;
  }

  public void setDitchHeight(String ditchHeight)
  {
    this.ditchHeight = ditchHeight;
  }

  public String getDitchStorageCoeff()
  {
    return ditchStorageCoeff;
  }

  public void setDitchStorageCoeff(String ditchStorageCoeff)
  {
    this.ditchStorageCoeff = ditchStorageCoeff;
  }

  public Boolean getDitchContainsPipe()
  {
    return ditchContainsPipe;
  }

  public void setDitchContainsPipe(Boolean ditchContainsPipe)
  {
    this.ditchContainsPipe = ditchContainsPipe;
  }

  public String getDitchPipeDiamInner()
  {
    return ditchPipeDiamInner;
  }

  public void setDitchPipeDiamInner(String ditchPipeDiamInner)
  {
    this.ditchPipeDiamInner = ditchPipeDiamInner;
  }

  public String getDitchPipeDiamOuter()
  {
    return ditchPipeDiamOuter;
  }

  public void setDitchPipeDiamOuter(String ditchPipeDiamOuter)
  {
    this.ditchPipeDiamOuter = ditchPipeDiamOuter;
  }

  public String getDitchPipeDischaDerating()
  {
    return ditchPipeDischaDerating;
  }

  public void setDitchPipeDischaDerating(String ditchPipeDischaDerating)
  {
    this.ditchPipeDischaDerating = ditchPipeDischaDerating;
  }

}
