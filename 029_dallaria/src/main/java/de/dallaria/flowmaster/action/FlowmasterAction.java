package de.dallaria.flowmaster.action;

import de.dallaria.flowmaster.service.FlowmasterFacade;
import de.dallaria.flowmaster.service.GlobalFlowOptions;
import de.dallaria.flowmaster.service.ValidationFlowHelpers;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

import webwork.action.ActionContext;

public class FlowmasterAction extends FlowmasterBaseAction {
    /** Logger for this class */
    public static final Logger log = Logger
        .getLogger(FlowmasterAction.class);

    private String calculateType;
    private String profile;
    private String diameter;  // Durchmesser
    private String discharge; // Durchfluss
    private String slope;     // Gefälle
    private String depth;     // Wasserstandshöhe
    private String selfRoughValue;
    private String roughValue;
    private String kinValue;
    private String selfKinValue;
    private String appLocale;

    /**
     * @param globalFlowOptions
     * @param messageTranslator
     */
    public FlowmasterAction(GlobalFlowOptions globalFlowOptions, MessageTranslator messageTranslator) {
        super(globalFlowOptions, messageTranslator);
    }

    /**
     * This method gives the type of the calculateable values like slope,
     * discharge, depth etc.
     * @return
     */
    public String getCalculateType() {
        return calculateType;
    }

    /**
     * @return Returns the depth.
     */
    public String getDepth() {
        return depth;
    }

    /**
     * @return Returns the diameter.
     */
    public String getDiameter() {
        return diameter;
    }

    /**
     * @return Returns the discharge.
     */
    public String getDischarge() {
        return discharge;
    }

    /**
     * @return Returns the kinValue.
     */
    public String getKinValue() {
        return kinValue;
    }

    /**
     * @return Returns the profile.
     */
    public String getProfile() {
        return profile;
    }

    /**
     * @return Returns the roughValue.
     */
    public String getRoughValue() {
        return roughValue;
    }

    /**
     * @return Returns the selfKinValue.
     */
    public String getSelfKinValue() {
        return selfKinValue;
    }

    /**
     * @return Returns the selfRoughValue.
     */
    public String getSelfRoughValue() {
        return selfRoughValue;
    }

    /**
     * @return Returns the slope.
     */
    public String getSlope() {
        return slope;
    }

    /**
     * @param calculateType  The type to be calculated
     */
    public void setCalculateType(String calculateType) {
        this.calculateType = calculateType;
    }

    /**
     * @param depth  The depth to set.
     */
    public void setDepth(String depth) {
        this.depth = depth;
    }

    /**
     * @param diameter  The diameter to set.
     */
    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    /**
     * @param discharge  The discharge to set.
     */
    public void setDischarge(String discharge) {
        this.discharge = discharge;
    }

    /**
     * @param kinValue The kinValue to set.
     */
    public void setKinValue(String kinValue) {
        this.kinValue = kinValue;
    }

    /**
     * @param profile  The profile to set.
     */
    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * @param roughValue  The roughValue to set.
     */
    public void setRoughValue(String roughValue) {
        this.roughValue = roughValue;
    }

    /**
     * @param selfKinValue  The selfKinValue to set.
     */
    public void setSelfKinValue(String selfKinValue) {
        this.selfKinValue = selfKinValue;
    }

    /**
     * @param selfRoughValue  The selfRoughValue to set.
     */
    public void setSelfRoughValue(String selfRoughValue) {
        this.selfRoughValue = selfRoughValue;
    }

    /**
     * @param slope  The slope to set.
     */
    public void setSlope(String slope) {
        this.slope = slope;
    }

