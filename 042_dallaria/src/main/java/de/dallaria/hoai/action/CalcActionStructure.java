package de.dallaria.hoai.action;

import de.dallaria.helpers.ValidationHelpers;
import de.dallaria.hoai.beans.FeeCalculationStructure;
import de.dallaria.hoai.beans.GlobalOptions;
import de.dallaria.hoai.beans.ServicePhaseCalculationStructure;
import de.dallaria.hoai.helpers.ConvertArrays;
import de.dallaria.hoai.helpers.NumberConversion;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * Calculation action for service mode 2. When values were submitted, doCalculate copies the
 * request fields into the session options, validates them and stores the result there. Other
 * submits only change the service mode.
 */
public class CalcActionStructure extends BaseCalcAction implements CommandDriven {

    /**
     * Hides the logger of BaseCalcAction. Inside this class, log means this logger.
     */
    public static final Logger log = Logger.getLogger(CalcActionStructure.class);

    // Constants for min and max values to validate
    private static final double COST_MIN = 10226;
    /**
     * The cost bounds in euros are inclusive: 10226 and 15338756 pass, 10225.99 fails.
     */
    private static final double COST_MAX = 15338756;
    /**
     * The percentage bounds are inclusive: "3" and "7" pass, "7,5" fails.
     */
    private static final double ADDITIONAL_EXP_MIN = 3;
    private static final double ADDITIONAL_EXP_MAX = 7;

    /**
     * The service phases selected by the user.
     */
    private String[] servicePhase;

    /**
     * The owner portion entered by the user for ServicePhase 1.
     */
    private String lp1 = "";

    /** The owner portion for ServicePhase 2. */
    private String lp2 = "";

    /** The owner portion for ServicePhase 3. */
    private String lp3 = "";

    /** The owner portion for ServicePhase 4. */
    private String lp4 = "";

    /** The owner portion for ServicePhase 5. */
    private String lp5 = "";

    /** The owner portion for ServicePhase 6. */
    private String lp6 = "";

    /** The cost entered by the user. */
    private String cost = "";

    /**
     * The fee area for the calculation of the fee.
     */
    private String feeArea = "";

    /**
     * The purview for the calculation of the fee.
     */
    private String purview = "";

    /**
     * Create the action with the session based options.
     */
    public CalcActionStructure(GlobalOptions globalOptions) {
        super(globalOptions);
    }

