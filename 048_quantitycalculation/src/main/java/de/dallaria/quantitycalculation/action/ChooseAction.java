/*
 * Saves the basic choice posted from the form into the shared GlobalOptions and marks the options
 * as not being edited.
 */
package de.dallaria.quantitycalculation.action;

import de.dallaria.quantitycalculation.beans.GlobalOptions;
import de.dallaria.quantitycalculation.beans.cost.NetworkItems;

import org.apache.log4j.Logger;

public class ChooseAction extends BaseAction {

    public final static Logger log = Logger.getLogger(ChooseAction.class);
    
    private String _basicChoice;

    public ChooseAction(GlobalOptions globalOptions, NetworkItems networkItems) {
        super(globalOptions, networkItems);
    }

    public String getBasicChoice() {
        return _basicChoice;
    }

    public void setBasicChoice(String basicChoice) {
        this._basicChoice = basicChoice;
    }

    public String execute() throws Exception {
        GlobalOptions go = getGlobalOptions();
        go.setBasicChoice(this.getBasicChoice());
        // With isEdited false, ManholeAction and SectionAction validate reject a number that
        // already exists among the cost items.
        go.setIsEdited(false);

        return this.SUCCESS;
    }
}