    /**
     * This method resets the input values
     * so everything can be calculated fresh.
     *
     * @return String  success
     */
    public String doReset() {
        log.debug("Made the reset for flowmaster");
        // Clearing the flag and the result map keeps the view from showing an earlier result. The
        // fields are set to "" rather than null so that the later equals and trim calls do not
        // throw.
        super.getGlobalFlowOptions().setCalculated(false);
        super.getGlobalFlowOptions().setResultMap(null);
        this.setCalculateType("");
        this.setDepth("");
        this.setDiameter("");
        this.setDischarge("");
        this.setKinValue("");
        this.setProfile("");
        this.setRoughValue("");
        this.setSelfKinValue("");
        this.setSelfRoughValue("");
        this.setSlope("");
        return SUCCESS;
    }
    /**
     * This method changes the Locale settings in the ActionContext and stores
     * the new Locale in the session.
     * @return
     */
    public String doChangeLocale() {
        log.debug("*** before setting locale");
        ActionContext context = ActionContext.getContext();
        log.debug("Locale in Context: "+context.getLocale());
        log.debug("Locale in Session: "+context.getSession().get("locale"));
        log.debug("Locale in HTTPSERVLETRequest: "+ActionContext.getRequest().getLocale());
        log.debug("Locale in HTTPSESSION: "+ActionContext.getRequest().getSession().getAttribute("locale"));
        // The attribute names go to standard output, not to the logger, and only while debug
        // logging is on.
        if(log.isDebugEnabled()){
            Enumeration attList = ActionContext.getRequest().getAttributeNames();
            while(attList.hasMoreElements()){
                System.out.println(attList.nextElement().toString());
            }
        }
        // Only "de" and "en" are accepted and mapped to de_DE and en_US. Any other code leaves the
        // context locale unchanged and only logs an error. appLocale must be set before this
        // action runs, because equals is called on it directly.
        if(appLocale.equals("de")){
            ActionContext.setLocale(new Locale("de","DE"));
            log.debug("changed Locale to de_DE");
        } else if(appLocale.equals("en")) {
            ActionContext.setLocale(new Locale("en","US"));
            log.debug("changed Locale to en_US");
        } else {
            log.error("Could not set locale");
        }
        // This runs in every branch, so the session always receives the context's current locale,
        // even when the code was not recognised. getLocaleFromContext reads this session entry
        // first, which is how the choice carries over to later requests.
        ActionContext.getSession().put("locale",ActionContext.getLocale());
        log.debug("*** after setting locale");
        log.debug("Locale in Context: "+context.getLocale());
        log.debug("Locale in Session: "+context.getSession().get("locale"));
        log.debug("Locale in HTTPSERVLETRequest: "+ActionContext.getRequest().getLocale());
        log.debug("Locale in HTTPSESSION: "+ActionContext.getRequest().getSession().getAttribute("locale"));
        return SUCCESS;
    }

    /**
     * This method calculates the corresponding values.
     *
     * @return String
     * @throws Exception
     */
    public String doCalculation() throws Exception {
        // The map keys are the names the facade reads: depth, diameter, discharge, slope,
        // roughness and viscosity.
        Map inputMap = new HashMap();
        /*******************************
         * Validation
         ******************************/
        doValidation();
        // With errors present, nothing is calculated and the previous result map stays in place,
        // yet SUCCESS is still returned. The view is expected to show the recorded errors.
        if (!this.getHasErrors()) {
            /***************************************
             * Get the GlobalFlowOptions that receive the result
             **************************************/
            GlobalFlowOptions go = super.getGlobalFlowOptions();

            /***********************************
             * The value to be calculated is passed as 0.0,
             * all others are taken from the input.
             ***********************************/
            if (!checkType("depth")) {
                // The calculated quantity goes to the facade as 0.0, and the other three come from
                // the form. For example, with calculateType "slope", a depth of "1,5" is sent as
                // 1.5 and slope as 0.0.
                inputMap.put("depth", getDecimalObject(this.getDepth().trim()));
            } else {
                inputMap.put("depth", new Double(0.0));
            }
            if (!checkType("diameter")) {
                inputMap.put("diameter",getDecimalObject(this.getDiameter().trim()));
            } else {
                inputMap.put("diameter", new Double(0.0));
            }
            if (!checkType("discharge")) {
                inputMap.put("discharge", getDecimalObject(this.getDischarge().trim()));
            } else {
                    inputMap.put("discharge", new Double(0.0));
                }
            if (!checkType("slope")) {
                inputMap.put("slope", getDecimalObject(this.getSlope().trim()));
            } else {
                inputMap.put("slope", new Double(0.0));
            }
            // Both getSelf... values are trimmed here even when a preset was chosen, so
            // selfRoughValue and selfKinValue must never be null at this point. doReset sets them
            // to "" for that reason.
            double usedRoughness = checkSelfValue(this.getRoughValue(), this
                .getSelfRoughValue().trim());
            inputMap.put("roughness", new Double(usedRoughness));
            double usedKinVis = checkSelfValue(this.getKinValue(), this
                .getSelfKinValue().trim());
            inputMap.put("viscosity", new Double(usedKinVis));

            /****************************************
             * All is collected and now do the calculation via the Facade by
             * using the formerly collected and converted information
             ***************************************/
            FlowmasterFacade facade = new FlowmasterFacade("statusflow");
            // The result map is stored before setCalculatedValue reads it back. The calculated
            // flag is set only afterwards, so it stays false if calculateChannel or the write-back
            // throws.
            go.setResultMap(facade.calculateChannel(this.getCalculateType(),
                this.getProfile(),this.getLocaleFromContext(), inputMap));
            this.setCalculatedValue(go.getResultMap());
            go.setCalculated(true);
        }
        return SUCCESS;
    }


