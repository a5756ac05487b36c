/*
 * Handles the reservoir sizing form. The string fields bound by the setters are checked in
 * doTypeSpecificValidation, then doTypeSpecificInputsAssignment parses them with the request
 * locale into doubles. Those doubles go into the shared inputs map, together with the rain data
 * table chosen by anualFrequencySelect, and the form values are copied back into the session's
 * reservoir input bean. After the calculation, doTypeSpecificResultsExport reads the results map,
 * looks up the same rain data table again and fills the session's reservoir results bean and its
 * result table. Parsing assumes the strings already passed validation, because a parse failure is
 * only logged.
 */
package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.IRainDataTable;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck;
import de.dallaria.seepage.util.Duration;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.seepage.web.beans.session.SeepageReservoirResultsBean;
import de.dallaria.seepage.web.beans.session.SeepageResultTableBean;
import de.dallaria.unitracc.util.MapUtil;
import de.dallaria.unitracc.util.NumberConversion;
import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Instanzen dieser Klasse kapseln die Presentation- und Controller-Aufgaben
 * bei der Berechnung der Abmessungen von Wasser-Rückhalte-Speichern.
 */
public class SeepageReservoirAction extends SeepageBaseCalculationAction {

    /**
     * Log
     */
    private static final Log log = LogFactory.getLog(SeepageReservoirAction.class);

    /**
     * Returned unchanged by getInputLevelBack and getInputLevelContinue; these are the values the
     * base class receives for this form.
     */
    private static final int INPUT_LEVEL_BACK     = 2;
    private static final int INPUT_LEVEL_CONTINUE = 4;

    /**
     * Form values are kept exactly as entered, so they can be validated and written back to the
     * session unchanged. The two *Select fields and anualFrequencySelect are never parsed to
     * numbers here.
     */
    private String specificSeepageRate;
    private String permeaCoeffFloor;
    private String permeaCoeffFloorSelect;
    private String permeaCoeffBank;
    private String permeaCoeffBankSelect;
    private String anualFrequencySelect;
    private String lengthFloor;
    private String breadthFloor;
    private String depth;
    private String slopeBank;

