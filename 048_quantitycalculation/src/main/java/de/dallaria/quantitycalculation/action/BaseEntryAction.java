/*
 * Shared base of the manhole and section entry actions. It holds the form fields both use (the
 * list index, the diameter text and the entry kind) and the commands that change the network's
 * cost item list. The manhole and section subclasses set the kind constant in their constructors.
 */
package de.dallaria.quantitycalculation.action;

import de.dallaria.quantitycalculation.beans.GlobalOptions;
import de.dallaria.quantitycalculation.beans.cost.CostItems;
import de.dallaria.quantitycalculation.beans.cost.NetworkItems;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class BaseEntryAction extends BaseAction implements CommandDriven {

    public final static Logger log = Logger.getLogger(BaseEntryAction.class);

    public final static String MANHOLE = "manhole";
    public final static String SECTION = "section";

    /**
     * Position of the entry in the cost item list, used by removal here and by edit and load in
     * the subclasses.
     */
    private int _id;
    private String _diam;
    private String _choice;

    public BaseEntryAction(GlobalOptions globalOptions, NetworkItems networkItems){
          super(globalOptions, networkItems);
    }

    public String getChoice() {
        return this._choice;
    }

    public String getDiam() {
        return this._diam;
    }

    public int getId() {
        return this._id;
    }

    public void setChoice(String choice) {
        this._choice = choice;
    }

    public void setDiam(String diam) {
        this._diam = diam;
    }

    public void setId(int id) {
        this._id = id;
    }

    public String doRemoveEntry() throws Exception {
       CostItems ci = getNetworkItems().getItem();
        ci.delCostItem(this.getId());
        return SUCCESS;
    }

    public String doClear() throws Exception {
        getNetworkItems().getItem().clear();
        return SUCCESS;
    }

    /**
     * Only reads the global options and changes nothing before reporting success.
     */
    public String doClearGlobal() throws Exception {
        getGlobalOptions();
        return SUCCESS;
    }

}
