/*
 * Collects a fee-calculation form and turns it into results stored on a shared GlobalOptions
 * object. The form input is cost, fee area, purview, nine per-phase percentages and values, and
 * three optional surcharges, each with a checkbox. doCalculate first copies every raw input and
 * derived flag into GlobalOptions. When values were submitted it then runs validate(), which reads
 * those same flags back and records field errors through addError. Only with no errors does it
 * compute the fee with FeeCalculationConstruction and the per-phase result with
 * ServicePhaseCalculationConstruction. Without a values submit but with a service-mode request, it
 * hands control to the base class's mode change instead.
 */
package de.dallaria.hoai.action;

import de.dallaria.helpers.ValidationHelpers;
import de.dallaria.hoai.beans.FeeCalculationConstruction;
import de.dallaria.hoai.beans.GlobalOptions;
import de.dallaria.hoai.beans.ServicePhaseCalculationConstruction;
import de.dallaria.hoai.helpers.ConvertArrays;
import de.dallaria.hoai.helpers.NumberConversion;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * Form fields arrive through the setters below as raw strings; nothing is parsed until doCalculate
 * and validate run, so every field can hold arbitrary text until then.
 */
public class CalcAction extends BaseCalcAction implements CommandDriven {

    public static final Logger log = Logger.getLogger(CalcAction.class);
    
    //Constants
    private static final double REBUILD_FURBISH_MIN = 20.0;
    /**
     * Together with the minimum above this is the inclusive percent range that validate enforces
     * on the rebuild surcharge, but only when its checkbox is set: 20 and 33 pass, 19.9 or 33.1
     * fail.
     */
    private static final double REBUILD_FURBISH_MAX = 33.0;
    
    /**
     * Lower bound of the inclusive cost range checked at the end of validate; an entry of 25000 is
     * below it and produces a cost error.
     */
    private static final double COST_MIN = 25565.0;
    /**
     * Upper bound of the same range, written in exponent form as 25564594; the range check runs
     * only when cost is non-empty and passes the POS_DOUBLE check.
     */
    private static final double COST_MAX = 2.5564594E07;
    
    /**
     * Inclusive percent range for the additional-expense surcharge, again enforced only while its
     * checkbox is set: 3 and 7 pass, 7.5 fails.
     */
    private static final double ADDITIONAL_EXP_MIN = 3.0;
    private static final double ADDITIONAL_EXP_MAX = 7.0;
    
    //Attributes
    private String[] servicePhase;
    /**
     * Raw percentage per service phase, lp1 to lp9 standing for phases 1 to 9; empty by default,
     * and validate requires one only for a phase whose flag is set.
     */
    private String lp1 = "";
    private String lp2 = "";
    private String lp3 = "";
    private String lp4 = "";
    private String lp5 = "";
    private String lp6 = "";
    private String lp7 = "";
    private String lp8 = "";
    private String lp9 = "";
    /**
     * Raw per-phase value strings; unlike lp1 to lp9, validate requires all nine whatever phases
     * are selected, and they may use a comma as decimal separator.
     */
    private String lp1Value = "";
    private String lp2Value = "";
    private String lp3Value = "";
    private String lp4Value = "";
    private String lp5Value = "";
    private String lp6Value = "";
    private String lp7Value = "";
    private String lp8Value = "";
    private String lp9Value = "";
    /**
     * Raw cost text; after a successful calculation doCalculate replaces it with the output of
     * spcc.format, so later reads see the formatted string rather than the entry.
     */
    private String cost = "";
    private String feeArea = "";
    private String purview = "";
    /**
     * Checkbox strings count as checked when they are non-null and non-empty, whatever their
     * content; the value strings next to them carry the surcharge percentages.
     */
    private String siteSupervCheck = "";
    private String siteSuperv = "";
    private String reBuildFurbish = "";
    private String reBuildFurbishCheck = "";
    
    /**
     * Hands the shared options object to the base class; doCalculate and validate later read it
     * back through getGlobalOptions.
     */
    public CalcAction(GlobalOptions go) {
        super(go);
    }
    
    public String[] getServicePhase() {
        return servicePhase;
    }

