/*
 * Base for the WebWork actions. It keeps the GlobalOptions and NetworkItems beans given at
 * construction, so each subclass reads and changes the same option and network state.
 */
package de.dallaria.quantitycalculation.action;

import de.dallaria.quantitycalculation.beans.GlobalOptions;
import de.dallaria.quantitycalculation.beans.cost.NetworkItems;

import java.util.Collection;

import webwork.action.ActionSupport;

public abstract class BaseAction extends ActionSupport {

    private GlobalOptions _globalOptions;
    private NetworkItems _networkItems;

    public BaseAction(GlobalOptions globalOptions, NetworkItems networkItems) {
        this.setGlobalOptions(globalOptions);
        this.setNetworkItems(networkItems);
    }

    public NetworkItems getNetworkItems() {
        return _networkItems;
    }

    public GlobalOptions getGlobalOptions() {
        return _globalOptions;
    }



    /**
     * Joins the general error messages with the values of the per-field error map, dropping the
     * field names, and prints the result to standard error.
     */
    public Collection getAllErrors(){
        Collection errors = getErrorMessages();
        errors.addAll(getErrors().values());
        System.err.println("errors "+ errors);
        return errors;

    }

    public void setNetworkItems(NetworkItems networkItems) {
        this._networkItems = networkItems;
    }

    public void setGlobalOptions(GlobalOptions globalOptions) {
        this._globalOptions = globalOptions;
    }



}
