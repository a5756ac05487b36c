package de.dallaria.defendchall.action;

import de.dallaria.defendchall.beans.cost.NetworkItems;
import de.dallaria.defendchall.beans.pricing.GlobalOptions;

import java.util.Collection;

import webwork.action.ActionSupport;

/**
 * 
 * The BaseAction is an abstract action class that should be used as the parent class for all other actions in the application.
 * BaseAction is used to define setter and getter methods for the attributes of the action object and for JavaBeans used to pass
 * the data between several actions
 * 
 *
 */
public abstract class BaseAction extends ActionSupport {
	/**
	 * Both shared objects come in through the constructor, so every action built with the same
	 * instances reads and writes the same options and cost item list.
	 */
	private GlobalOptions _globalOptions;
	private NetworkItems _networkItems; 
	/**
	 * doRemoveEntry, doEdit and doLoad use this value to pick an entry in the cost item list,
	 * through get, delCostItem and addCostItem.
	 */
	private int _id;

	/**
	 * 
	 * BaseAction is created with a the given instances of GlobalOption and NetworkItems
	 * @param globalOptions a given GlobalOptions object
	 * @param networkItems a given NetworkItems object
	 * 
	 */
    public BaseAction(GlobalOptions globalOptions, NetworkItems networkItems) {	
    	setGlobalOptions(globalOptions);
    	setNetworkItems(networkItems); 
    }
    
    /**
     * Getter method for attribute _id
     * @return the _id of BaseAction
     */
    public int getId() {
    	return _id;
    }    

    /**
     * Getter method for attribute _networkItems
     * @return the NetworkItems object
     */
    public NetworkItems getNetworkItems() {
    	return _networkItems;
    }	
    


    /**
     * Getter method for attribute _globalOptions
     * @return the global options object
     */
    public GlobalOptions getGlobalOptions() {
    	return _globalOptions;
    }	
    
    /**
     * Method for using error messages to display in the client
     * @return errors the combination from field errors and error messages
     */
    public Collection getAllErrors() {    		
			// The result lists the general messages first, then the texts of the field errors; the
			// field names are not included.
			Collection errors = getErrorMessages();
			errors.addAll(getErrors().values());  
			//TODO: Dont know but: errors includes the fieldErros (field/error) 
			System.err.println("errors "+errors);
			return errors;
    }
    
    /**
     * Setter method for attribute _id
     * @param id the _id to set
     */
    public void setId(int id) {
    	_id = id;
    }
    
    /**
     * Setter method for attribute _networkItems
     * @param networkItems the NetworkItems object 
     */
    public void setNetworkItems(NetworkItems networkItems) {
    		_networkItems = networkItems; 
    }
    
    
    /**
     * Setter method for attribute _globalOptions
     * @param globalOptions the GlobalOptions object 
     */
    public void setGlobalOptions(GlobalOptions globalOptions) {
    	_globalOptions = globalOptions;
    }

    
}
