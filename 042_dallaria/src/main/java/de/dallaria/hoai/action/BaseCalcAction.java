package de.dallaria.hoai.action;

import de.dallaria.hoai.beans.GlobalOptions;

import org.apache.log4j.Logger;

import webwork.action.ActionSupport;

/**
 * This is the base class for all calculation action classes. These classes do perform action on user inputs etc..
 * 
 *
 */
public abstract class BaseCalcAction extends ActionSupport {

    /**
     * The log for this instance.
     */
    public static final Logger log = Logger.getLogger(BaseCalcAction.class);

    /**
     * all session based options
     */
    private GlobalOptions _globalOptions;
     
    /**
     * The service mode for calculation.
     */
    private String serviceMode;

    /**
     * If this field is set the service mode will be changed.
     */
    private String submitServiceMode;

    /**
     * If this field is set the values entered by the user will be calculated.
     */
    private String submitValues;

    /**
     * If this field is set the additional expenditures will be calculated.
     */
    private String additionalExpCheck;

    /**
     * The additional expenditures and their representation on the screen.
     */
    private String additionalExp;

    /**
     * Get the value of submitServiceMode.
     * 
     * @return submit service mode.
     */
    public String getSubmitServiceMode() {
        return submitServiceMode;
    }

    /**
     * Get value of service mode.
     * 
     * @return a string, that represents the value.
     */
    public String getServiceMode() {
        return serviceMode;
    }

    /**
     * Get the client options for the calculating activities.
     * 
     * @return the client options
     **/
    public GlobalOptions getGlobalOptions() {
        return _globalOptions;
    }

    /**
     * Get the values of additionalExpCheck.
     * 
     * @return a string with value "on" if set
     */
    public String getAdditionalExpCheck() {
        return additionalExpCheck;
    }

    /**
     * Get the values of additionalExp.
     * 
     * @return a string with the value
     */
    public String getAdditionalExp() {
        return additionalExp;
    }

    /**
     * Get the values of submitValues.
     * 
     * @return a string
     */
    public String getSubmitValues() {
        return submitValues;
    }

    /**
     * Set value of property serviceMode.
     * 
     * @param serviceMode
     *           New attribute value.
     */
    public void setServiceMode(String serviceMode) {
        // The string is kept unparsed. It is only converted to a number in doChangeServiceMode.
        this.serviceMode = serviceMode;
        log.debug("Attribute \"serviceMode\" set to: " + serviceMode);
    }

    /**
     * Set value of property submitServiceMode.
     * 
     * @param submitServiceMode
     *           New attribute value.
     */
    public void setSubmitServiceMode(String submitServiceMode) {
        this.submitServiceMode = submitServiceMode;
        log.debug("Attribute \"submitServiceMode\" set to: " + submitServiceMode);
    }

    /**
     * Set value of property globalOptions.
     * 
     * @param globalOptions
     *           New property value.
     */
    public void setGlobalOptions(GlobalOptions globalOptions) {
        _globalOptions = globalOptions;
        log.debug("Attribute \"globalOptions\" set to: " + globalOptions);
    }

    /**
     * Set value of property additionalExpCheck.
     * 
     * @param additionalExpCheck
     *           New property value.
     */
    public void setAdditionalExpCheck(String additionalExpCheck) {
        this.additionalExpCheck = additionalExpCheck;
        log.debug("Attribute \"additionalExpCheck\" set to: " + additionalExpCheck);
    }

    /**
     * Set value of property additionalExp.
     * 
     * @param additionalExp
     *           New property value.
     */
    public void setAdditionalExp(String additionalExp) {
        this.additionalExp = additionalExp;
        log.debug("Attribute \"additionalExp\" set to: " + additionalExp);
    }

    /**
     * Set value of property submitValues.
     * 
     * @param submitValues
     *           New property value.
     */
    public void setSubmitValues(String submitValues) {
        this.submitValues = submitValues;
        log.debug("Attribute \"submitValues\" set to: " + submitValues);
    }

    /**
     * Only the reference is stored, so every change made through getGlobalOptions() lands in the
     * object passed in here.
     */
    public BaseCalcAction(GlobalOptions globalOptions) {
        setGlobalOptions(globalOptions);
    }

    /**
     * Reset all values to default, if the service mode changes.
     * 
     * @throws Exception
     */
    public String doChangeServiceMode() throws Exception {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric serviceMode, and
        // the exception leaves this method. Selecting the mode already stored keeps every entered
        // value.
        if (_globalOptions.getServiceMode() != Integer.parseInt(serviceMode)) {
            _globalOptions.setServiceMode(Integer.parseInt(serviceMode));

            // A mode change drops the result and all input that depends on the mode. The phase
            // array in particular is built for one service mode.
            _globalOptions.setResult(null);
            _globalOptions.setServicePhase(null);
            _globalOptions.setLpArray(null);

            // Each checkbox flag is cleared together with its value, so no flag stays on with a
            // null value behind it.
            _globalOptions.setSiteSupervCheck(false);
            _globalOptions.setSiteSuperv(null);

            _globalOptions.setReBuildFurbishCheck(false);
            _globalOptions.setReBuildFurbish(null);

            _globalOptions.setAdditionalExpCheck(false);
            _globalOptions.setAdditionalExp(null);
        }
        // SUCCESS is returned whether or not the mode changed.
        log.debug("returned SUCCESS");
        return SUCCESS;
    }

}
