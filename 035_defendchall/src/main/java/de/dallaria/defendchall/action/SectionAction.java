/*
 * Handles the section entry mask. It uses its own fields for id, manholes and house connexions,
 * and inherited ones for diameter, depth, length, correction factor and road type. validate checks
 * the mask, and createSection turns it into a Section. doCreateSection appends the section, doEdit
 * replaces the entry at the request's id in place, and doLoad fills the mask from a stored
 * Section. A successful create or edit empties the mask and clears the show-prices mode, so prices
 * must be computed again.
 */
package de.dallaria.defendchall.action;

import de.dallaria.defendchall.beans.Section;
import de.dallaria.defendchall.beans.cost.CostItems;
import de.dallaria.defendchall.beans.cost.NetworkItems;
import de.dallaria.defendchall.beans.pricing.GlobalOptions;
import de.dallaria.defendchall.helpers.ValidationHelpers;
import de.dallaria.defendchall.util.helper.NumberConversion;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * 
 * SectionAction controlls the section entry mask in the client 
 *  
 */
public class SectionAction extends BaseEntryAction implements CommandDriven {

  public static final Logger log = Logger.getLogger(SectionAction.class);

  /**
   * Raw form strings; setEmpty resets the id to "" rather than null.
   */
  private String _sectionId;
  private String _startMan;
  private String _endMan;
  private String _houseConnexion;

  public SectionAction(GlobalOptions globalOptions, NetworkItems networkItems) {
    super(globalOptions, networkItems);
  }

  public String getSectionId() {
    return _sectionId;
  }

  public String getStartMan() {
    return _startMan;
  }

  public String getEndMan() {
    return _endMan;
  }

  public String getHouseConnexion() {
    return _houseConnexion;
  }

  public void setSectionId(String sectionId) {
    _sectionId = sectionId;
  }

  public void setStartMan(String startMan) {
    _startMan = startMan;
  }

  public void setEndMan(String endMan) {
    _endMan = endMan;
  }

  public void setHouseConnexion(String houseConnexion) {
    _houseConnexion = houseConnexion;
  }

  public String doCreateSection() throws Exception {
    // validate is called here directly; on any error nothing is added and the entered values stay
    // in the mask.
    validate();
    if (getHasErrors()) {
      return INPUT;
    }
    // The new section is added without an index, unlike doEdit, which puts its entry at a given
    // id.
    getNetworkItems().getItem().addCostItem(createSection());
    setEmpty();
    // Prices shown so far no longer match the network, so the mode is cleared.
    getGlobalOptions().setShowPricesMode(null);
    return SUCCESS;
  }

  public String doEdit() throws Exception {
    // The old entry is taken out so the duplicate check does not find it, and put back at its
    // place when the new values are not valid.
    CostItems ci = getNetworkItems().getItem();
    Object old = ci.get(getId());
    // Without removing the entry first, keeping its own number would fail the duplicate check in
    // validate.
    ci.delCostItem(getId());

    validate();
    if (getHasErrors()) {
      // createSection is never reached on error, so the old object goes back unchanged at the same
      // id.
      ci.addCostItem(getId(), old);
      return INPUT;
    }
    ci.addCostItem(getId(), createSection());
    setEmpty();
    getGlobalOptions().setShowPricesMode(null);
    return SUCCESS;
  }

  public String doLoad() throws Exception {
    CostItems ci = getNetworkItems().getItem();
    // An entry that is not a Section leaves the mask as it is, and the action still answers
    // SUCCESS.
    if (ci.get(getId()) instanceof Section) {
      // Switches the page to the section mask, so loading a section also shows the right form.
      getGlobalOptions().setBasicChoice("section");
      Section s = (Section) ci.get(getId());
      setSectionId(s.getId());
      // The stored numbers are turned back into strings so the mask can show and resend them.
      setDiam(String.valueOf(s.getDiameter()));
      setDepth(NumberConversion.round(s.getDepth(), 2));
      setLength(NumberConversion.round(s.getLength(), 2));
      setCorrectionFactor(NumberConversion.round(s.getCorrectionFactor(), 2));
      setRoadType(String.valueOf(s.getRoadType()));
      setStartMan(s.getStartMan());
      setEndMan(s.getEndMan());
      setHouseConnexion(String.valueOf(s.getHouseConnexion()));
    }
    return SUCCESS;
  }