    /**
     * All seven numbers are parsed in one try block, so a ParseException stops at the failing
     * field. Example: if lengthFloor fails, the two coefficients and the seepage rate keep their
     * parsed values, while length, breadth, depth and slope stay 0. The zeros are still put into
     * the inputs map.
     */
    protected void doTypeSpecificInputsAssignment() {

        final Map inputs = getInputs();

        double dSpecificSeepageRate = 0;
        double dPermeaCoeffFloor = 0;
        double dPermeaCoeffBank = 0;
        double dLengthFloor = 0;
        double dBreadthFloor = 0;
        double dDepth = 0;
        double dSlopeBank = 0;

        // A null field would throw NullPointerException, not ParseException, and that is not
        // caught here, so validation must run first.
        try {
            dSpecificSeepageRate =
                NumberConversion.parse(getLocale(), getSpecificSeepageRate()
                    );
            // Upper-casing with the locale turns an exponent typed as "e" (for example "1e-5")
            // into "E" before parsing. Only the two permeability coefficients, which allow
            // scientific notation in validation, get this step.
            dPermeaCoeffFloor =
                NumberConversion.parse(getLocale(), getPermeaCoeffFloor().toUpperCase(getLocale())
                    );
            dPermeaCoeffBank =
                NumberConversion.parse(getLocale(), getPermeaCoeffBank().toUpperCase (getLocale())
                    );
            dLengthFloor =
                NumberConversion.parse(getLocale(), getLengthFloor()
                    );
            dBreadthFloor =
                NumberConversion.parse(getLocale(), getBreadthFloor()
                    );
            dDepth =
                NumberConversion.parse(getLocale(), getDepth()
                    );
            dSlopeBank =
                NumberConversion.parse(getLocale(), getSlopeBank()
                    );
        } catch (ParseException e) {
            // This should not happen!
            // But we have an undefined state if it happens.
            log.error("ParseException e: " + e.getMessage());
        }

        // The table is looked up by the selected annual frequency string in the current rainfall
        // statistics mode. If it is not found, the error is logged and null is stored under
        // "rainDataTable".
        IRainDataTable currRainDataTable = null;
        try {
            currRainDataTable = getSessionAttribs()
                .getRainfallStatsBean()
                .getCurrentRainfallStatCalcMode()
                .getRainDataTable(anualFrequencySelect);
        } catch (SeepageRainDataTableNotFoundException e) {
            // This should not happen!
            // But we have an undefined state if it happens.
            log.error("SeepageRainDataTableNotFoundException: " + e.getMessage());
        }

        // These keys are what the calculation reads from the inputs map. The floor coefficient
        // goes under the plain key "permeaCoeff", while the bank coefficient has a
        // reservoir-specific key.
        inputs.put("rainDataTable"               , currRainDataTable);
        inputs.put("permeaCoeff"                 , new Double(dPermeaCoeffFloor));
        inputs.put("reservoirPermeaCoeffBank"    , new Double(dPermeaCoeffBank));
        inputs.put("reservoirSpecificSeepageRate", new Double(dSpecificSeepageRate));
        inputs.put("reservoirLengthFloor"        , new Double(dLengthFloor));
        inputs.put("reservoirBreadthFloor"       , new Double(dBreadthFloor));
        inputs.put("reservoirDepth"              , new Double(dDepth));
        inputs.put("reservoirSlopeBank"          , new Double(dSlopeBank));

        // input values: store in the session
        getSessionAttribs().getReservoirInputs()
                           .setPermeaCoeffFloorSelect(permeaCoeffFloorSelect);
        // Unlike the other fields, both coefficients are stored reformatted from the parsed double
        // in scientific notation with SeepageFormatMask, not as typed. After a parse failure this
        // stores the formatted 0.
        getSessionAttribs().getReservoirInputs()
                           .setPermeaCoeffFloor(NumberConversion.formatScientific(
                                 getLocale(),
                                 dPermeaCoeffFloor,
                                 new SeepageFormatMask(getLocale())
                                    ));
        getSessionAttribs().getReservoirInputs()
                           .setPermeaCoeffBankSelect(permeaCoeffBankSelect);
        getSessionAttribs().getReservoirInputs()
                           .setPermeaCoeffBank(NumberConversion.formatScientific(
                                 getLocale(),
                                 dPermeaCoeffBank,
                                 new SeepageFormatMask(getLocale())
                                    ));
        // The raw selection string is kept, so the results export can look up the same rain data
        // table with it later.
        getSessionAttribs().getReservoirInputs()
                           .setAnualFrequencySelect(anualFrequencySelect);
        getSessionAttribs().getReservoirInputs()
                           .setSpecificSeepageRate(specificSeepageRate);
        getSessionAttribs().getReservoirInputs()
                           .setLengthFloor(lengthFloor);
        getSessionAttribs().getReservoirInputs()
                           .setBreadthFloor(breadthFloor);
        getSessionAttribs().getReservoirInputs()
                           .setDepth(depth);
        getSessionAttribs().getReservoirInputs()
                           .setSlopeBank(slopeBank);
    }