    /**
     * Perform the calculation.
     * 
     * @return success/error message
     * @throws Exception
     */
    public String doCalculate() throws Exception {
        GlobalOptions go = getGlobalOptions();

        // Set before the phases are converted, because convertServicePhase reads the mode from the
        // options. As a result, doChangeServiceMode later compares the requested mode against 2,
        // not against the mode stored before this request.
        go.setServiceMode(2);
        // Mode 2 has no site supervision; a flag left from mode 1 must not excuse missing phases.
        go.setSiteSupervCheck(false);

        // Stored raw and before validation. The formatting after a successful calculation changes
        // only this action's field, not this stored value.
        go.setCost(cost);

        // true, if checkbox is set
        if (getAdditionalExpCheck() != null && !getAdditionalExpCheck().equals("")) {
            // Any non-empty value counts as checked, not only "on".
            go.setAdditionalExpCheck(true);
        } else {
            go.setAdditionalExpCheck(false);
        }
        // Copied whether or not the checkbox is set.
        go.setAdditionalExp(getAdditionalExp());

        ConvertArrays ca = new ConvertArrays();

        // convert service phases to a boolean array, false=not selected
        if (getServicePhase() == null) {
            // A request without any selected phase leaves the array null. One empty entry keeps
            // the converter and checkServiceFields away from null, and it makes validate report
            // that no phase was chosen.
            String[] servicePhaseTemp = { "" };
            setServicePhase(servicePhaseTemp);
        }

        boolean[] phases = ca.convertServicePhase(getServicePhase(), go.getServiceMode());
        go.setServicePhase(phases);

        // Indexes 0 to 5 hold lp1 to lp6. They are stored before validation, so the options keep
        // the raw input even when the calculation is refused.
        String[] lpArray = new String[6];

        // persist the lp-values in the GlobalOptions
        lpArray[0] = getLp1();
        lpArray[1] = getLp2();
        lpArray[2] = getLp3();
        lpArray[3] = getLp4();
        lpArray[4] = getLp5();
        lpArray[5] = getLp6();
        go.setLpArray(lpArray);

        // submitValues takes precedence over a service mode change. validate() reads the phases
        // and the checkbox flag from the options, so it must run after they were stored above.
        if (super.getSubmitValues() != null)
        {
            // validate the user input
            validate();

            // if there are no validation errors perform calculation
            if (!getHasErrors()) {
                log.debug("Found no Errors");

                // convert table lp values (String) to array lp (double)
                double[] lp = ca.giveLPArray(getLp1(), getLp2(), getLp3(), getLp4(), getLp5(),
                        getLp6());

                FeeCalculationStructure fcs = new FeeCalculationStructure();
                double fee = fcs.calcFee(getFeeArea(), NumberConversion.getDouble(getCost()),
                        getPurview());

                log.debug("Fee=" + fee);

                ServicePhaseCalculationStructure spcs = new ServicePhaseCalculationStructure();
                // -1 is passed when the field is empty. With the checkbox set, an empty field is
                // already rejected by validate, so -1 only reaches the calculation with the
                // checkbox off.
                double additionalExp = -1;
                if(!getAdditionalExp().equals("")) {
                    additionalExp = NumberConversion.getDouble(getAdditionalExp());
                }
                
                go.setResult(
                        spcs.calcServicePhases(
                                NumberConversion.getDouble(getCost()), 
                                fee, 
                                phases, 
                                lp, 
                                false, 0, 
                                go.isAdditionalExpCheck(),
                                additionalExp, 
                                false, 0));
                // Reformatted only after a successful calculation. Input that failed validation
                // stays as typed.
                setCost(spcs.format(NumberConversion.getDouble(getCost())));
            }
            // there were validation errors, do not perform calculation
            else {
                // Clears any earlier result so that none remains beside the new errors.
                go.setResult(null);
            }
        }
        // when changing the service mode, no checking will be done
        else if (super.getSubmitServiceMode() != null || super.getServiceMode() != null) {
            log.debug("Changing service mode to " + 1);
            return super.doChangeServiceMode();
        }

        // Don't display the pdf version of the result
        go.setPrinterReady(Boolean.FALSE);
        log.debug("returned success");
        return SUCCESS;
    }

