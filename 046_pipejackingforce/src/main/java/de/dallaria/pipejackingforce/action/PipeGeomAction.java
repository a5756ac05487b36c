/*
 * Handles the pipe-geometry page of a WebWork command-driven action: it copies the submitted
 * diameters, tolerance limits and length into the shared InputData by slot index, validates them,
 * and derives an orthogonality tolerance from the inner diameter for a chosen table. doGeom stores
 * slots 0–4, validates the geometry, then writes "COMPLETE" to slot 20 and, when slot 21 holds a
 * table selection, refills slot 5. doTolerance stores the selection in slot 21 and the looked-up
 * tolerance in slot 5. doForward validates the tolerance and succeeds only without errors, and
 * doBack clears slot 20. validate checks the geometry while fieldsComplete is null and the
 * tolerance once it equals "COMPLETE", the value doGeom puts in slot 20.
 */
package de.dallaria.pipejackingforce.action;

import de.dallaria.pipejackingforce.beans.view.InputData;
import de.dallaria.pipejackingforce.util.MessagesTranslator;
import de.dallaria.pipejackingforce.util.NumberConversion;
import de.dallaria.pipejackingforce.util.ValidationHelper;

import java.text.ParseException;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * As a CommandDriven action, its doXxx methods are the commands the page can invoke, and every
 * command shares the same InputData handed to the constructor.
 */
public class PipeGeomAction extends BaseAction implements CommandDriven {

    public static final Logger log = Logger.getLogger(PipeGeomAction.class);

    /**
     * Marker that setTolerances stores for the FBS and DINV1201 tables in diameter bands they do
     * not cover. validate compares the submitted tolerance with it to report that the table has no
     * entry for the inner diameter.
     */
    private static String NOT_IN_TABLE = "nicht tabellarisiert";

    /**
     * Raw request strings. None of them is parsed until validate or setTolerances converts it with
     * NumberConversion.
     */
    private String _innerDiam;
    private String _outerDiam;
    private String _innerDiamMax;
    private String _outerDiamMin;
    private String _length;
    private String _orthogonalityTolerance;
    /**
     * Table key picked on the page. The code compares it with "FBS", "A125", "DIN4035",
     * "DINV1201", "user" and "choose", and doTolerance copies it into slot 21.
     */
    private String _orthoToleranceSel;
    private String _orthoToleranceSubmit;
    /**
     * Per-table tolerance strings, filled only by setTolerances. The one that matches the
     * selection is copied into _orthogonalityTolerance.
     */
    private String _orthoToleranceFBS;
    private String _orthoToleranceA125;
    private String _orthoToleranceDIN4035;
    private String _orthoToleranceDINV1201;
    /**
     * Chooses which half of validate runs: null means geometry checks, "COMPLETE" means tolerance
     * checks, and any other value means no checks.
     */
    private String _fieldsComplete;
    /**
     * These navigation values act as button flags. The code only tests goBack and goBackTwo for
     * non-null and never reads their content.
     */
    private String goBack;
    private String goBackTwo;
    private String goOn;
    private String goOnTwo;

    public PipeGeomAction(InputData inputData) {
        super(inputData);
    }

    public String getInnerDiam() {
        return _innerDiam;
    }

    public String getOuterDiam() {
        return _outerDiam;
    }

    public String getInnerDiamMax() {
        return _innerDiamMax;
    }

    public String getOuterDiamMin() {
        return _outerDiamMin;
    }

    public String getLength() {
        return _length;
    }

    public String getOrthogonalityTolerance() {
        return _orthogonalityTolerance;
    }

    public String getOrthoToleranceSel() {
        return _orthoToleranceSel;
    }

    public String getOrthoToleranceSubmit() {
        return _orthoToleranceSubmit;
    }

    public String getOrthoToleranceFBS() {
        return _orthoToleranceFBS;
    }

    public String getOrthoToleranceA125() {
        return _orthoToleranceA125;
    }

    public String getOrthoToleranceDIN4035() {
        return _orthoToleranceDIN4035;
    }