    /**
     * This method is used for the Validation of the input fields.
     * Found problems are added as errors to the action.
     */
    public void doValidation() {
        log.debug("*** Enterd doValidation() ***");
        Locale locale = super.getLocaleFromContext();
        log.debug("Locale is "+locale.getCountry());
        // Discharge
        if(ValidationFlowHelpers.isEmpty(getDischarge()) && !getCalculateType().equals("discharge")){
            log.debug("Discharge is empty");
            this.addError("discharge",getMessageTranslator().getString(locale,"statusflow.errors.dischargeempty"));
        } else if (ValidationFlowHelpers.isInvalid(getDischarge(), ValidationFlowHelpers.POS_DOUBLE) && !getCalculateType().equals("discharge")){
            log.debug("Discharge is no double");
            this.addError("discharge",getMessageTranslator().getString(locale,"statusflow.errors.dischargeinvalid"));
        }

        // Depth
        if(ValidationFlowHelpers.isEmpty(getDepth()) && !getCalculateType().equals("depth")){
            this.addError("depth",getMessageTranslator().getString(locale,"statusflow.errors.depthempty"));
        } else if (ValidationFlowHelpers.isInvalid(getDepth(), ValidationFlowHelpers.POS_DOUBLE) && !getCalculateType().equals("depth")){
            this.addError("depth",getMessageTranslator().getString(locale,"statusflow.errors.depthinvalid"));
        }

        // Slope
        if(ValidationFlowHelpers.isEmpty(getSlope()) && !getCalculateType().equals("slope")){
            this.addError("slope",getMessageTranslator().getString(locale,"statusflow.errors.slopeempty"));
        } else if (ValidationFlowHelpers.isInvalid(getSlope(), ValidationFlowHelpers.POS_DOUBLE) && !getCalculateType().equals("slope")){
            this.addError("slope",getMessageTranslator().getString(locale,"statusflow.errors.slopeinvalid"));
        }

        // Diameter
        if(ValidationFlowHelpers.isEmpty(getDiameter()) && !getCalculateType().equals("diameter")){
            this.addError("diameter",getMessageTranslator().getString(locale,"statusflow.errors.diameterempty"));
        } else if (ValidationFlowHelpers.isInvalid(getDiameter(), ValidationFlowHelpers.POS_DOUBLE) && !getCalculateType().equals("diameter")){
            this.addError("diameter",getMessageTranslator().getString(locale,"statusflow.errors.diameterinvalid"));
        }

        // Kin. Viscosity
        if(getKinValue().equals("ownValue") && ValidationFlowHelpers.isEmpty(getSelfKinValue())){
            this.addError("selfKinValue",getMessageTranslator().getString(locale,"statusflow.errors.selfkinvalueempty"));
        } else if (ValidationFlowHelpers.isInvalid(getSelfKinValue(), ValidationFlowHelpers.POS_DOUBLE)){
            this.addError("selfKinValue",getMessageTranslator().getString(locale,"statusflow.errors.selfkinvalueinvalid"));
        }

        // Rough. Value
        if(getRoughValue().equals("ownValue") && ValidationFlowHelpers.isEmpty(getSelfRoughValue())){
            this.addError("selfRoughValue",getMessageTranslator().getString(locale,"statusflow.errors.selfroughvalueempty"));
        } else if (ValidationFlowHelpers.isInvalid(getSelfRoughValue(), ValidationFlowHelpers.POS_DOUBLE)){
            this.addError("selfRoughValue",getMessageTranslator().getString(locale,"statusflow.errors.selfroughvalueinvalid"));
        }

    }