    /**
     * Stores the array as given, null or empty included, and logs each entry at debug level.
     */
    public void setServicePhase(String[] servicePhase) {
        this.servicePhase = servicePhase;
        if (servicePhase != null && servicePhase.length > 0) {
            for (int i = 0; i < servicePhase.length; i++) {
                log.debug("Value servicePhase[" + i + "]="+servicePhase[i]);
            }
        }   
    }
    
    /**Calculates the services. <br>
     * If values were submitted they are validated and, if no errors are found, the result is calculated.
     * @return "success" or the result of the service mode change
     * @throws Exception
     */
    public String doCalculate() throws Exception {
        
        // The same GlobalOptions instance is written here and read by validate, so every flag
        // validate consults must be set before validate is called below.
        GlobalOptions go = getGlobalOptions();
        
        // The mode is forced to 1 before the phase conversion, because convertServicePhase
        // receives go.getServiceMode() and its result depends on it.
        go.setServiceMode(1);
        // Cost is stored raw and before any check, so GlobalOptions holds the entry even when
        // validation later fails.
        go.setCost(cost);
        
        //Convert CheckBox-Arrays: Set empty=false else set true
        //siteSuperv
        if (getSiteSupervCheck() == null || getSiteSupervCheck().equals("")) {
            // A null or empty checkbox string means unchecked; any other value, such as "x", sets
            // the flag to true.
            go.setSiteSupervCheck(false);
        } else {
            go.setSiteSupervCheck(true);
        }
        //additionalExp
        if (getAdditionalExpCheck() == null || getAdditionalExpCheck().equals("")) {
            // Same rule for additional expenses, whose check string and value come from the base
            // class getters.
            go.setAdditionalExpCheck(false); 
        } else {
            go.setAdditionalExpCheck(true); 
        }
        //reBuildFurbish
        if (getReBuildFurbishCheck() == null || getReBuildFurbishCheck().equals("")) {
            // Same rule for the rebuild surcharge; validate uses these three flags to decide
            // whether the matching value is required and range-checked.
            go.setReBuildFurbishCheck(false);
        } else {
            go.setReBuildFurbishCheck(true);
        }
        
        
        // The raw surcharge strings are copied whatever the checkbox state, so an unchecked
        // surcharge can still carry text.
        go.setSiteSuperv(getSiteSuperv());
        
        go.setAdditionalExp(getAdditionalExp());
        
        go.setReBuildFurbish(getReBuildFurbish());
        
        // One converter serves both the phase flags and the two numeric phase arrays below.
        ConvertArrays ca = new ConvertArrays();
        
        //must set a String array with empty string here because ServicePhase is missing in HTTPRequest!
        if (getServicePhase()==null) {
            // A one-element array holding "" stands in for an absent field; checkServiceFields
            // then finds no selection and the converter receives a non-null array.
            String[] servicePhaseTemp={""};
            setServicePhase(servicePhaseTemp);
        }
        
        // validate reads indices 0 to 8 of this array, so the conversion has to yield at least
        // nine flags, one per phase.
        boolean[] phases = ca.convertServicePhase(getServicePhase(), go.getServiceMode());
        go.setServicePhase(phases);
        
        // Index i holds the raw percentage of phase i+1, kept in GlobalOptions in the order the
        // form lists the phases.
        String[] lpArray = new String[9];
        lpArray[0] = getLp1();
        lpArray[1] = getLp2();
        lpArray[2] = getLp3();
        lpArray[3] = getLp4();
        lpArray[4] = getLp5();
        lpArray[5] = getLp6();
        lpArray[6] = getLp7();
        lpArray[7] = getLp8();
        lpArray[8] = getLp9();
        go.setLpArray(lpArray);
        
        // This array is later passed to formatLPValues, which rewrites its entries in place, so
        // GlobalOptions ends up holding the formatted strings.
        String[] lpValueArray = new String[9];
        lpValueArray[0] = getLp1Value();
        lpValueArray[1] = getLp2Value();
        lpValueArray[2] = getLp3Value();
        lpValueArray[3] = getLp4Value();
        lpValueArray[4] = getLp5Value();
        lpValueArray[5] = getLp6Value();
        lpValueArray[6] = getLp7Value();
        lpValueArray[7] = getLp8Value();
        lpValueArray[8] = getLp9Value();
        go.setLpValueArray(lpValueArray);
        
        
        // A values submit wins over a mode request, because the mode branch is an else and is only
        // reached when getSubmitValues() returns null.
        if(super.getSubmitValues() != null) {
            //Validate the input!
            validate();
            // On errors the result is cleared, so no result from an earlier request stays visible
            // alongside the error messages.
            if(getHasErrors()) {
                go.setResult(null);
            } else {
                //Add feeText & purviewText to GlobalOptions object for print view:
                addFeePurviewText(go);
                //Format the LP Value Array for their regular output
                go.setLpValueArray(formatLPValues(lpValueArray));

                // Formatting ran only on the array; the lpNValue fields keep their raw text, and
                // the parsing below reads those fields through the getters.
                log.debug("Found no Errors");
                //No Errors found, start calculation:  
                double[] lp = ca.giveLPArray(getLp1(), getLp2(), getLp3(), 
                        getLp4(), 
                        getLp5(), 
                        getLp6(), 
                        getLp7(), 
                        getLp8(),
                        getLp9());
                // Both arrays are built from the raw getter strings: lp holds the phase
                // percentages and lpValue the per-phase values, in phase order 1 to 9.
                double[] lpValue = ca.giveLPArray(getLp1Value(), 
                        getLp2Value(), 
                        getLp3Value(), 
                        getLp4Value(), 
                        getLp5Value(), 
                        getLp6Value(), 
                        getLp7Value(), 
                        getLp8Value(),
                        getLp9Value());
                
                // The fee depends on the fee-area key, the cost parsed by NumberConversion and the
                // purview key; addFeePurviewText uses the same keys only for display text.
                FeeCalculationConstruction fcc = new FeeCalculationConstruction();
                double fee = fcc.calcFee(getFeeArea(), 
                        NumberConversion.getDouble(getCost()),
                        getPurview());
                
                log.debug("Fee="+fee);
                
                // A fresh calculator per request; it also formats the cost after the calculation.
                ServicePhaseCalculationConstruction spcc = (new ServicePhaseCalculationConstruction());
                
                //-1.0 marks a surcharge that was not entered
                double siteSuperv = -1.0;
                double additionalExp = -1.0;
                double reBuildFurbish = -1.0;
                
                // Only non-empty entries are parsed. A checked surcharge with an empty entry has
                // already failed validation, so the sentinel reaches the calculation only for
                // surcharges left empty while unchecked.
                if (!getSiteSuperv().equals("")) {
                    siteSuperv = NumberConversion.getDouble(getSiteSuperv());
                }
                if (!getAdditionalExp().equals("")) {
                    additionalExp = NumberConversion.getDouble(getAdditionalExp());
                }
                if (!getReBuildFurbish().equals("")) {
                    reBuildFurbish = NumberConversion.getDouble(getReBuildFurbish());
                }
                
                // Each surcharge is passed as a flag plus a value, so the calculator receives both
                // the checkbox state and the sentinel or parsed number. The cost field is then
                // overwritten with spcc.format output, while GlobalOptions keeps the raw cost set
                // earlier.
                go.setResult(
                    spcc.calcServicePhases(NumberConversion.getDouble(getCost()), 
                            fee, 
                            go.getServicePhase(),
                            lp,
                            lpValue,
                            go.isSiteSupervCheck(),
                            siteSuperv,
                            go.isAdditionalExpCheck(), 
                            additionalExp, 
                            go.isReBuildFurbishCheck(), 
                            reBuildFurbish));
                
                //Format returned cost for output
                setCost(spcc.format(NumberConversion.getDouble(getCost())));
            }
            
        }
        //Mode change server-based
        else if(super.getSubmitServiceMode() != null ||
                super.getServiceMode() != null
        ) {
            // A mode change returns the base class result directly, so the printer-ready reset and
            // the "success" return below are skipped on this path.
            log.debug("Changing service mode to 2");
            return super.doChangeServiceMode();
        }
        
        //Always disable print ready
        
        go.setPrinterReady(Boolean.FALSE);
        
        // Reached after an error, after a successful calculation and when neither button was sent,
        // each time with printer-ready already set to false.
        log.debug("returned success");
        
        return "success";
    }
    