    public String getOrthoToleranceDINV1201() {
        return _orthoToleranceDINV1201;
    }

    public String getFieldsComplete() {
        return _fieldsComplete;
    }

    public void setOrthogonalityTolerance(String orthogonalityTolerance) {
        _orthogonalityTolerance = orthogonalityTolerance;
    }

    public void setOrthoToleranceSel(String orthoToleranceSel) {
        _orthoToleranceSel = orthoToleranceSel;
    }

    public void setOrthoToleranceSubmit(String orthoToleranceSubmit) {
        _orthoToleranceSubmit = orthoToleranceSubmit;
    }

    public void setOrthoToleranceFBS(String orthoToleranceFBS) {
        _orthoToleranceFBS = orthoToleranceFBS;
    }

    public void setOrthoToleranceA125(String orthoToleranceA125) {
        _orthoToleranceA125 = orthoToleranceA125;
    }

    public void setOrthoToleranceDIN4035(String orthoToleranceDIN4035) {
        _orthoToleranceDIN4035 = orthoToleranceDIN4035;
    }

    public void setOrthoToleranceDINV1201(String orthoToleranceDINV1201) {
        _orthoToleranceDINV1201 = orthoToleranceDINV1201;
    }

    public String getGoBack() {
        return goBack;
    }

    public String getGoOn() {
        return goOn;
    }

    public String getGoBackTwo() {
        return goBackTwo;
    }

    public String getGoOnTwo() {
        return goOnTwo;
    }

    public void setInnerDiam(String innerDiam) {
        _innerDiam = innerDiam;
    }

    public void setOuterDiam(String outerDiam) {
        _outerDiam = outerDiam;
    }

    public void setInnerDiamMax(String innerDiamMax) {
        _innerDiamMax = innerDiamMax;
    }

    public void setOuterDiamMin(String outerDiamMin) {
        _outerDiamMin = outerDiamMin;
    }

    public void setLength(String length) {
        _length = length;
    }

    public void setFieldsComplete(String fieldsComplete) {
        _fieldsComplete = fieldsComplete;
    }

    public void setGoBack(String goBack) {
        this.goBack = goBack;
    }

    public void setGoOn(String goOn) {
        this.goOn = goOn;
    }

    public void setGoBackTwo(String goBackTwo) {
        this.goBackTwo = goBackTwo;
    }

    public void setGoOnTwo(String goOnTwo) {
        this.goOnTwo = goOnTwo;
    }

    /**
     * Evaluates the navigation flags before the selection, so a back or forward press wins over a
     * table choice. A missing selection returns ERROR without touching InputData.
     */
    public String doTolerance() throws Exception {
        InputData inputs = this.getInputData();
        
        // If goBackTwo is set, return doBack method
        if (getGoBackTwo() != null) {
            log.debug("executing doBack() action");
            return this.doBack();

        }
        // If goOnTwo is set, return doForward method
        if (getGoOnTwo() != null) {
            log.debug("executing doForward() action");
            return this.doForward();
        }

        // If no selection is set, return error
        if (getOrthoToleranceSel() == null) {

            return ERROR;
        }

        
        // The selection is stored before setTolerances runs. If the inner diameter cannot be
        // parsed, the ParseException escapes with slot 21 updated but slot 5 unchanged.
        inputs.setInput(21, getOrthoToleranceSel());
        setTolerances();

        // For example, inner diameter 320 with "FBS" sets the tolerance to NOT_IN_TABLE, while
        // "A125" gives "6".
        if (getOrthoToleranceSel().equals("FBS")) {

            setOrthogonalityTolerance(getOrthoToleranceFBS());

        } else if (getOrthoToleranceSel().equals("A125")) {

            setOrthogonalityTolerance(getOrthoToleranceA125());

        } else if (getOrthoToleranceSel().equals("DIN4035")) {

            setOrthogonalityTolerance(getOrthoToleranceDIN4035());
        } else if (getOrthoToleranceSel().equals("DINV1201")) {

            setOrthogonalityTolerance(getOrthoToleranceDINV1201());
        // else set orthofield to null with user or chooser options!!!
        } else if (getOrthoToleranceSel().equals("user") || getOrthoToleranceSel().equals("choose")) {

            setOrthogonalityTolerance(null);
        } else {

            setOrthogonalityTolerance(null);
        }
        inputs.setInput(5, getOrthogonalityTolerance());
        log.debug("INPUTS [5]: " + inputs.getInputFormatted(5));
        log.debug("INPUTS [21]: " + inputs.getInputFormatted(21));

        // INPUT redisplays the page with the derived tolerance filled in instead of moving on.
        return INPUT;
    }

