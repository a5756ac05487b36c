/*
 * Runs the excavation quantity calculation over the current network and stores the results in the
 * shared GlobalOptions. The calcType request value picks the method. "rehab" computes a single
 * result, then a total from it and the network. "new" computes new-construction results and their
 * total. Any other value stores nothing and still returns SUCCESS.
 */
package de.dallaria.quantitycalculation.action;

import de.dallaria.quantitycalculation.beans.GlobalOptions;
import de.dallaria.quantitycalculation.beans.cost.NetworkItems;
import de.dallaria.quantitycalculation.beans.excavation.ExcavationCalculation;

import org.apache.log4j.Logger;

public class QuantityCalculationAction extends BaseEntryAction {


  public final static Logger log = Logger.getLogger(QuantityCalculationAction .class);

  private String _calcType;
  private String _value;

  public QuantityCalculationAction(GlobalOptions go, NetworkItems ni){
     super(go, ni);
  }

  public String getCalcType() {
    return this._calcType;
  }

  public String getValue() {
    return this._value;
  }

  public void setCalcType(String calc) {
    this._calcType = calc;
  }

  public void setValue(String value) {
    this._value = value;
  }


      public String execute() throws Exception {

         log.debug(" *** QuantityCalculationAction execute() *** ");
         log.debug("calcType=" +   getCalcType());

         NetworkItems ni = getNetworkItems();
         GlobalOptions go = getGlobalOptions();

         ExcavationCalculation ec = new ExcavationCalculation();

            // calcType must be set before execute, since a null value throws NullPointerException
            // at this comparison.
            if (this.getCalcType().equals("rehab")) {
                log.debug("Entered rehab");
                go.setCalcType("rehab");
                go.setSingleResult(ec.calcExcavation(ni));
                // The total is derived from the single result just stored, so these two setters
                // must stay in this order.
                go.setTotalResult(ec.calcTotalResult(go.getSingleResult(),ni));
            }
            if (this.getCalcType().equals("new")) {
                log.debug("Entered new");
                go.setCalcType("new");
                go.setNewResult(ec.calcNewExcavation(ni));
                go.setTotalResult(ec.calcTotalNewResult(go.getNewResult()));
            }

        return SUCCESS;
        }

    }