    /**
     * Gives the locale code requested by the user.
     * @return appLocale
     */
    public String getAppLocale() {
        return appLocale;
    }
    /**
     * @param appLocale
     */
    public void setAppLocale(String appLocale) {
        this.appLocale = appLocale;
    }

    /************************************************************************
     * private methods for getting the Doubles from the user input or
     * setting them.
     ***********************************************************************/
    /*************************************************************************
     * Checks the value for what should be calculated and returns the added
     * value as true or false
     *
     * @param addedType
     * @return
     ************************************************************************/
    private boolean checkType(String addedType) {
        // This is true only for an exact, case-sensitive match with calculateType, and
        // calculateType must not be null.
        if (this.getCalculateType().equals(addedType)) {
            return true;
        } else {
            return false;
        }
    }

    /*************************************************************************
     * checks what ones value equals _ownValue_ and returns it.
     *
     * @param value
     * @param selfValue
     * @return
     ************************************************************************/
    private double checkSelfValue(String value, String selfValue) {
        log.debug("*** Entered checkSelfValue() ***");
        log.debug("value='"+value+"' and selfValue='"+selfValue+"'");
        // The literal "ownValue" selects the user's own number. Any other value must itself be
        // numeric, with either a comma or a point as the decimal separator. For example, "0,25"
        // gives 0.25.
        if (value.equals("ownValue")) {
            log.debug("selfValue equals 'ownValue'");
            return Double.parseDouble(selfValue.replace(',', '.'));
        }
        else{
            return Double.parseDouble(value.replace(',', '.'));
        }
    }
    private double getDecimal(String value) {
        return Double.parseDouble(value.replace(',', '.'));
    }
    /**
     * @param value
     * @return a decimal value as a Double object; the ',' from the
     *         String is replaced by '.'.
     */
    private Double getDecimalObject(String value) {
        // An empty string yields 0.0 rather than a parse error. Any other text that is not a
        // number makes Double.parseDouble throw NumberFormatException.
        if(value.equals("")){
            return new Double(0.0);
        }
        else return new Double(getDecimal(value));
    }
    /*******************************************************************
     * Sets the calculated value for the calculated type.
     *
     * @param resultMap
     *********************************************************************/
    private void setCalculatedValue(Map resultMap) {
        // This copies the result for the calculated quantity back into its form field so the page
        // shows it. The result map must contain a key equal to calculateType, otherwise toString
        // is called on null.
        if (this.getCalculateType().equals("discharge")) {
            this.setDischarge(resultMap.get("discharge").toString());
        } else if (this.getCalculateType().equals("slope")) {
            this.setSlope(resultMap.get("slope").toString());
        } else if (this.getCalculateType().equals("diameter")) {
            this.setDiameter(resultMap.get("diameter").toString());
        } else if (this.getCalculateType().equals("depth")) {
            this.setDepth(resultMap.get("depth").toString());
        }else{
            log.error("Could not set the calculated Value");
        }
    }


}