    /**
     * The result of getInputData() is discarded here. The four OK flags record which diameters
     * passed their own checks, so the cross-field comparisons below only parse values already
     * known to be positive numbers.
     */
    public void validate() {
        getInputData();
        NumberConversion convert = new NumberConversion();
        boolean innerDiamOK = false;
        boolean outerDiamOK = false;
        boolean innerDiamMaxOK = false;
        boolean outerDiamMinOK = false;

        // geometry fields, checked while the geometry input is not yet complete
        if (getFieldsComplete() == null) {

            // Field "Innenrohr-Durchmesser":
            if (ValidationHelper.isEmpty(getInnerDiam())) {
                addError("innerDiam", MessagesTranslator.getString("innerdiam_req"));
            } else if (ValidationHelper.isInvalid(getInnerDiam(), ValidationHelper.POS_DOUBLE)) {
                addError("innerDiam", MessagesTranslator.getString("innerdiam_false"));
            } else {
                innerDiamOK = true;
            }

            // Field "Manteldurchmesser":
            if (ValidationHelper.isEmpty(getOuterDiam())) {
                addError("outerDiam", MessagesTranslator.getString("outerdiam_req"));
            } else if (ValidationHelper.isInvalid(getOuterDiam(), ValidationHelper.POS_DOUBLE)) {
                addError("outerDiam", MessagesTranslator.getString("outerdiam_false"));
            } else {
                outerDiamOK = true;
            }

            // Field "hoechste Toleranzgrenze des Innenrohr-Durchmessers":
            if (ValidationHelper.isEmpty(getInnerDiamMax())) {
                addError("innerDiamMax", MessagesTranslator.getString("innerdiammax_req"));
            } else if (ValidationHelper.isInvalid(getInnerDiamMax(), ValidationHelper.POS_DOUBLE)) {
                addError("innerDiamMax", MessagesTranslator.getString("innerdiammax_false"));
            } else {
                innerDiamMaxOK = true;
            }

            // Feld "niedrigste Toleranzgrenze des Manteldurchmessers":
            if (ValidationHelper.isEmpty(getOuterDiamMin())) {
                addError("outerDiamMin", MessagesTranslator.getString("outerdiammax_req"));
            } else if (ValidationHelper.isInvalid(getOuterDiamMin(), ValidationHelper.POS_DOUBLE)) {
                addError("outerDiamMin", MessagesTranslator.getString("outerdiammax_false"));
            } else {
                outerDiamMinOK = true;
            }

            // Field "Schubspindellaenge"
            if (ValidationHelper.isEmpty(getLength())) {
                addError("length", MessagesTranslator.getString("length_req"));
            } else if (ValidationHelper.isInvalid(getLength(), ValidationHelper.POS_DOUBLE)) {
                addError("length", MessagesTranslator.getString("length_false"));
            }

            // Rohr plausibility sections
            // Action error, if mantle diameter not bigger than tube diameter
            try {
                // The outer diameter must be strictly larger than the inner one. For example,
                // inner 500 and outer 500 is rejected, and the error is attached to innerDiam.
                if (innerDiamOK && outerDiamOK) {
                    if (convert.getDouble(getOuterDiam()) <= convert.getDouble(getInnerDiam())) {
                        addError("innerDiam", MessagesTranslator.getString("out_false"));
                    }
                }

                // Action error, if min Toleranzgrenze of mantle not bigger than
                // max Toleranzgrenze from tube
                if (innerDiamMaxOK && outerDiamMinOK) {
                    // Same strict rule for the limits: the lowest outer limit must exceed the
                    // highest inner limit.
                    if (convert.getDouble(getOuterDiamMin()) <= convert.getDouble(getInnerDiamMax())) {
                        addError("outerDiamMin", MessagesTranslator.getString("out_false1"));
                    }
                }

                // Action error, if Toleranz max of pipe smaller than nominal diameter of pipe
                if (innerDiamOK && innerDiamMaxOK) {
                    // Here equality is allowed: inner 500 with max 500 passes, and max 499.9
                    // fails.
                    if (convert.getDouble(getInnerDiamMax()) < convert.getDouble(getInnerDiam())) {
                        addError("innerDiamMax", MessagesTranslator.getString("inner_false"));
                    }
                }

                // Action error, if Toleranz min of mantle bigger than nominal diameter of mantle
                if (outerDiamOK && outerDiamMinOK) {
                    // The outer minimum may equal the nominal outer diameter but not exceed it,
                    // and the error goes to outerDiam.
                    if (convert.getDouble(getOuterDiamMin()) > convert.getDouble(getOuterDiam())) {
                        addError("outerDiam", MessagesTranslator.getString("inner_false1"));
                    }
                }

                // catch parse Exception
            } catch (java.text.ParseException ex) {
                System.err.println("Not possible to parse " + ex.getErrorOffset());
            }

            // tolerance field, checked once the geometry input is complete
        } else if ((getFieldsComplete() != null) && (getFieldsComplete().equals("COMPLETE"))) {
            
            if ((getOrthoToleranceSel().equals("FBS") && getOrthogonalityTolerance().equals(NOT_IN_TABLE))) {
                addError("orthogonalityTolerance", MessagesTranslator.getString("orto_tol_fbs_false", new Object[]{this.getInnerDiam()}));
            } else if (getOrthoToleranceSel().equals("DINV1201") && getOrthogonalityTolerance().equals(NOT_IN_TABLE)) {
                addError("orthogonalityTolerance", MessagesTranslator.getString("orto_tol_din_false", new Object[]{this.getInnerDiam()}));
            } // check all other choices
            else if (ValidationHelper.isEmpty(getOrthogonalityTolerance())) {

                addError("orthogonalityTolerance", MessagesTranslator.getString("orto_tol_req"));
            } else if (ValidationHelper.isInvalid(getOrthogonalityTolerance(), ValidationHelper.POS_DOUBLE_INCL_0)) {
                addError("orthogonalityTolerance", MessagesTranslator.getString("orto_tol_false"));
            }
        }

        // Field errors and action messages go to stderr, not to the log4j logger.
        System.err.println("ERRORS " + getErrors());
        System.err.println("MESSAGES " + getErrorMessages());
    }

