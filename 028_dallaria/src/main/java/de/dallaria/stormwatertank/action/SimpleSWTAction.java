/*
 * Takes the stormwater tank form inputs as strings and checks them in validate(). When validation
 * passes, doCalculate() turns them into numbers on a SimpleProcedureSWT, runs
 * CalculationService.assessSWT with the rainfall table chosen by index, and copies the results
 * into the shared SessionValues. Validation errors are recorded per field name through addError,
 * and doCalculate skips the calculation when any exist. The command returns "success" in both
 * cases, so the outcome shows only in the recorded errors and in the session values, which keep
 * their previous results when validation fails.
 */
package de.dallaria.stormwatertank.action;

import de.dallaria.rainfalltable.io.RainfallTableGenerator;
import de.dallaria.rainfalltable.rainfallstats.RainfallTable;
import de.dallaria.stormwater.util.SessionValues;
import de.dallaria.stormwater.util.ValidationHelper;
import de.dallaria.stormwatertank.overflow.CalculationService;
import de.dallaria.stormwatertank.overflow.SimpleProcedureSWT;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class SimpleSWTAction extends BaseAction implements CommandDriven {

	/**
	 * Shared by all instances; doCalculate logs at debug level on entry and after a finished
	 * calculation.
	 */
	public static final Logger log = Logger.getLogger(SimpleSWTAction.class);

    /* Field declarations */
    private String drainageAreaSewer;
    /**
     * Form inputs are kept as raw strings so that validate() can match them against patterns
     * before doCalculate() parses them; a malformed entry then becomes a field error instead of a
     * NumberFormatException.
     */
    private String pavedArea;
    private String permeableArea;
    private String psimb;
    private String psimnb;
    private String givenThrottleValueDis;
    private String dryWeatherFlow;
    private String factorZ;
    private String rainTable;
    private String flowTime;
    private String overrunFrequency;
    private String factorA;


    /**
     * Passes the session values and generator up to BaseAction; the form fields stay null until
     * their setters are called.
     */
    public SimpleSWTAction(SessionValues sessionValues, RainfallTableGenerator generator) {
    	super(sessionValues, generator);
    }


    public String getDrainageAreaSewer() {
        return drainageAreaSewer;
    }        
    public String getDryWeatherFlow() {
        return dryWeatherFlow;
    }

    public String getFactorA() {
        return factorA;
    }

    public String getFactorZ() {
        return factorZ;
    }
    public String getGivenThrottleValueDis() {
        return givenThrottleValueDis;
    }
    public String getOverrunFrequency() {
        return overrunFrequency;
    }
    public String getPavedArea() {
        return pavedArea;
    }
    public String getPermeableArea() {
        return permeableArea;
    }
    public String getPsimb() {
        return psimb;
    }
    public String getPsimnb() {
        return psimnb;
    }
    public String getRainTable() {
        return rainTable;
    }
    public String getFlowTime() {
        return flowTime;
    }
    public void setDrainageAreaSewer(String drainageAreaSewer) {
        this.drainageAreaSewer = drainageAreaSewer;
    }
    public void setDryWeatherFlow(String dryWeatherFlow) {
        this.dryWeatherFlow = dryWeatherFlow;
    }

    public void setFactorA(String factorA) {
        this.factorA = factorA;
    }
    public void setFactorZ(String factorZ) {
        this.factorZ = factorZ;
    }

    public void setGivenThrottleValueDis(String givenThrottleValueDis) {
        this.givenThrottleValueDis = givenThrottleValueDis;
    }

    public void setOverrunFrequency(String overrunFrequency) {
        this.overrunFrequency = overrunFrequency;
    }

    public void setPavedArea(String pavedArea) {
        this.pavedArea = pavedArea;
    }
    public void setPermeableArea(String permeableArea) {
        this.permeableArea = permeableArea;
    }
    public void setPsimb(String psimb) {
        this.psimb = psimb;
    }
    public void setPsimnb(String psimnb) {
        this.psimnb = psimnb;
    }
    public void setRainTable(String rainTable) {
        this.rainTable = rainTable;
    }
    public void setFlowTime(String flowTime) {
        this.flowTime = flowTime;
    }

    /**
     * Assesses the stormwater tank with the selected rainfall table
     * and stores the results in the session values.
     *
     * @return A result string 'success'
     */
    public String doCalculate() {

        log.debug("We are in doCalculate()! Great!");

        // doCalculate runs validate() itself, so its errors are in place before getHasErrors is
        // checked on the next line.
        validate();
        // On any field error nothing below runs: there is no parsing and no calculation, and the
        // session values are left as they were.
        if (!super.getHasErrors()) {
            CalculationService cs = new CalculationService();
            // rainTable holds a position in the generator's table list, so "0" picks the first
            // table; the entry is cast to RainfallTable.
            RainfallTable rft = (RainfallTable) super.getRainFallTableList().get(Integer.parseInt(rainTable));

            // Each validated string is parsed and set on this procedure object, which is then
            // passed to assessSWT together with the chosen table.
            SimpleProcedureSWT spswt = new SimpleProcedureSWT();
            // Double.parseDouble accepts only a point, so commas allowed by the validator are
            // turned into points: "12,5" becomes 12.5.
            spswt.setPavedArea(Double.parseDouble(pavedArea.replace(',', '.')));
            spswt.setPsimb(Double.parseDouble(psimb.replace(',', '.')));
            spswt.setPermeableArea(Double.parseDouble(permeableArea.replace(',', '.')));
            spswt.setPsimnb(Double.parseDouble(psimnb.replace(',', '.')));
            spswt.setGivenThrottleValveDis(Double.parseDouble(givenThrottleValueDis.replace(',', '.')));
            spswt.setDryWeatherFlow(Double.parseDouble(dryWeatherFlow.replace(',', '.')));
            // factorZ is checked by validate() like the other numeric fields.
            spswt.setFz(Double.parseDouble(factorZ.replace(',', '.')));
            // A form like ",5" also passes validation; the replace turns it into ".5", which
            // parses to 0.5, and "4," becomes "4.", which parses to 4.0.
            spswt.setTf(Double.parseDouble(flowTime.replace(',', '.')));

            // The results are read from cs only after this call, so they come from this run.
            cs.assessSWT(spswt, rft);

            // The table and the four results are written to the shared SessionValues, replacing
            // those of an earlier calculation, so later requests that share this object see them.
            super.getSessionValues().setCalculatedSpecificVolumes(cs.getCalculatedSpecificVolumes());
            super.getSessionValues().setTable(rft);
            super.getSessionValues().setVolume(cs.getVolume());
            super.getSessionValues().setQdrru(cs.getQdrru());
            super.getSessionValues().setMaximum(cs.getMaximum());
            log.debug("Volume is" + cs.getVolume());
        }
        // Returned on both paths; the errors stay attached to the action under their field names.
        return "success";
    }

    /**
     * Simple validation using a helper class.
     */
    public void validate() {

        ////// Assessing stormwater tank
        if (ValidationHelper.isEmpty(getPavedArea())) {
            // Each field is tested for emptiness first because isInvalid treats null and "" as
            // valid and POS_DOUBLE_INCL_0 also matches ""; the else-if gives a field at most one
            // message.
            addError("pavedArea", "Die befestigte Fl\u00e4che muss angegeben werden.");
        } else if (ValidationHelper.isInvalid(getPavedArea(), ValidationHelper.POS_DOUBLE_INCL_0)) {
            // POS_DOUBLE_INCL_0 accepts "0", "12,5" or "3." but rejects "-3", "1.2.3" and " 4": it
            // allows no sign, at most one separator and no spaces.
            addError("pavedArea", "Die befestigte Fl\u00e4che ist fehlerhaft");
        }

        if (ValidationHelper.isEmpty(getPermeableArea())) {
            addError("permeableArea", "Die unbefestigte Fl\u00e4che muss angegeben werden.");
        } else if (ValidationHelper.isInvalid(getPermeableArea(), ValidationHelper.POS_DOUBLE_INCL_0)) {
            addError("permeableArea", "Die unbefestigte Fl\u00e4che ist fehlerhaft");
        }

        if (ValidationHelper.isEmpty(getPsimb())) {
            addError("psimb", "Der Abflussbeiwert der befestigten Fl\u00e4che muss angegeben werden.");
        } else if (ValidationHelper.isInvalid(getPsimb(), ValidationHelper.POS_DOUBLE_INCL_0)) {
            addError("psimb", "Der Abflussbeiwert der befestigten Fl\u00e4che ist fehlerhaft");
        }

        if (ValidationHelper.isEmpty(getPsimnb())) {
            addError("psimnb", "Der Abflussbeiwert der unbefestigten Fl\u00e4che muss angegeben werden.");
        } else if (ValidationHelper.isInvalid(getPsimnb(), ValidationHelper.POS_DOUBLE_INCL_0)) {
            addError("psimnb", "Der Abflussbeiwert der unbefestigten Fl\u00e4che ist fehlerhaft");
        }

        if (ValidationHelper.isEmpty(getGivenThrottleValueDis())) {
            addError("givenThrottleValueDis", "Die vorgegebene Drosselabflu\u00dfspende muss angegeben werden.");
        } else if (ValidationHelper.isInvalid(getGivenThrottleValueDis(), ValidationHelper.POS_DOUBLE_INCL_0)) {
            addError("givenThrottleValueDis", "Die vorgegebene Drosselabflu\u00dfspende ist fehlerhaft");
        }

        // Same two-step check as above, so an empty dry weather flow and a malformed one get
        // different messages.
        if (ValidationHelper.isEmpty(getDryWeatherFlow())) {
            addError("dryWeatherFlow", "Der Trockenwetterabfluß muss angegeben werden.");
        } else if (ValidationHelper.isInvalid(getDryWeatherFlow(), ValidationHelper.POS_DOUBLE_INCL_0)) {
            addError("dryWeatherFlow", "Der Trockenwetterabfluß ist fehlerhaft");
        }

        if (ValidationHelper.isEmpty(getFlowTime())) {
            addError("flowTime", "Die Fließzeit muss angegeben werden.");
        } else if (ValidationHelper.isInvalid(getFlowTime(), ValidationHelper.POS_DOUBLE_INCL_0)) {
            addError("flowTime", "Die Fließzeit ist fehlerhaft");
        }

        // factorZ uses the same pattern, so "0" passes here and reaches setFz as 0.0.
        if (ValidationHelper.isEmpty(getFactorZ())) {
            addError("factorZ", "Der Faktor Z muss angegeben werden.");
        } else if (ValidationHelper.isInvalid(getFactorZ(), ValidationHelper.POS_DOUBLE_INCL_0)) {
            addError("factorZ", "Der Faktor Z ist fehlerhaft");
        }
    }

}
