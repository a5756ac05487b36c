/*
 * Validates manholes against their connected sections. filter reuses NetworkItemsFilter.check to
 * get, for each manhole, the larger of its stored diameter and its biggest section diameter. It
 * then compares that value with the chosen manhole size from getDiamMan. Messages go through the
 * inherited addErrorMessage, and the inherited message collection is what filter returns, so
 * callers read the results from this action's error state. Unlike NetworkItemsFilter.filter,
 * nothing here writes a diameter back.
 */
package de.dallaria.defendchall.filter;

import de.dallaria.defendchall.beans.Manhole;
import de.dallaria.defendchall.beans.cost.CostItems;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

import webwork.action.ActionSupport;

public class ValidationFilter extends ActionSupport {

  public static final Logger log = Logger.getLogger(ValidationFilter.class);

	public ArrayList errorManholes = new ArrayList();
	
	public ValidationFilter(){}
		
	public ArrayList getErrorManholes() {
		return errorManholes;
	}
	public void setErrorManholes(ArrayList errorManholes) {
		this.errorManholes = errorManholes;
	}

	/** Checks every manhole against the diameters of its sections and returns
   *  the collected error messages
   * @param costItems
   * @return collection with errorMessages */

  public Collection filter(CostItems costItems){
    log.debug("*** Enter filter(CostItems costItems) ***");
    Object           obj = null;
    Manhole          man;
    String           id = "";
    int              maxDNMan = 0;
    int              diamMan = 0;
    int              evaluatedDN = 0;
		boolean					 error = false;

    // Used only for check, so no manhole diameter is changed here.
    NetworkItemsFilter nif = new NetworkItemsFilter();

    for (int i = 0, length = costItems.size(); i < length; ++i){
      obj = costItems.get(i);
      if(obj instanceof Manhole){
        man = (Manhole)obj;
        id = man.getId();
        maxDNMan = man.getDiameter();
        log.debug("DNman before(should here always zero!)=" + maxDNMan);
        evaluatedDN = nif.check(id, maxDNMan, costItems);
        log.debug("after check() evaluatedDN=" + evaluatedDN);
				diamMan = man.getDiamMan();

        // A zero result means the manhole had diameter 0 and no connected section had a positive
        // one.
        if(evaluatedDN == 0){
          super.addErrorMessage( "Zu Schacht " + id + " ist keine Haltung angegeben");
        }

        // manhole diameter too small for the largest connected section
        if        (diamMan == 1000 && evaluatedDN > 400){
          super.addErrorMessage( "Der gewählte Durchmesser von Schacht " + id + " kann keine Haltung vom Durchmesser " + evaluatedDN + " aufnehmen");

			} else if (diamMan == 1200 && evaluatedDN > 800){
          super.addErrorMessage( "Der gewählte Durchmesser von Schacht " + id + " kann keine Haltung vom Durchmesser " + evaluatedDN + " aufnehmen");

			} else if (diamMan == 1500 && evaluatedDN > 1000){
          super.addErrorMessage( "Der gewählte Durchmesser von Schacht " + id + " kann keine Haltung vom Durchmesser " + evaluatedDN + " aufnehmen");

			} else if (diamMan == 2000 && evaluatedDN > 1500){
          super.addErrorMessage( "Der gewählte Durchmesser von Schacht " + id + " kann keine Haltung vom Durchmesser " + evaluatedDN + " aufnehmen");
					
        }
      }
    }
    log.debug("Has Errors=" + super.getHasErrorMessages());
    return super.getErrorMessages();
  }
}