    /**
     * Clearing slot 20 drops the "COMPLETE" mark that doGeom set, so the geometry counts as
     * unconfirmed again.
     */
    public String doBack() throws Exception {
        InputData inputs = this.getInputData();

        inputs.setInput(20, null);
        log.debug("INPUTS [20]: " + inputs.getInputFormatted(20));

        return INPUT;

    }

    /**
     * Runs validate with whatever fieldsComplete the request carries. The tolerance is written to
     * slot 5 before the error check, so an invalid value is still stored when INPUT is returned.
     */
    public String doForward() throws Exception {

        InputData inputs = getInputData();

        validate();
        inputs.setInput(5, getOrthogonalityTolerance());
        log.debug("INPUTS [5]: " + inputs.getInputFormatted(5));

        // SUCCESS requires both no field errors and no action messages.
        if ((getHasErrors()) || (getHasErrorMessages())) {

            return INPUT;
        } else {

            return SUCCESS;
        }
    }

    /**
     * Slots 0–4 are written before the goBack test, so pressing back still keeps the entered
     * values, even ones that would fail validation.
     */
    public String doGeom() throws Exception {

        InputData inputs = getInputData();
        inputs.setInput(0, getInnerDiam());
        inputs.setInput(1, getOuterDiam());
        inputs.setInput(2, getInnerDiamMax());
        inputs.setInput(3, getOuterDiamMin());
        inputs.setInput(4, getLength());
        log.debug("INPUTS [0]: " + inputs.getInputFormatted(0));
        log.debug("INPUTS [1]: " + inputs.getInputFormatted(1));
        log.debug("INPUTS [2]: " + inputs.getInputFormatted(2));
        log.debug("INPUTS [3]: " + inputs.getInputFormatted(3));
        log.debug("INPUTS [4]: " + inputs.getInputFormatted(4));

        // If goBack is set, return back
        if (getGoBack() != null) {
            // "back" is returned without validation, so no errors are raised on the way back.
            return "back";
        }

        // validate all inputs
        validate();

        // return INPUT if any errors are found
        if ((getHasErrors()) || (getHasErrorMessages())) {

            return INPUT;
        } else {

            // Marks the geometry as accepted once every field and cross-field rule has passed.
            inputs.setInput(20, "COMPLETE");

            // recompute the tolerance unless the stored selection is
            // empty, "user" or "choose"
            if ((!inputs.getInputFormatted(21).equals("") &&
                    !inputs.getInputFormatted(21).equals("user") &&
                    !inputs.getInputFormatted(21).equals("choose"))) {
                setTolerances();
                // For example, stored "DIN4035" with inner diameter 600 falls in the 550–750 band
                // and sets slot 5 to "8".
                if (inputs.getInputFormatted(21).equals("FBS")) {

                    setOrthogonalityTolerance(getOrthoToleranceFBS());

                } else if (inputs.getInputFormatted(21).equals("A125")) {

                    setOrthogonalityTolerance(getOrthoToleranceA125());

                } else if (inputs.getInputFormatted(21).equals("DIN4035")) {

                    setOrthogonalityTolerance(getOrthoToleranceDIN4035());
                } else if (inputs.getInputFormatted(21).equals("DINV1201")) {

                    setOrthogonalityTolerance(getOrthoToleranceDINV1201());
                } else {

                    setOrthogonalityTolerance(null);
                }
                inputs.setInput(5, getOrthogonalityTolerance());
                log.debug("INPUTS [5]: " + inputs.getInputFormatted(5));
                log.debug("INPUTS [20]: " + inputs.getInputFormatted(20));

            }

            // Returns INPUT even after success so the same page can show the tolerance step.
            return INPUT;

        }
    }