    /**
     * Copies the calculation output into the session beans. The map named inputs here is the
     * results map, read with the keys the calculation wrote. The rain data table is fetched again
     * with anualFrequencySelect, not taken from the inputs map.
     */
    protected void doTypeSpecificResultsExport() {

        final SeepageReservoirResultsBean results = getSessionAttribs().getReservoirResults();
        final SeepageResultTableBean tableResults = results.getTableResults();
        final Map inputs = getResults();

        // Any failure inside this block ends the export at that point and is only logged. Causes
        // include a missing key, a wrong type, a table not found, or a null duration. Setters
        // already called keep their new values, and the later ones keep the values left from
        // before.
        try {
            // input values: get from results
            final List volumeRequiredList = (List  ) MapUtil.getObject(inputs, "reservoirVolumeRequiredList");
            // indexOfMaximum marks the row of the required-volume list that the table highlights.
            final int maxIndex            = MapUtil.getInt   (inputs, "indexOfMaximum");
            final double volumeAvailable  = MapUtil.getDouble(inputs, "reservoirVolumeAvailable");
            final double seepageRate      = MapUtil.getDouble(inputs, "reservoirSeepageRate");
            final double avgSeepageRate   = MapUtil.getDouble(inputs, "reservoirAverageSeepageRate");
            final Duration dur            = (Duration) MapUtil.getObject(inputs, "reservoirEmptyingDuration");

            final IRainDataTable rainData = getSessionAttribs()
                .getRainfallStatsBean()
                .getCurrentRainfallStatCalcMode()
                .getRainDataTable(anualFrequencySelect);

            tableResults.setLocale(getLocale());
            tableResults.setRainDataTable(rainData);
            tableResults.setSeepageCalcResultList(volumeRequiredList);
            tableResults.setHighlightIndex(maxIndex);
            // Resetting the offset keeps a scroll position left from an earlier result from
            // carrying over to the newly assigned list.
            tableResults.resetScrollOffset();
            // The three rates and volumes are formatted with the same locale-dependent
            // SeepageFormatMask used for the inputs.
            results.setVolumeAvailable(NumberConversion.format(
                       getLocale(),
                       volumeAvailable,
                       new SeepageFormatMask(getLocale())
                    ));
            results.setSeepageRate(NumberConversion.format(
                       getLocale(),
                       seepageRate,
                       new SeepageFormatMask(getLocale())
                    ));
            results.setAverageSeepageRate(NumberConversion.format(
                       getLocale(),
                       avgSeepageRate,
                       new SeepageFormatMask(getLocale())
                    ));
            // A null duration throws here and is caught below, leaving the annual frequency unset.
            results.setEmptyingDuration(dur.getDurationHMSFormatted());


            // also assign from input
            results.setAnualFrequency(anualFrequencySelect);

        } catch(Exception e) {
            log.error("Exception: " + e.getMessage());
        }

        // Kept outside the try block, so plausibility messages are copied even when the export
        // above failed.
        final ISeepagePlausiCheck plausiCheck = getSeepagePlausiCheck();
        results.setPlausiCheckMessagesPass (plausiCheck.getMessagesPassDisplay() );
        results.setPlausiCheckMessagesFail (plausiCheck.getMessagesFailDisplay() );
    }

