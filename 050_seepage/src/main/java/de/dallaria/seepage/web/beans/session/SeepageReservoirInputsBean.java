/*
 * Stores the ten reservoir form fields as the strings that were posted, with no parsing, checking
 * or defaults. Every field stays null until it is set, and any text is accepted.
 */
package de.dallaria.seepage.web.beans.session;

/**
 * Reservoir form values as entered, to show the form again.
 */
public class SeepageReservoirInputsBean implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  private String permeaCoeffFloor;
  /**
   * Kept next to permeaCoeffFloor but independent of it; the bean does not check that the two
   * agree, and the bank pair in the next two fields works the same way.
   */
  private String permeaCoeffFloorSelect;
  private String permeaCoeffBank;
  private String permeaCoeffBankSelect;
  /**
   * Holds the key of the chosen rain data table in its comma form; the web tests post 0,2 here for
   * a table stored with anualFrequency 0.2.
   */
  private String anualFrequencySelect;
  private String specificSeepageRate;
  /**
   * The geometry fields are strings too; the web test posts floor 10 by 5, depth 1 and slopeBank
   * 2, so any conversion to numbers happens outside this bean.
   */
  private String lengthFloor;
  private String breadthFloor;
  private String depth;
  private String slopeBank;

  public String getPermeaCoeffFloor()
  {
    return permeaCoeffFloor;
  }

  public void setPermeaCoeffFloor(String permeaCoeffFloor)
  {
    this.permeaCoeffFloor = permeaCoeffFloor;
  }

  public String getPermeaCoeffFloorSelect()
  {
    return permeaCoeffFloorSelect;
  }

  public void setPermeaCoeffFloorSelect(String permeaCoeffFloorSelect)
  {
    this.permeaCoeffFloorSelect = permeaCoeffFloorSelect;
  }

  public String getPermeaCoeffBank()
  {
    return permeaCoeffBank;
  }

  public void setPermeaCoeffBank(String permeaCoeffBank)
  {
    this.permeaCoeffBank = permeaCoeffBank;
  }

  public String getPermeaCoeffBankSelect()
  {
    return permeaCoeffBankSelect;
  }

  public void setPermeaCoeffBankSelect(String permeaCoeffBankSelect)
  {
    this.permeaCoeffBankSelect = permeaCoeffBankSelect;
  }

  public String getAnualFrequencySelect()
  {
    return anualFrequencySelect;
  }

  public void setAnualFrequencySelect(String anualFrequencySelect)
  {
    this.anualFrequencySelect = anualFrequencySelect;
  }

  public String getSpecificSeepageRate()
  {
    return specificSeepageRate;
  }

  public void setSpecificSeepageRate(String specificSeepageRate)
  {
    this.specificSeepageRate = specificSeepageRate;
  }

  public String getLengthFloor()
  {
    return lengthFloor;
  }

  public void setLengthFloor(String lengthFloor)
  {
    this.lengthFloor = lengthFloor;
  }

  public String getBreadthFloor()
  {
    return breadthFloor;
  }

  public void setBreadthFloor(String breadthFloor)
  {
    this.breadthFloor = breadthFloor;
  }

  public String getDepth()
  {
    return depth;
  }

  public void setDepth(String depth)
  {
    this.depth = depth;
  }

  public String getSlopeBank()
  {
    return slopeBank;
  }

  public void setSlopeBank(String slopeBank)
  {
    this.slopeBank = slopeBank;
  }

}