    /**
     * Parses the inner diameter and fills all four table tolerances from the band it falls into.
     * Bands are contiguous, but their edges mix < and <=, so each boundary value lands in exactly
     * one band. For example, 1000 gives FBS "6" and DIN4035 "10", and 1000.5 gives FBS
     * NOT_IN_TABLE and A125 "8". Values are strings because they go straight into the String
     * fields and slot 5. An unparseable diameter throws ParseException to the caller.
     */
    private void setTolerances() throws java.text.ParseException {
        NumberConversion convert = new NumberConversion();
        double diam = convert.getDouble(getInnerDiam());
        log.debug("***   setTolerances() - diam: " + diam + "   ***");

        if (diam > 0 && diam <= 275) {

            setOrthoToleranceFBS("4");
            setOrthoToleranceA125("4");
            setOrthoToleranceDIN4035("4");
            setOrthoToleranceDINV1201("4");

        } else if (diam > 275 && diam <= 300) {
            setOrthoToleranceFBS("4");
            setOrthoToleranceA125("4");
            setOrthoToleranceDIN4035("5");
            setOrthoToleranceDINV1201("4");

        } else if (diam > 300 && diam <= 350) {
            setOrthoToleranceFBS(NOT_IN_TABLE);
            setOrthoToleranceA125("6");
            setOrthoToleranceDIN4035("5");
            setOrthoToleranceDINV1201(NOT_IN_TABLE);
        } else if (diam > 350 && diam < 400) {
            setOrthoToleranceFBS(NOT_IN_TABLE);
            setOrthoToleranceA125("6");
            setOrthoToleranceDIN4035("6");
            setOrthoToleranceDINV1201(NOT_IN_TABLE);
        } else if (diam >= 400 && diam <= 450) {
            setOrthoToleranceFBS("6");
            setOrthoToleranceA125("6");
            setOrthoToleranceDIN4035("6");
            setOrthoToleranceDINV1201("6");
        } else if (diam > 450 && diam <= 550) {
            setOrthoToleranceFBS("6");
            setOrthoToleranceA125("6");
            setOrthoToleranceDIN4035("7");
            setOrthoToleranceDINV1201("6");
        } else if (diam > 550 && diam <= 750) {
            setOrthoToleranceFBS("6");
            setOrthoToleranceA125("6");
            setOrthoToleranceDIN4035("8");
            setOrthoToleranceDINV1201("6");
        } else if (diam > 750 && diam <= 950) {
            setOrthoToleranceFBS("6");
            setOrthoToleranceA125("6");
            setOrthoToleranceDIN4035("9");
            setOrthoToleranceDINV1201("6");
        } else if (diam > 950 && diam <= 1000) {
            setOrthoToleranceFBS("6");
            setOrthoToleranceA125("6");
            setOrthoToleranceDIN4035("10");
            setOrthoToleranceDINV1201("6");
        } else if (diam > 1000 && diam < 1100) {
            setOrthoToleranceFBS(NOT_IN_TABLE);
            setOrthoToleranceA125("8");
            setOrthoToleranceDIN4035("10");
            setOrthoToleranceDINV1201(NOT_IN_TABLE);
        } else if (diam >= 1100 && diam <= 1350) {
            setOrthoToleranceFBS("8");
            setOrthoToleranceA125("8");
            setOrthoToleranceDIN4035("10");
            setOrthoToleranceDINV1201("8");
        } else if (diam > 1350 && diam <= 1950) {
            setOrthoToleranceFBS("8");
            setOrthoToleranceA125("8");
            setOrthoToleranceDIN4035("12");
            setOrthoToleranceDINV1201("8");
        } else if (diam > 1950 && diam <= 2350) {
            setOrthoToleranceFBS("8");
            setOrthoToleranceA125("8");
            setOrthoToleranceDIN4035("14");
            setOrthoToleranceDINV1201("8");
        } else if (diam > 2350 && diam <= 2750) {
            setOrthoToleranceFBS("8");
            setOrthoToleranceA125("8");
            setOrthoToleranceDIN4035("16");
            setOrthoToleranceDINV1201("8");
        } else if (diam > 2750 && diam <= 2800) {
            setOrthoToleranceFBS("8");
            setOrthoToleranceA125("8");
            setOrthoToleranceDIN4035("18");
            setOrthoToleranceDINV1201("8");
        } else if (diam > 2800 && diam < 3000) {
            setOrthoToleranceFBS(NOT_IN_TABLE);
            setOrthoToleranceA125("10");
            setOrthoToleranceDIN4035("18");
            setOrthoToleranceDINV1201(NOT_IN_TABLE);
        } else if (diam >= 3000 && diam <= 3050) {
            setOrthoToleranceFBS("10");
            setOrthoToleranceA125("10");
            setOrthoToleranceDIN4035("18");
            setOrthoToleranceDINV1201("10");
        } else if (diam > 3050) {
            setOrthoToleranceFBS("10");
            setOrthoToleranceA125("10");
            setOrthoToleranceDIN4035("20");
            setOrthoToleranceDINV1201("10");
        } else {
            setOrthoToleranceFBS("0");
            setOrthoToleranceA125("0");
            setOrthoToleranceDIN4035("0");
            setOrthoToleranceDINV1201("0");
        }

    }
}
