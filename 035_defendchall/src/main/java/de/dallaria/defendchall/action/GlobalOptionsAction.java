/*
 * Takes the global price options as strings from the form and checks their format and ranges in
 * validate, which records one field error per bad value through addError. doExecute copies the
 * seven values onto the GlobalOptions shared through BaseAction. It checks nothing itself and
 * clears the show-prices mode. PricingAction later refuses to price while any of these options is
 * still empty.
 */
package de.dallaria.defendchall.action;

import de.dallaria.defendchall.beans.cost.NetworkItems;
import de.dallaria.defendchall.beans.pricing.GlobalOptions;
import de.dallaria.defendchall.helpers.ValidationHelpers;

import org.apache.log4j.Logger;

/**
 * Sets the global options of the price calculation: the surcharges in percent (line
 * restrictions, building site installation, engineering services), the global correction factor,
 * the lowering of the ground water level [m], the soil class (DIN 18300, 1-7) and the road type.
 */
public class GlobalOptionsAction extends BaseAction {

  public static final Logger log = Logger.getLogger(GlobalOptionsAction.class);

  /**
   * Raw form text, null until the framework sets it; parsing is left to later steps.
   */
  private String lineAssur;
  private String lotInstall;
  private String engineerBenefit;
  private String correctionFac;
  private String loweringGWLGlobal;
  private String soilClassGlobal;
  private String roadTypeGlobal;

  /**
   * Both shared objects are handed to BaseAction; getGlobalOptions returns the same instance that
   * doExecute writes into.
   */
  public GlobalOptionsAction(GlobalOptions globalOptions, NetworkItems networkItems) {
    super(globalOptions, networkItems);
  }

  public String getLineAssur() {
    return lineAssur;
  }

  public void setLineAssur(String lineAssur) {
    this.lineAssur = lineAssur;
  }

  public String getLotInstall() {
    return lotInstall;
  }

  public void setLotInstall(String lotInstall) {
    this.lotInstall = lotInstall;
  }

  public String getEngineerBenefit() {
    return engineerBenefit;
  }

  public void setEngineerBenefit(String engineerBenefit) {
    this.engineerBenefit = engineerBenefit;
  }

  public String getCorrectionFac() {
    return correctionFac;
  }

  public void setCorrectionFac(String correctionFac) {
    this.correctionFac = correctionFac;
  }

  public String getLoweringGWLGlobal() {
    return loweringGWLGlobal;
  }

  public void setLoweringGWLGlobal(String loweringGWLGlobal) {
    this.loweringGWLGlobal = loweringGWLGlobal;
  }

  public String getSoilClassGlobal() {
    return soilClassGlobal;
  }

  public void setSoilClassGlobal(String soilClassGlobal) {
    this.soilClassGlobal = soilClassGlobal;
  }

  public String getRoadTypeGlobal() {
    return roadTypeGlobal;
  }

  public void setRoadTypeGlobal(String roadTypeGlobal) {
    this.roadTypeGlobal = roadTypeGlobal;
  }

  /**
   * All seven values are stored as the strings entered, so a comma decimal such as "1,5" is kept
   * as typed.
   */
  public String doExecute() throws Exception {
    GlobalOptions go = getGlobalOptions();
    go.setLineAssur(lineAssur);
    go.setLotInstall(lotInstall);
    go.setEngineerBenefit(engineerBenefit);
    go.setCorrectionFac(correctionFac);
    go.setLoweringGWLGlobal(loweringGWLGlobal);
    go.setSoilClassGlobal(soilClassGlobal);
    go.setRoadTypeGlobal(roadTypeGlobal);
    // prices computed with the former options are no longer valid
    go.setShowPricesMode(null);
    return SUCCESS;
  }

  protected void validate() {
    // The three surcharges and the lowering use POS_DOUBLE_INCL_0, while the correction factor
    // uses POS_DOUBLE.
    checkDouble("lineAssur", lineAssur, ValidationHelpers.POS_DOUBLE_INCL_0);
    checkDouble("lotInstall", lotInstall, ValidationHelpers.POS_DOUBLE_INCL_0);
    checkDouble("engineerBenefit", engineerBenefit, ValidationHelpers.POS_DOUBLE_INCL_0);
    checkDouble("correctionFac", correctionFac, ValidationHelpers.POS_DOUBLE);
    checkDouble("loweringGWLGlobal", loweringGWLGlobal, ValidationHelpers.POS_DOUBLE_INCL_0);
    // The limit is parsed only when no error was recorded so far, because an empty or malformed
    // lowering would make parseDouble throw. Any earlier field error also skips this check for the
    // request. Example: "3,5" becomes 3.5, which is above 3.0 and gives the error; "3.0" passes.
    if (!getHasErrors() && Double.parseDouble(loweringGWLGlobal.replace(',', '.')) > 3.0) {
      addError("loweringGWLGlobal", "Die Grundwasserabsenkung darf z.Zt. 3.0 m nicht überschreiten.");
    }
    // isEmpty is tested first, so matches never runs on null; the pattern must match the whole
    // string, so "8", "0" or "10" fail.
    if (ValidationHelpers.isEmpty(soilClassGlobal) || !soilClassGlobal.matches("[1-7]")) {
      addError("soilClassGlobal", "Die Bodenklasse muß zwischen 1 und 7 liegen.");
    }
    // Only the single digits 1 to 4 are accepted as road type.
    if (ValidationHelpers.isEmpty(roadTypeGlobal) || !roadTypeGlobal.matches("[1-4]")) {
      addError("roadTypeGlobal", "Bitte wählen Sie eine Oberfläche.");
    }
  }

  /**
   * Gives each field at most one error: the required message when empty, otherwise the invalid
   * message when the pattern rejects it.
   */
  private void checkDouble(String field, String value, java.util.regex.Pattern p) {
    if (ValidationHelpers.isEmpty(value)) {
      addError(field, "Sie müssen einen Wert angeben");
    } else if (ValidationHelpers.isInvalid(value, p)) {
      addError(field, "Der eingegebene Wert ist ungültig.");
    }
  }
}
