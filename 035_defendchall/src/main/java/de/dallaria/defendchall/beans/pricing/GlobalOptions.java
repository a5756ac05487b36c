/*
 * Carries pricing options that apply to a whole calculation, mostly as strings, with an edit flag
 * and an item index. The setters store values without checking or converting them, so any parsing
 * happens in whoever reads them. The three calc methods build no result from these fields: two
 * return null and one returns a fixed list.
 */
package de.dallaria.defendchall.beans.pricing;

import java.util.ArrayList;

public class GlobalOptions {

  private String lineAssur = null;
  private String lotInstall = null;
  private String engineerBenefit = null;
  private String basicChoice = null;
  private String showPricesMode = null;
  /**
   * Starts false, while every String option starts null until its setter runs, so readers must
   * allow for null values.
   */
  private boolean isEdited = false;
  private String changeItemIndex = null;
  private String correctionFac = null;
  private String loweringGWLGlobal;
  private String soilClassGlobal;
  private String roadTypeGlobal;

  public String getBasicChoice() {
    return basicChoice;
  }

  public String getShowPricesMode() {
    return showPricesMode;
  }

  public String getLineAssur() {
    return lineAssur;
  }

  public String getLotInstall() {
    return lotInstall;
  }

  public String getEngineerBenefit() {
    return engineerBenefit;
  }

  public boolean getIsEdited() {
    return isEdited;
  }

  public String getChangeItemIndex() {
    return changeItemIndex;
  }

  public String getCorrectionFac() {
    return correctionFac;
  }

  public String getLoweringGWLGlobal() {
    return loweringGWLGlobal;
  }

  public String getRoadTypeGlobal() {
    return roadTypeGlobal;
  }

  public String getSoilClassGlobal() {
    return soilClassGlobal;
  }

  public void setBasicChoice(String basicChoice) {
    this.basicChoice = basicChoice;
  }

  public void setShowPricesMode(String showPricesMode) {
    this.showPricesMode = showPricesMode;
  }

  public void setLineAssur(String lineAssur) {
    this.lineAssur = lineAssur;
  }

  public void setLotInstall(String lotInstall) {
    this.lotInstall = lotInstall;
  }

  public void setEngineerBenefit(String engineerBenefit) {
    this.engineerBenefit = engineerBenefit;
  }

  public void setIsEdited(boolean isEdited) {
    this.isEdited = isEdited;
  }

  public void setChangeItemIndex(String changeItemIndex) {
    this.changeItemIndex = changeItemIndex;
  }

  public void setCorrectionFac(String correctionFac) {
    this.correctionFac = correctionFac;
  }

  public void setLoweringGWLGlobal(String loweringGWLGlobal) {
    this.loweringGWLGlobal = loweringGWLGlobal;
  }

  public void setRoadTypeGlobal(String roadTypeGlobal) {
    this.roadTypeGlobal = roadTypeGlobal;
  }

  public void setSoilClassGlobal(String soilClassGlobal) {
    this.soilClassGlobal = soilClassGlobal;
  }

  /**
   * Always returns null, so a caller that iterates the result must check for null first.
   */
  public ArrayList calcManhole() {
    return null;
  }

  /**
   * Like calcManhole, this returns null on every call.
   */
  public ArrayList calcSection() {
    return null;
  }

  /**
   * Returns a new list on each call, holding the single value 9.0 whatever the options are set to.
   */
  public ArrayList calcPipeNet() {
    ArrayList array = new ArrayList();
    array.add(new Double(9.0));
    return array;
  }

}