    /**
     * Each field gets at most one error: the emptiness check comes first and the format check only
     * runs through the else-if. Lengths, depth, slope, seepage rate and the frequency must be
     * positive doubles, while both coefficients use the scientific-notation pattern
     * POS_DOUBLE_STF. The two coefficient *Select fields are not checked.
     */
    protected void doTypeSpecificValidation() {

        //
        // specificSeepageRate
        //
        if (ValidationUtil.isEmpty(specificSeepageRate))
        {
            addError( "specificSeepageRate",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.empty") );
        }
        else if (ValidationUtil.isInvalid(specificSeepageRate, ValidationUtil.POS_DOUBLE))
        {
            addError( "specificSeepageRate",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.invalid") );
        }

        //
        // anualFrequencySelect
        //
        if (ValidationUtil.isEmpty(anualFrequencySelect))
        {
            // The frequency comes from a selection but must still parse as a positive double, and
            // it later serves as the lookup key for the rain data table.
            addError( "anualFrequencySelect",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.select.empty") );
        }
        else if (ValidationUtil.isInvalid(anualFrequencySelect, ValidationUtil.POS_DOUBLE))
        {
            addError( "anualFrequencySelect",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.select.invalid") );
        }

        //
        // permeaCoeffFloor
        //
        if (ValidationUtil.isEmpty(permeaCoeffFloor))
        {
            // An empty coefficient is reported with the selection message, but a malformed one is
            // reported with the value message.
            addError( "permeaCoeffFloor",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.select.empty") );
        }
        else if (ValidationUtil.isInvalid(permeaCoeffFloor, ValidationUtil.POS_DOUBLE_STF))
        {
            addError( "permeaCoeffFloor",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.invalid") );
        }

        //
        // permeaCoeffBank
        //
        if (ValidationUtil.isEmpty(permeaCoeffBank))
        {
            addError( "permeaCoeffBank",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.select.empty") );
        }
        else if (ValidationUtil.isInvalid(permeaCoeffBank, ValidationUtil.POS_DOUBLE_STF))
        {
            addError( "permeaCoeffBank",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.invalid") );
        }

        //
        // lengthFloor
        //
        if (ValidationUtil.isEmpty(lengthFloor))
        {
            addError( "lengthFloor",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.empty") );
        }
        else if (ValidationUtil.isInvalid(lengthFloor, ValidationUtil.POS_DOUBLE))
        {
            addError( "lengthFloor",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.invalid") );
        }

        //
        // breadthFloor
        //
        if (ValidationUtil.isEmpty(breadthFloor))
        {
            addError( "breadthFloor",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.empty") );
        }
        else if (ValidationUtil.isInvalid(breadthFloor, ValidationUtil.POS_DOUBLE))
        {
            addError( "breadthFloor",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.invalid") );
        }

        //
        // depth
        //
        if (ValidationUtil.isEmpty(depth))
        {
            addError( "depth",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.empty") );
        }
        else if (ValidationUtil.isInvalid(depth, ValidationUtil.POS_DOUBLE))
        {
            addError( "depth",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.invalid") );
        }

        //
        // slopeBank
        //
        if (ValidationUtil.isEmpty(slopeBank))
        {
            // Slope is validated like the lengths, as a positive double, so a slope of zero is
            // rejected only if POS_DOUBLE excludes zero.
            addError( "slopeBank",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.empty") );
        }
        else if (ValidationUtil.isInvalid(slopeBank, ValidationUtil.POS_DOUBLE))
        {
            addError( "slopeBank",
                    MessageTranslator.getString(
                            getLocale(),
                            "seepage.text.value.invalid") );
        }
    }

    protected int getInputLevelBack()
    {
        return INPUT_LEVEL_BACK;
    }

    protected int getInputLevelContinue()
    {
        return INPUT_LEVEL_CONTINUE;
    }

    public String getAnualFrequencySelect() {
        return anualFrequencySelect;
    }
    /**
     * Each setter stores the raw request string and logs it at debug level; none of them trims or
     * converts the value.
     */
    public void setAnualFrequencySelect(String anualFrequencySelect) {
        this.anualFrequencySelect = anualFrequencySelect;
        log.debug("Attribute \"this.anualFrequencySelect\" set to: " + anualFrequencySelect);
    }

    public String getBreadthFloor() {
        return breadthFloor;
    }
    public void setBreadthFloor(String breadthFloor) {
        this.breadthFloor = breadthFloor;
        log.debug("Attribute \"this.breadthFloor\" set to: " + breadthFloor);
    }

    public String getDepth() {
        return depth;
    }
    public void setDepth(String depth) {
        this.depth = depth;
        log.debug("Attribute \"this.depth\" set to: " + depth);
    }

    public String getLengthFloor() {
        return lengthFloor;
    }
    public void setLengthFloor(String lengthFloor) {
        this.lengthFloor = lengthFloor;
        log.debug("Attribute \"this.lengthFloor\" set to: " + lengthFloor);
    }

    public String getPermeaCoeffBank() {
        return permeaCoeffBank;
    }
    public void setPermeaCoeffBank(String permeaCoeffBank) {
        this.permeaCoeffBank = permeaCoeffBank;
        log.debug("Attribute \"this.permeaCoeffBank\" set to: " + permeaCoeffBank);
    }

    public String getPermeaCoeffBankSelect() {
        return permeaCoeffBankSelect;
    }
    public void setPermeaCoeffBankSelect(String permeaCoeffBankSelect) {
        this.permeaCoeffBankSelect = permeaCoeffBankSelect;
        log.debug("Attribute \"this.permeaCoeffBankSelect\" set to: " + permeaCoeffBankSelect);
    }

    public String getPermeaCoeffFloor() {
        return permeaCoeffFloor;
    }
    public void setPermeaCoeffFloor(String permeaCoeffFloor) {
        this.permeaCoeffFloor = permeaCoeffFloor;
        log.debug("Attribute \"this.permeaCoeffFloor\" set to: " + permeaCoeffFloor);
    }

    public String getPermeaCoeffFloorSelect() {
        return permeaCoeffFloorSelect;
    }
    public void setPermeaCoeffFloorSelect(String permeaCoeffFloorSelect) {
        this.permeaCoeffFloorSelect = permeaCoeffFloorSelect;
        log.debug("Attribute \"this.permeaCoeffFloorSelect\" set to: " + permeaCoeffFloorSelect);
    }

    public String getSlopeBank() {
        return slopeBank;
    }
    public void setSlopeBank(String slopeBank) {
        this.slopeBank = slopeBank;
        log.debug("Attribute \"this.slopeBank\" set to: " + slopeBank);
    }

    public String getSpecificSeepageRate() {
        return specificSeepageRate;
    }
    public void setSpecificSeepageRate(String specificSeepageRate) {
        this.specificSeepageRate = specificSeepageRate;
        log.debug("Attribute \"this.specificSeepageRate\" set to: " + specificSeepageRate);
    }
}
