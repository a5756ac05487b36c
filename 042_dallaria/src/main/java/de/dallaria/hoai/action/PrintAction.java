package de.dallaria.hoai.action;

import de.dallaria.hoai.beans.GlobalOptions;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * Copies the print header fields into the session options and sets the printerReady flag. No
 * calculation is done here.
 */
public class PrintAction extends BaseCalcAction implements CommandDriven {
    public static final Logger log = Logger.getLogger(PrintAction.class);

    /** The client for the current calculation */
    private String client = "";

    /** The building project for the current calculation */
    private String buildingProject = "";

    /** The date for the current calculation, input by user */
    private String date = "";

    /**
     * The notes for the current calculation
     */
    private String notes = "";

    /**
     * Create the action with the session based options.
     */
    public PrintAction(GlobalOptions globalOptions) {
        super(globalOptions);
    }

    /**
     * Set the printerReady flag.
     * 
     * @return success/error message
     * @throws Exception
     */
    public String doPrint() throws Exception {
        // Stays true until the next doCalculate that does not change the service mode sets it back
        // to false.
        getGlobalOptions().setPrinterReady(true);
        // Save the user input in the GlobalOptions, so they are not get lost.
        getGlobalOptions().setClient(getClient());
        // A field the request never set is stored as its empty-string default.
        getGlobalOptions().setBuildingProject(getBuildingProject());
        // The date is stored as typed. Nothing here parses or checks it.
        getGlobalOptions().setDate(getDate());
        getGlobalOptions().setNotes(getNotes());
        // Returns SUCCESS without checking that a result exists in the options.
        log.debug("returned success");
        return SUCCESS;
    }

    /**
     * Get value of buildingProject.
     * 
     * @return the given value
     */
    public String getBuildingProject() {
        return buildingProject;
    }

    /**
     * Set value of property buildingProject.
     * 
     * @param buildingProject
     *           New simple property value.
     */
    public void setBuildingProject(String buildingProject) {
        this.buildingProject = buildingProject;
        log.debug("Attribute \"buildingProject\" set to: " + buildingProject);
    }

    /**
     * Get value of client.
     * 
     * @return the given value
     */
    public String getClient() {
        return client;
    }

    /**
     * Set value of property client.
     * 
     * @param client
     *           New simple property value.
     */
    public void setClient(String client) {
        this.client = client;
        log.debug("Attribute \"client\" set to: " + client);
    }

    /**
     * Get value of date.
     * 
     * @return the given value
     */
    public String getDate() {
        return date;
    }

    /**
     * Set value of property date.
     * 
     * @param date
     *           New simple property value.
     */
    public void setDate(String date) {
        this.date = date;
        log.debug("Attribute \"date\" set to: " + date);
    }

    /**
     * Get value of notes.
     * 
     * @return the given value
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Set value of property notes.
     * 
     * @param notes
     *           New simple property value.
     */
    public void setNotes(String notes) {
        this.notes = notes;
        log.debug("Attribute \"notes\" set to: " + notes);
    }

}
