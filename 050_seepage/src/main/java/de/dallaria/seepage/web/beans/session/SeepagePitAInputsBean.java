/*
 * Keeps the pit type A form entries as typed so the form can be shown again: the permeaCoeff,
 * select and frequency fields found in the other input beans plus five fields specific to this
 * form. None are parsed or checked here, and unset fields read as null.
 */
package de.dallaria.seepage.web.beans.session;

/**
 * Pit type A form values as entered, to show the form again.
 */
public class SeepagePitAInputsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  private String permeaCoeff;
  private String permeaCoeffSelect;
  private String anualFrequencySelect;
  /**
   * innerDiam and outerDiam are stored independently; nothing here checks their order or that
   * either is a number.
   */
  private String innerDiam;
  private String outerDiam;
  /**
   * inflowDepth, filteringLayerThickness and minSeepageLine are likewise raw text, so an empty
   * entry stays an empty string rather than becoming zero.
   */
  private String inflowDepth;
  private String filteringLayerThickness;
  private String minSeepageLine;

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

  public String getInnerDiam()
  {
    return innerDiam;
  }

  public void setInnerDiam(String innerDiam)
  {
    this.innerDiam = innerDiam;
  }

  public String getOuterDiam()
  {
    return outerDiam;
  }

  public void setOuterDiam(String outerDiam)
  {
    this.outerDiam = outerDiam;
  }

  public String getInflowDepth()
  {
    return inflowDepth;
  }

  public void setInflowDepth(String inflowDepth)
  {
    this.inflowDepth = inflowDepth;
  }

  public String getFilteringLayerThickness()
  {
    return filteringLayerThickness;
  }

  public void setFilteringLayerThickness(String filteringLayerThickness)
  {
    this.filteringLayerThickness = filteringLayerThickness;
  }

  public String getMinSeepageLine()
  {
    return minSeepageLine;
  }

  /**
   * The setter keeps the given reference, so passing null returns the field to its unset state.
   */
  public void setMinSeepageLine(String minSeepageLine)
  {
    this.minSeepageLine = minSeepageLine;
  }

}