  public void validate() {
    // The three checks are chained so the id gets at most one error. The duplicate lookup uses "H"
    // + id, e.g. id "1" looks for "H1".
    if (ValidationHelpers.isEmpty(getSectionId())) {
      addError("sectionId", "Sie müssen einen Wert angeben");
    } else if (ValidationHelpers.isInvalid(getSectionId(), ValidationHelpers.POS_INTEGER)) {
      addError("sectionId", "Die eingegebene Haltungsnummer ist ungültig.");
    } else if (getNetworkItems().getItem().containsCostItem("H" + getSectionId())) {
      addError("sectionId", "Eine Haltung mit dieser Nummer existiert bereits.");
    }

    if (ValidationHelpers.isEmpty(getDiam())) {
      addError("diam", "Sie müssen einen Wert angeben");
    } else if (ValidationHelpers.isInvalid(getDiam(), ValidationHelpers.POS_INTEGER)) {
      addError("diam", "Der eingegebene Durchmesser ist ungültig.");
    }

    if (ValidationHelpers.isEmpty(getDepth())) {
      addError("depth", "Sie müssen einen Wert angeben");
    } else if (ValidationHelpers.isInvalid(getDepth(), ValidationHelpers.POS_DOUBLE)) {
      addError("depth", "Die eingegebene Verlegetiefe ist ungültig.");
    }

    if (ValidationHelpers.isEmpty(getLength())) {
      addError("length", "Sie müssen einen Wert angeben");
    } else if (ValidationHelpers.isInvalid(getLength(), ValidationHelpers.POS_DOUBLE)) {
      addError("length", "Die eingegebene Haltungslänge ist ungültig.");
    }

    if (ValidationHelpers.isEmpty(getCorrectionFactor())) {
      addError("correctionFactor", "Sie müssen einen Wert angeben");
    } else if (ValidationHelpers.isInvalid(getCorrectionFactor(), ValidationHelpers.POS_DOUBLE)) {
      addError("correctionFactor", "Der eingegebene Korrekturfaktor ist ungültig.");
    }

    // One message covers both manholes and is attached to the startMan field.
    if (ValidationHelpers.isEmpty(getStartMan()) || ValidationHelpers.isEmpty(getEndMan())) {
      addError("startMan", "Sie müssen Anfangs- und Endschacht angeben");
    }

    // Unlike the other fields there is no required check here; createSection leaves the count
    // unset when it is empty.
    if (ValidationHelpers.isInvalid(getHouseConnexion(), ValidationHelpers.POS_INTEGER_INCL_0)) {
      addError("houseConnexion", "Die eingegebene Anzahl der Hausanschlüsse ist ungültig.");
    }
  }

  /**
   * Converts the mask values with NumberConversion and relies on validate having passed, since an
   * invalid number would make the conversions throw.
   */
  private Section createSection() throws Exception {
    Section s = new Section();
    s.setId(getSectionId());
    s.setDiameter(NumberConversion.getInt(getDiam()));
    s.setDepth(NumberConversion.getDouble(getDepth()));
    s.setLength(NumberConversion.getDouble(getLength()));
    s.setCorrectionFactor(NumberConversion.getDouble(getCorrectionFactor()));
    // Road type is not checked in validate; it is set only when given, otherwise the Section keeps
    // its own default.
    if (!ValidationHelpers.isEmpty(getRoadType())) {
      s.setRoadType(NumberConversion.getInt(getRoadType()));
    }
    if (!ValidationHelpers.isEmpty(getHouseConnexion())) {
      s.setHouseConnexion(NumberConversion.getInt(getHouseConnexion()));
    }
    s.setStartMan(getStartMan());
    s.setEndMan(getEndMan());
    return s;
  }

  // resets the entry fields of the section mask; start and end manhole stay for the next entry
  void setEmpty() {
    // The road type is not cleared either and carries over to the next entry.
    setSectionId("");
    setDiam("");
    setDepth("");
    setLength("");
    setCorrectionFactor("");
    setHouseConnexion("");
  }
}