    /**Takes the input array and formats the values with two decimal places.
     * @param vals
     * @return the formatted array
     */
    public String[] formatLPValues(String[] vals) {
        // The pattern gives at least one integer digit and exactly two decimals, so "12,5" becomes
        // 12.5 and is printed as 12.50, using the default locale's decimal symbol and
        // DecimalFormat's default half-even rounding.
        NumberFormat formatter = new DecimalFormat("####0.00");
        // Entries are replaced in place and the same array is returned, so the caller's array is
        // changed as well.
        for (int i = 0; i < vals.length; i++) {
            // parseDouble throws on empty or non-numeric text; doCalculate calls this only after
            // validate found no errors, and validate rejects an empty value for every phase.
            vals[i] = formatter.format(Double.parseDouble(vals[i].replace(',','.')));
        }
        return vals;
    }
    
    /**Adds a descriptive string to the GlobalOptions object for printout.
     * @param gl
     */
    public void addFeePurviewText(GlobalOptions gl) {
        
        // Accepts only the keys feeArea1 to feeArea5; any other key logs an error and leaves the
        // fee text in GlobalOptions untouched, which is not treated as a validation error.
        if (getFeeArea().equals("feeArea1")) {
            gl.setFeeText("Honorarzone I (sehr geringe Planungsanforderungen)");
        } else if (getFeeArea().equals("feeArea2")) {
            gl.setFeeText("Honorarzone II (geringe Planungsanforderungen)");
        } else if (getFeeArea().equals("feeArea3")) {
            gl.setFeeText("Honorarzone III (durchschnittliche Planungsanforderungen)");
        } else if (getFeeArea().equals("feeArea4")) {
            gl.setFeeText("Honorarzone IV (&uuml;berdurchschnittliche Planungsanforderungen)");
        } else if (getFeeArea().equals("feeArea5")) {
            gl.setFeeText("Honorarzone V (sehr hohe Planungsanforderungen)");
        } else {
            log.error("Could not add feeAreatext for print view!");
        }
        
        // Purview keys low, middle and high map to their labels. The texts contain HTML entities,
        // so they are meant for an HTML print view, and an unknown key is only logged.
        if (getPurview().equals("low")) {
            gl.setPurviewText("Mindestsatz");
        } else if (getPurview().equals("middle")) {
            gl.setPurviewText("Mittelsatz");
        } else if (getPurview().equals("high")) {
            gl.setPurviewText("H&ouml;chstsatz");
        } else {
            log.error("Could not add purviewtext for print view!");
        }
        
    }
    