    /**
     * Validate the user input.
     */
    public void validate() {
        // Collects every error instead of stopping at the first. It reads sp[0] to sp[5], so the
        // converted phase array needs at least six entries.
        log.debug("validate():ServicePhase");
        
        GlobalOptions go = getGlobalOptions();
        
        boolean[] sp = go.getServicePhase();

        // Missing phases are accepted when site supervision is checked.
        if (checkServiceFields(getServicePhase()) && !go.isSiteSupervCheck()) {
            addError("servicePhase", "Sie haben keine Leistungsphase(n) angew\u00e4hlt");
        }

        // The same rule applies to all six fields. A selected phase needs a value, and because of
        // the else an empty one gets only the "must be given" error. An unselected phase may stay
        // empty, since isInvalid accepts empty input, but any text must still match POS_DOUBLE.
        if (sp[0] && ValidationHelpers.isEmpty(getLp1())) {
            addError("lp1",
                    "Der prozentuale Eigenanteil für Leistungsphase 1 muss angegeben werden.");
        } else if (ValidationHelpers.isInvalid(getLp1(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp1",
                    "Der prozentuale Eigenanteil für Leistungsphase 1 ist fehlerhaft");
        }

        if (sp[1] && ValidationHelpers.isEmpty(getLp2())) {
            addError("lp2",
                    "Der prozentuale Eigenanteil für Leistungsphase 2 muss angegeben werden.");
        } else if (ValidationHelpers.isInvalid(getLp2(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp2",
                    "Der prozentuale Eigenanteil für Leistungsphase 2 ist fehlerhaft");
        }

        if (sp[2] && ValidationHelpers.isEmpty(getLp3())) {
            addError("lp3",
                    "Der prozentuale Eigenanteil für Leistungsphase 3 muss angegeben werden.");
        } else if (ValidationHelpers.isInvalid(getLp3(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp3",
                    "Der prozentuale Eigenanteil für Leistungsphase 3 ist fehlerhaft");
        }

        if (sp[3] && ValidationHelpers.isEmpty(getLp4())) {
            addError("lp4",
                    "Der prozentuale Eigenanteil für Leistungsphase 4 muss angegeben werden.");
        } else if (ValidationHelpers.isInvalid(getLp4(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp4",
                    "Der prozentuale Eigenanteil für Leistungsphase 4 ist fehlerhaft");
        }

        if (sp[4] && ValidationHelpers.isEmpty(getLp5())) {
            addError("lp5",
                    "Der prozentuale Eigenanteil für Leistungsphase 5 muss angegeben werden.");
        } else if (ValidationHelpers.isInvalid(getLp5(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp5",
                    "Der prozentuale Eigenanteil für Leistungsphase 5 ist fehlerhaft");
        }

        if (sp[5] && ValidationHelpers.isEmpty(getLp6())) {
            addError("lp6",
                    "Der prozentuale Eigenanteil für Leistungsphase 6 muss angegeben werden.");
        } else if (ValidationHelpers.isInvalid(getLp6(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp6",
                    "Der prozentuale Eigenanteil für Leistungsphase 6 ist fehlerhaft");
        }

        // An empty cost passes this format check and only gets the next error, so the cost field
        // never receives both.
        if ( ValidationHelpers.isInvalid(getCost(), ValidationHelpers.POS_DOUBLE)) {
            addError("cost", "Die anrechenbaren Kosten sind fehlerhaft");
        }
        
        if (ValidationHelpers.isEmpty(getCost())) {
            addError("cost", "Es müssen anrechenbaren Kosten angegeben werden");
        }
        

        if (go.isAdditionalExpCheck()) {
            if (ValidationHelpers.isEmpty(getAdditionalExp())) {
                addError("additionalExp",
                        "Der prozentuale Zuschlag für die Nebenkosten muss angegeben werden.");
            } else if (ValidationHelpers.isInvalid(getAdditionalExp(), ValidationHelpers.POS_DOUBLE)) {
                addError("additionalExp",
                "Der prozentuale Zuschlag für die Nebenkosten ist fehlerhaft.");
            } else {
                // POS_DOUBLE allows a comma, which Double.parseDouble does not accept: "4,5"
                // becomes "4.5" and parses to 4.5.
                double additionalExp = Double.parseDouble(getAdditionalExp().replace(',','.'));
                if (additionalExp < ADDITIONAL_EXP_MIN || additionalExp > ADDITIONAL_EXP_MAX)
                    addError(
                            "additionalExp",
                            "Der prozentuale Zuschlag für die Nebenkosten muss zwischen "
                                    + NumberConversion.round(ADDITIONAL_EXP_MIN, 1) + " und "
                                    + NumberConversion.round(ADDITIONAL_EXP_MAX, 1) + " Prozent liegen.");
            }
        } else {
            // field is not checked but needs to be a valid value
            if (ValidationHelpers.isInvalid(getAdditionalExp(), ValidationHelpers.POS_DOUBLE)) {
                // With the checkbox off, the text is format-checked but never range-checked.
                addError("additionalExp",
                        "Der prozentuale Zuschlag für die Nebenkosten ist fehlerhaft.");
            }
        }

        // The range check runs only after both checks above passed, so cost gets at most one
        // error. For example, "12345,67" becomes 12345.67, which lies inside the range.
        if (!ValidationHelpers.isEmpty(getCost())
                && !ValidationHelpers.isInvalid(getCost(), ValidationHelpers.POS_DOUBLE)) {
            double cost = Double.parseDouble(getCost().replace(',', '.'));
            if (cost < COST_MIN || cost > COST_MAX)
                addError("cost", "Die anrechenbaren Kosten müssen zwischen "
                        + NumberConversion.round(COST_MIN, 1) + " und "
                        + NumberConversion.round(COST_MAX, 1) + " Euro liegen");
        }
    }

    /**
     * Returns true when no entry is non-empty, meaning no phase is selected. An empty array also
     * returns true. vals must not be null.
     */
    private boolean checkServiceFields(String[] vals) {
        for (int i = 0; i < vals.length; i++) {
            log.debug("checkServiceFields()");
            log.debug("value=" + vals[i]);
            if (vals[i] != null && !vals[i].equals("")) {
                log.debug("return false");
                return false;
            }
        }
        log.debug("return true");
        return true;
    }

    /**
     * Get value of cost.
     * 
     * @return the cost
     */
    public String getCost() {
        return cost;
    }

    /**
     * Set value of property cost.
     * 
     * @param cost
     *           New attribute value.
     */
    public void setCost(String cost) {
        this.cost = cost;
        log.debug("Attribute \"cost\" set to: " + cost);
    }

    /**
     * Get the selected fee area.
     * 
     * @return the value of feeArea
     */
    public String getFeeArea() {
        return feeArea;
    }

    /**
     * Set value of property feeArea.
     * 
     * @param feeArea
     *           New attribute value.
     */
    public void setFeeArea(String feeArea) {
        this.feeArea = feeArea;
        log.debug("Attribute \"feeArea\" set to: " + feeArea);
    }

    /**
     * Get value of lp1.
     * 
     * @return the value of lp1
     */
    public String getLp1() {
        return lp1;
    }

    /**
     * Set value of property lp1.
     * 
     * @param lp1
     *           New attribute value.
     */
    public void setLp1(String lp1) {
        this.lp1 = lp1;
        log.debug("Attribute \"lp1\" set to: " + lp1);
    }

    /**
     * Get value of lp2.
     * 
     * @return the value of lp2
     */
    public String getLp2() {
        return lp2;
    }

    /**
     * Set value of property lp2.
     * 
     * @param lp2
     *           New attribute value.
     */
    public void setLp2(String lp2) {
        this.lp2 = lp2;
        log.debug("Attribute \"lp2\" set to: " + lp2);
    }

    /**
     * Get value of lp3.
     * 
     * @return the value of lp3
     */
    public String getLp3() {
        return lp3;
    }

    /**
     * Set value of property lp3.
     * 
     * @param lp3
     *           New attribute value.
     */
    public void setLp3(String lp3) {
        this.lp3 = lp3;
        log.debug("Attribute \"lp3\" set to: " + lp3);
    }

    /**
     * Get value of lp4.
     * 
     * @return the value of lp4
     */
    public String getLp4() {
        return lp4;
    }

    /**
     * Set value of property lp4.
     * 
     * @param lp4
     *           New attribute value.
     */
    public void setLp4(String lp4) {
        this.lp4 = lp4;
        log.debug("Attribute \"lp4\" set to: " + lp4);
    }

    /**
     * Get value of lp5.
     * 
     * @return the value of lp5
     */
    public String getLp5() {
        return lp5;
    }

    /**
     * Set value of property lp5.
     * 
     * @param lp5
     *           New attribute value.
     */
    public void setLp5(String lp5) {
        this.lp5 = lp5;
        log.debug("Attribute \"lp5\" set to: " + lp5);
    }

    /**
     * Get value of lp6.
     * 
     * @return the value of lp6
     */
    public String getLp6() {
        return lp6;
    }

    /**
     * Set value of property lp6.
     * 
     * @param lp6
     *           New attribute value.
     */
    public void setLp6(String lp6) {
        this.lp6 = lp6;
        log.debug("Attribute \"lp6\" set to: " + lp6);
    }

    /**
     * Get value of purview.
     * 
     * @return the value of purview
     */
    public String getPurview() {
        return purview;
    }

    /**
     * Set value of property purview.
     *
     * @param purview
     *           New attribute value.
     */
    public void setPurview(String purview) {
        this.purview = purview;
        log.debug("Attribute \"purview\" set to: " + purview);
    }

    /**
     * Get value of servicePhase.
     * 
     * @return the value of servicePhase
     */
    public String[] getServicePhase() {
        return servicePhase;
    }

    /**
     * Set value of property servicePhase.
     * 
     * @param servicePhase
     *           New attribute value.
     */
    public void setServicePhase(String[] servicePhase) {
        this.servicePhase = servicePhase;
        if (getServicePhase() != null && getServicePhase().length > 0) {
            for (int i = 0; i < getServicePhase().length; i++) {
                log.debug("Value servicePhase[" + i + "]=" + getServicePhase()[i]);
            }
        } else {
            log.debug("Attribute \"servicePhase\" set to: " + "null");
        }
    }
}
