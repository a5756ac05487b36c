/*
 * Prices the cost items held in the session. validate adds a message when any global option is
 * still empty or no manhole or section was entered. doExecute runs NetworkItemsFilter over the
 * items, then ValidationFilter, whose messages become action errors. Any message returns INPUT
 * without pricing; otherwise PricingCalc computes the total and the show mode is set to TOTAL.
 */
package de.dallaria.defendchall.action;

import de.dallaria.defendchall.beans.cost.NetworkItems;
import de.dallaria.defendchall.beans.pricing.GlobalOptions;
import de.dallaria.defendchall.beans.pricing.PricingCalc;
import de.dallaria.defendchall.filter.NetworkItemsFilter;
import de.dallaria.defendchall.filter.ValidationFilter;
import de.dallaria.defendchall.helpers.ValidationHelpers;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Computes the prices of all cost items and their total: sets the manhole diameters from the
 * connected sections, checks the manholes against them and runs the price calculation.
 */
public class PricingAction extends BaseAction {

  public static final Logger log = Logger.getLogger(PricingAction.class);

  public PricingAction(GlobalOptions globalOptions, NetworkItems networkItems) {
    super(globalOptions, networkItems);
  }

  public String doExecute() throws Exception {
    NetworkItems ni = getNetworkItems();
    GlobalOptions go = getGlobalOptions();

    // Runs before the check because the manholes are validated against the diameters this pass
    // sets from their sections.
    new NetworkItemsFilter().filter(ni.getItem());
    Iterator messages = new ValidationFilter().filter(ni.getItem()).iterator();
    while (messages.hasNext()) {
      addErrorMessage((String) messages.next());
    }
    // Leaves the earlier prices and show mode untouched when the network is refused.
    if (getHasErrorMessages()) {
      return INPUT;
    }

    new PricingCalc().calcTotal(go, ni);
    // TOTAL stays until an entry or the options change, since those actions set the mode back to
    // null.
    go.setShowPricesMode("TOTAL");
    return SUCCESS;
  }

  protected void validate() {
    GlobalOptions go = getGlobalOptions();
    // Only emptiness is checked here; the formats were checked when GlobalOptionsAction stored the
    // options.
    if (ValidationHelpers.isEmpty(go.getLineAssur()) || ValidationHelpers.isEmpty(go.getLotInstall())
        || ValidationHelpers.isEmpty(go.getEngineerBenefit()) || ValidationHelpers.isEmpty(go.getCorrectionFac())
        || ValidationHelpers.isEmpty(go.getLoweringGWLGlobal()) || ValidationHelpers.isEmpty(go.getSoilClassGlobal())
        || ValidationHelpers.isEmpty(go.getRoadTypeGlobal())) {
      addErrorMessage("Bitte legen Sie zuerst die globalen Optionen fest.");
    }
    if (getNetworkItems().getItem().isEmpty()) {
      addErrorMessage("Es sind keine Schächte oder Haltungen eingegeben.");
    }
  }
}
