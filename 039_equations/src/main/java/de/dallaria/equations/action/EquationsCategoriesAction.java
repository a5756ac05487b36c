package de.dallaria.equations.action;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * basic webwork action responsible for handling requests
 * for listing categories of the equation collection.
 * 
 */
public class EquationsCategoriesAction extends GeneralEquationsAction implements CommandDriven 
{
    public static final Logger log = Logger.getLogger(EquationsCategoriesAction.class);
    
    /** default execute method executes nothing as there are no 
     * values provided by any request 
     */
    public String execute() 
	{
        log.debug("execute()");
        
        log.debug("returned SUCCESS");
        return SUCCESS;
    }
}