    /**
     * Reads the checkbox flags and phase flags from GlobalOptions, so it gives correct results
     * only after doCalculate has set them. Errors are collected through addError and every check
     * runs, so one call can report several messages.
     */
    public void validate() {
        
        log.debug("validate():ServicePhase");
        
        // Shared options object filled by doCalculate; the surcharge checks below branch on its
        // flags.
        GlobalOptions gl = getGlobalOptions();
        
        // sp[i] tells whether phase i+1 was selected; it is produced by convertServicePhase in
        // doCalculate.
        boolean[] sp = gl.getServicePhase();
        
        // The error fires only when no phase is chosen and site supervision is also unchecked, so
        // checking only site supervision is enough to pass.
        if(checkServiceFields(getServicePhase()) && !gl.isSiteSupervCheck()) {
            log.debug("Found Error in validate()");
            addError("servicePhase", "Sie haben keine Leistungsphase(n) angew\u00e4hlt");
        }
        // Pattern for each phase: a selected phase with an empty percentage gets only the
        // "required" message. Otherwise the entry goes to isInvalid, so an unselected phase with
        // bad text still fails. The percentage and value checks share the key "lpN", so both
        // messages attach to one field.
        if(sp[0] && ValidationHelpers.isEmpty(getLp1())) {
            addError("lp1", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 1 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp1(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp1", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 1 ist fehlerhaft");
        }
        if(sp[1] && ValidationHelpers.isEmpty(getLp2())) {
            addError("lp2", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 2 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp2(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp2", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 2 ist fehlerhaft");
        }
        if(sp[2] && ValidationHelpers.isEmpty(getLp3())) {
            addError("lp3", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 3 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp3(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp3", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 3 ist fehlerhaft");
        }
        if(sp[3] && ValidationHelpers.isEmpty(getLp4())) {
            addError("lp4", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 4 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp4(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp4", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 4 ist fehlerhaft");
        }
        if(sp[4] && ValidationHelpers.isEmpty(getLp5())) {
            addError("lp5", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 5 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp5(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp5", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 5 ist fehlerhaft");
        }
        if(sp[5] && ValidationHelpers.isEmpty(getLp6())) {
            addError("lp6", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 6 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp6(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp6", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 6 ist fehlerhaft");
        }
        if(sp[6] && ValidationHelpers.isEmpty(getLp7())) {
            addError("lp7", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 7 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp7(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp7", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 7 ist fehlerhaft");
        }
        if(sp[7] && ValidationHelpers.isEmpty(getLp8())) {
            addError("lp8", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 8 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp8(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp8", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 8 ist fehlerhaft");
        }
        if(sp[8] && ValidationHelpers.isEmpty(getLp9())) {
            addError("lp9", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 9 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp9(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp9", "Der prozentuale Eigenanteil f\u00fcr Leistungsphase 9 ist fehlerhaft");
        }
               
        // The validity and emptiness checks run independently, so an entry may collect messages
        // from both, depending on what isInvalid returns for empty text.
        if (ValidationHelpers.isInvalid(getCost(), ValidationHelpers.POS_DOUBLE)) {
        	addError("cost", "Die anrechenbaren Kosten sind fehlerhaft");
        }
        if (ValidationHelpers.isEmpty(getCost())) {
        	addError("cost", "Es m\u00fcssen anrechenbaren Kosten angegeben werden");
        }
        
        // Every phase value is mandatory regardless of the phase flags, which also guarantees
        // formatLPValues never receives an empty entry.
        if(ValidationHelpers.isEmpty(getLp1Value())) {
            addError("lp1", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 1 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp1Value(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp1", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 1 ist fehlerhaft");
        }
        if(ValidationHelpers.isEmpty(getLp2Value())) {
            addError("lp2", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 2 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp2Value(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp2", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 2 ist fehlerhaft");
        }
        if(ValidationHelpers.isEmpty(getLp3Value())) {
            addError("lp3", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 3 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp3Value(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp3", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 3 ist fehlerhaft");
        }
        if(ValidationHelpers.isEmpty(getLp4Value())) {
            addError("lp4", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 4 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp4Value(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp4", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 4 ist fehlerhaft");
        }
        if(ValidationHelpers.isEmpty(getLp5Value())) {
            addError("lp5", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 5 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp5Value(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp5", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 5 ist fehlerhaft");
        }
        if(ValidationHelpers.isEmpty(getLp6Value())) {
            addError("lp6", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 6 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp6Value(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp6", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 6 ist fehlerhaft");
        }
        if(ValidationHelpers.isEmpty(getLp7Value())) {
            addError("lp7", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 7 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp7Value(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp7", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 7 ist fehlerhaft");
        }
        if(ValidationHelpers.isEmpty(getLp8Value())) {
            addError("lp8", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 8 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp8Value(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp8", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 8 ist fehlerhaft");
        }
        if(ValidationHelpers.isEmpty(getLp9Value())) {
            addError("lp9", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 9 muss angegeben werden.");
        } else if(ValidationHelpers.isInvalid(getLp9Value(), ValidationHelpers.POS_DOUBLE)) {
            addError("lp9", "Das zus\u00e4tzliche Honorar f\u00fcr Leistungsphase 9 ist fehlerhaft");
        }
        
        // When site supervision is checked its value is required and must pass POS_DOUBLE; unlike
        // the other two surcharges, no range limit applies.
        if (gl.isSiteSupervCheck()) {
            if(ValidationHelpers.isEmpty(getSiteSuperv())) {
                addError("siteSuperv", "Der prozentuale Zuschlag auf die anrechenbaren Kosten " +
                        "f\u00fcr die \u00f6rtl. Bau\u00fcberwachung muss angegeben werden.");
            } else if(ValidationHelpers.isInvalid(getSiteSuperv(), ValidationHelpers.POS_DOUBLE)) {
                addError("siteSuperv", "Der prozentuale Zuschlag auf die anrechenbaren Kosten " +
                	"f\u00fcr die \u00f6rtl. Bau\u00fcberwachung ist fehlerhaft.");
            }
        } else {
            // When unchecked, an empty entry is allowed; only non-empty text that fails POS_DOUBLE
            // is reported.
            if(ValidationHelpers.isInvalid(getSiteSuperv(), ValidationHelpers.POS_DOUBLE)) {
                addError("siteSuperv", "Der prozentuale Zuschlag auf die anrechenbaren Kosten " +
                	"f\u00fcr die \u00f6rtl. Bau\u00fcberwachung ist fehlerhaft.");
            }
        }
        
        // Checked additional expenses must be non-empty, valid and within the range; the parse
        // below runs only after the validity check passed.
        if (gl.isAdditionalExpCheck()) {
            if(ValidationHelpers.isEmpty(getAdditionalExp())) {
                addError("additionalExp", "Der prozentuale Zuschlag f\u00fcr " +
                "die Nebenkosten muss angegeben werden.");
            } else if(ValidationHelpers.isInvalid(getAdditionalExp(), ValidationHelpers.POS_DOUBLE)) {
                addError("additionalExp", "Der prozentuale Zuschlag f\u00fcr " +
                	"die Nebenkosten ist fehlerhaft.");
            } else {
                //If input is valid check if it is in a proper range:
            	double additionalExp = Double.parseDouble(getAdditionalExp().replace(',','.'));
                // The comma is turned into a dot before parsing, so "5,5" is read as 5.5 and lies
                // inside 3 to 7. Both bounds are inclusive.
                if(additionalExp < ADDITIONAL_EXP_MIN ||
                   additionalExp > ADDITIONAL_EXP_MAX) {
                    // The message builds its limits from the constants through
                    // NumberConversion.round to one place, so changing a constant updates the text
                    // too.
                    addError("additionalExp", "Der prozentuale Zuschlag f\u00fcr " +
                    	"die Nebenkosten muss zwischen " + 
                    	NumberConversion.round(ADDITIONAL_EXP_MIN, 1) + " und " + 
                    	NumberConversion.round(ADDITIONAL_EXP_MAX, 1) + " Prozent liegen.");
                }
            }
        } else {
            // Unchecked: empty text passes and only malformed text is reported, matching the site
            // supervision rule.
            if(ValidationHelpers.isInvalid(getAdditionalExp(), ValidationHelpers.POS_DOUBLE)) {
            	addError("additionalExp", "Der prozentuale Zuschlag f\u00fcr " +
            	"die Nebenkosten ist fehlerhaft.");
            }
        }
        
        // The rebuild surcharge follows the same required, valid and in-range sequence as
        // additional expenses, using its own limits.
        if (gl.isReBuildFurbishCheck()) {
            if(ValidationHelpers.isEmpty(getReBuildFurbish())) {
                addError("reBuildFurbish", "Der Zuschlag f\u00fcr " +
                "Umbau und Modernisierung muss angegeben werden.");
            } else if(ValidationHelpers.isInvalid(getReBuildFurbish(), ValidationHelpers.POS_DOUBLE)) {
                addError("reBuildFurbish", "Der Zuschlag f\u00fcr " +
                	"Umbau und Modernisierung ist fehlerhaft.");
            } else {
            	// Parsed with the same comma-to-dot rule. For example "25,0" gives 25.0, which
            	// lies inside 20 to 33.
            	double reBuildFurbish = Double.parseDouble(getReBuildFurbish().replace(',','.'));
                //If input is valid check if it is in a proper range:
                if(reBuildFurbish < REBUILD_FURBISH_MIN ||
                   reBuildFurbish > REBUILD_FURBISH_MAX) {
                    addError("reBuildFurbish", "Der Zuschlag f\u00fcr " +
                    	"Umbau und Modernisierung muss zwischen " +
                    	NumberConversion.round(REBUILD_FURBISH_MIN, 1) + " und " + 
                    	NumberConversion.round(REBUILD_FURBISH_MAX, 1) + " Prozent liegen.");
                }
            }
        } else {
            // Unchecked rebuild surcharge: only malformed non-empty text produces an error.
            if(ValidationHelpers.isInvalid(getReBuildFurbish(), ValidationHelpers.POS_DOUBLE)) {
                addError("reBuildFurbish", "Der Zuschlag f\u00fcr " +
                	"Umbau und Modernisierung ist fehlerhaft.");
            }
        }
                
        /*
         * Check if the cost is in a proper range:
         */
        if (!ValidationHelpers.isEmpty(getCost()) && 
        	!ValidationHelpers.isInvalid(getCost(), ValidationHelpers.POS_DOUBLE)) {
        	// The guard above ensures the text is non-empty and valid before parseDouble runs, so
        	// this range check adds a third possible cost message but never a parse failure from
        	// empty input.
        	double cost = Double.parseDouble(getCost().replace(',','.'));
            if(cost < COST_MIN || cost > COST_MAX) {
                addError("cost", "Die anrechenbaren Kosten " +
                	"m\u00fcssen zwischen " + 
                	NumberConversion.round(COST_MIN, 1) + 
                	" und " + 
                	NumberConversion.round(COST_MAX, 1)+ 
                	" Euro liegen");
            }
        }
    }
    
    /**Checks if any ServicePhase has been selected. If not, returns true.
     * @param vals
     * @return true if no ServicePhase has been selected
     */
    private boolean checkServiceFields(String[] vals) {
        
         // Returns false at the first non-null, non-empty entry. An empty array or the {""}
         // placeholder yields true, which validate treats as "no phase selected".
         for (int i = 0; i < vals.length; i++) {
            log.debug("checkServiceFields()");
            log.debug("value="+vals[i]);
            if (vals[i] != null && !vals[i].equals("")) {
                log.debug("returned false");
                return false;
            }
        }
        log.debug("returned true");
        return true;
    }
    
    public String getCost() {
        return cost;
    }

    /**
     * Also called by doCalculate after a calculation, with the formatted cost.
     */
    public void setCost(String cost) {
        this.cost = cost;
        log.debug("Attribute \"cost\" set to: " + cost);
    }

    public String getFeeArea() {
        return feeArea;
    }

    /**
     * addFeePurviewText expects one of feeArea1 to feeArea5 here, and the same string is handed to
     * calcFee.
     */
    public void setFeeArea(String feeArea) {
        this.feeArea = feeArea;
        log.debug("Attribute \"feeArea\" set to: " + feeArea);
    }

    public String getLp1() {
        return lp1;
    }

    /**
     * Like every setter here, it stores the text unchanged and logs it at debug level.
     */
    public void setLp1(String lp1) {
        this.lp1 = lp1;
        log.debug("Attribute \"lp1\" set to: " + lp1);
    }

    public String getLp1Value() {
        return lp1Value;
    }

    public void setLp1Value(String lp1Value) {
        this.lp1Value = lp1Value;
        log.debug("Attribute \"lp1Value\" set to: " + lp1Value);
    }

    public String getLp2() {
        return lp2;
    }

    public void setLp2(String lp2) {
        this.lp2 = lp2;
        log.debug("Attribute \"lp2\" set to: " + lp2);
    }

    public String getLp2Value() {
        return lp2Value;
    }

    public void setLp2Value(String lp2Value) {
        this.lp2Value = lp2Value;
        log.debug("Attribute \"lp2Value\" set to: " + lp2Value);
    }

    public String getLp3() {
        return lp3;
    }

    public void setLp3(String lp3) {
        this.lp3 = lp3;
        log.debug("Attribute \"lp3\" set to: " + lp3);
    }

    public String getLp3Value() {
        return lp3Value;
    }

    public void setLp3Value(String lp3Value) {
        this.lp3Value = lp3Value;
        log.debug("Attribute \"lp3Value\" set to: " + lp3Value);
    }

    public String getLp4() {
        return lp4;
    }

    public void setLp4(String lp4) {
        this.lp4 = lp4;
        log.debug("Attribute \"lp4\" set to: " + lp4);
    }

    public String getLp4Value() {
        return lp4Value;
    }

    public void setLp4Value(String lp4Value) {
        this.lp4Value = lp4Value;
        log.debug("Attribute \"lp4Value\" set to: " + lp4Value);
    }

    public String getLp5() {
        return lp5;
    }

    public void setLp5(String lp5) {
        this.lp5 = lp5;
        log.debug("Attribute \"lp5\" set to: " + lp5);
    }

    public String getLp5Value() {
        return lp5Value;
    }

    public void setLp5Value(String lp5Value) {
        this.lp5Value = lp5Value;
        log.debug("Attribute \"lp5Value\" set to: " + lp5Value);
    }

    public String getLp6() {
        return lp6;
    }

    public void setLp6(String lp6) {
        this.lp6 = lp6;
        log.debug("Attribute \"lp6\" set to: " + lp6);
    }

    public String getLp6Value() {
        return lp6Value;
    }

    public void setLp6Value(String lp6Value) {
        this.lp6Value = lp6Value;
        log.debug("Attribute \"lp6Value\" set to: " + lp6Value);
    }

    public String getLp7() {
        return lp7;
    }

    public void setLp7(String lp7) {
        this.lp7 = lp7;
        log.debug("Attribute \"lp7\" set to: " + lp7);
    }

    public String getLp7Value() {
        return lp7Value;
    }

    public void setLp7Value(String lp7Value) {
        this.lp7Value = lp7Value;
        log.debug("Attribute \"lp7Value\" set to: " + lp7Value);
    }

    public String getLp8() {
        return lp8;
    }

    public void setLp8(String lp8) {
        this.lp8 = lp8;
        log.debug("Attribute \"lp8\" set to: " + lp8);
    }

    public String getLp8Value() {
        return lp8Value;
    }

    public void setLp8Value(String lp8Value) {
        this.lp8Value = lp8Value;
        log.debug("Attribute \"lp8Value\" set to: " + lp8Value);
    }

    public String getLp9() {
        return lp9;
    }

    public void setLp9(String lp9) {
        this.lp9 = lp9;
        log.debug("Attribute \"lp9\" set to: " + lp9);
    }

    public String getLp9Value() {
        return lp9Value;
    }

    public void setLp9Value(String lp9Value) {
        this.lp9Value = lp9Value;
        log.debug("Attribute \"lp9Value\" set to: " + lp9Value);
    }
    
    public String getPurview() {
        return purview;
    }

    /**
     * The same key picks the label in addFeePurviewText (low, middle, high) and is passed to
     * calcFee.
     */
    public void setPurview(String purview) {
        this.purview = purview;
        log.debug("Attribute \"purview\" set to: " + purview);
    }

    public String getReBuildFurbish() {
        return reBuildFurbish;
    }

    public void setReBuildFurbish(String reBuildFurbish) {
        this.reBuildFurbish = reBuildFurbish;
        log.debug("Attribute \"reBuildFurbish\" set to: " + reBuildFurbish);
    }

    public String getReBuildFurbishCheck() {
        return reBuildFurbishCheck;
    }

    /**
     * Any non-empty string stored here makes doCalculate treat the rebuild surcharge as checked.
     */
    public void setReBuildFurbishCheck(String reBuildFurbishCheck) {
        this.reBuildFurbishCheck = reBuildFurbishCheck;
        log.debug("Attribute \"reBuildFurbishCheck\" set to: " + 
                reBuildFurbishCheck);
    }

    public String getSiteSuperv() {
        return siteSuperv;
    }

    public void setSiteSuperv(String siteSuperv) {
        this.siteSuperv = siteSuperv;
        log.debug("Attribute \"siteSuperv\" set to: " + siteSuperv);
    }

    public String getSiteSupervCheck() {
        return siteSupervCheck;
    }

    /**
     * Any non-empty string stored here makes doCalculate treat site supervision as checked, which
     * also lets validate accept a form without any selected phase.
     */
    public void setSiteSupervCheck(String siteSupervCheck) {
        this.siteSupervCheck = siteSupervCheck;
        log.debug("Attribute \"siteSupervCheck\" set to: " + siteSupervCheck);
    }
    
}
