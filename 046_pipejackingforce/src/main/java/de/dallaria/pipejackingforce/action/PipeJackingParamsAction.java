/*
 * Handles the last input page of the pipe jacking form and starts the final force calculation.
 * Each request first copies five entered values into slots 15 to 19 of the shared InputData held
 * by BaseAction. It then branches on which submit parameter arrived. The back button returns at
 * once. The continue button validates, runs PipeJackingForceService.calculateAll on all inputs and
 * hands the results to BaseAction. A change of the attenuation selection rewrites slots 16 and 17
 * and shows the form again. doHandleWarning is the follow-up page: it either returns for
 * correction or recalculates while ignoring the warnings.
 */
package de.dallaria.pipejackingforce.action;

import de.dallaria.pipejackingforce.beans.service.PipeJackingForceService;
import de.dallaria.pipejackingforce.beans.view.InputData;
import de.dallaria.pipejackingforce.beans.view.Results;
import de.dallaria.pipejackingforce.util.MessagesTranslator;
import de.dallaria.pipejackingforce.util.ValidationHelper;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * Action zur Eingabe der 
 * wichtigsten Parameter des Rohrvortriebs,
 * sowie zur abschliessenden Berechnung
 * aller Kraefte und Drucke des Systems, falls
 * das entsprechende Kommando aktiviert wurde
 */
public class PipeJackingParamsAction extends BaseAction implements CommandDriven
{
    public static final Logger log = Logger.getLogger(PipeJackingParamsAction.class);

    private String _pipeCompressionConsideration;
    private String _curveRadiusPlan;
    private String _confidenceAttenuation;
    private String _calcConfidenceBaseCoeff;
    private String _confidenceAttenuationSel;
    private String _confidenceAttenuationSubmit;
    private String goBack;
    private String goOn;
    private String ignoreWarning;
    private String considerWarning;
    /**
     * Starts as the object passed to the constructor; each calculation in doCalculate or
     * doHandleWarning replaces it with the Results returned by the service.
     */
    private Results results;


    /**
     *
     * @param inputData holds the entered user data 
     * @param results initiated results object which will be set after final calculation
     */
    public PipeJackingParamsAction(InputData inputData, Results results)
    {
        // InputData is kept by BaseAction, so values written through getInputData() here stay
        // visible to the other input actions that share the same object.
        super(inputData);

        this.results = results;
    }

    public String getPipeCompressionConsideration()
    {
        return _pipeCompressionConsideration;
    }

    public String getCurveRadiusPlan()
    {
        return _curveRadiusPlan;
    }

    public String getConfidenceAttenuation()
    {
        return _confidenceAttenuation;
    }

    public String getCalcConfidenceBaseCoeff()
    {
        return _calcConfidenceBaseCoeff;
    }

    public String getConfidenceAttenuationSel()
    {
        return _confidenceAttenuationSel;
    }

    public String getConfidenceAttenuationSubmit()
    {
        return _confidenceAttenuationSubmit;
    }

    public String getGoBack()
    {
        return goBack;
    }

    public String getGoOn()
    {
        return goOn;
    }

    /**
     * Bei Warnungen kann gewählt werden, diese zu ignorieren
     * @return branches into the final (ignore the warnings) branch
     */
    public String getIgnoreWarning() {
        return ignoreWarning;
    }

    public String getConsiderWarning() {
        return considerWarning;
    }

    public void setPipeCompressionConsideration(String pipeCompressionConsideration)
    {
        _pipeCompressionConsideration = pipeCompressionConsideration;
    }

    public void setCurveRadiusPlan(String curveRadiusPlan)
    {
        _curveRadiusPlan = curveRadiusPlan;
    }

    public void setConfidenceAttenuation(String confidenceAttenuation)
    {
        _confidenceAttenuation = confidenceAttenuation;
    }

    public void setCalcConfidenceBaseCoeff(String calcConfidenceBaseCoeff)
    {
        _calcConfidenceBaseCoeff = calcConfidenceBaseCoeff;
    }

    public void setConfidenceAttenuationSel(String confidenceAttenuationSel)
    {
        _confidenceAttenuationSel = confidenceAttenuationSel;
    }

    public void setConfidenceAttenuationSubmit(String confidenceAttenuationSubmit)
    {
        _confidenceAttenuationSubmit = confidenceAttenuationSubmit;
    }

    public void setGoBack(String goBack)
    {
        this.goBack = goBack;
    }

    public void setGoOn(String goOn)
    {
        this.goOn = goOn;
    }

    public void setIgnoreWarning(String ignoreWarning)
    {
        this.ignoreWarning = ignoreWarning;
    }

    public void setConsiderWarning(String considerWarning)
    {
        this.considerWarning = considerWarning;
    }

    /**
     * Run final calculation if user enters "Calculate Forces"
     * otherwise handle other user entered options
     * @return appropriate string result according to warning level of entered data:
     * possible mappings are <ul><li>SUCCESS,<li>WARNING,<li>INPUT,<li>BACK</ul> 
     */
    public String doCalculate() throws Exception
    {
        log.debug("getGoOn: " + getGoOn());
        log.debug("getGoBack: " + getGoBack());
        log.debug("getGoConfidenceAttenuationSel: " + getConfidenceAttenuationSel());
        log.debug("getGoConfidenceAttenuationSubmit: " + getConfidenceAttenuationSubmit());

        InputData inputs = getInputData();

        // Writing the slots before any branch keeps the entered values even when the user goes
        // back or the form is shown again, and whether or not they are valid.
        inputs.setInput(15, getCalcConfidenceBaseCoeff());
        inputs.setInput(16, getConfidenceAttenuationSel());
        inputs.setInput(17, getConfidenceAttenuation());
        inputs.setInput(18, getCurveRadiusPlan());
        inputs.setInput(19, getPipeCompressionConsideration());

        // The buttons are tested in a fixed order: back, then continue, then the attenuation
        // selection, so back wins if several parameters arrive together.
        if (getGoBack() != null)
        {
            return "back";
        }
        else if (getGoOn() != null)
        {
            // validate checks this action's own fields, not the InputData slots; only the four
            // text values are checked, never the selection in slot 16.
            validate();

            // Any field error or general error message stops the calculation and shows the form
            // again.
            if (getHasErrors() || getHasErrorMessages())
            {
                return "input";
            }

            log.debug("INPUTS [0]: " + inputs.getInputFormatted(0));
            log.debug("INPUTS [1]: " + inputs.getInputFormatted(1));
            log.debug("INPUTS [2]: " + inputs.getInputFormatted(2));
            log.debug("INPUTS [3]: " + inputs.getInputFormatted(3));
            log.debug("INPUTS [4]: " + inputs.getInputFormatted(4));
            log.debug("INPUTS [5]: " + inputs.getInputFormatted(5));
            log.debug("INPUTS [6]: " + inputs.getInputFormatted(6));
            log.debug("INPUTS [7]: " + inputs.getInputFormatted(7));
            log.debug("INPUTS [8]: " + inputs.getInputFormatted(8));
            log.debug("INPUTS [9]: " + inputs.getInputFormatted(9));
            log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
            log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
            log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
            log.debug("INPUTS [13]: " + inputs.getInputFormatted(13));
            log.debug("INPUTS [14]: " + inputs.getInputFormatted(14));
            log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
            log.debug("INPUTS [16]: " + inputs.getInputFormatted(16));
            log.debug("INPUTS [17]: " + inputs.getInputFormatted(17));
            log.debug("INPUTS [18]: " + inputs.getInputFormatted(18));
            log.debug("INPUTS [19]: " + inputs.getInputFormatted(19));
            log.debug("INPUTS [20]: " + inputs.getInputFormatted(20));
            log.debug("INPUTS [21]: " + inputs.getInputFormatted(21));
            
            // calculateAll works on all InputData slots together, including those filled by
            // earlier actions such as slots 13 and 14.
            PipeJackingForceService pjfs = new PipeJackingForceService();
            this.results = pjfs.calculateAll(inputs);
            // Passing the results to BaseAction is needed for the following views; keeping them
            // only in this.results would not be enough.
            super.setResults(this.results);

            log.debug("RESULTS [0]: " + this.results.getResult(0));
            log.debug("RESULTS [1]: " + this.results.getResult(1));
            log.debug("RESULTS [2]: " + this.results.getResult(2));
            log.debug("RESULTS [3]: " + this.results.getResult(3));
            log.debug("RESULTS [4]: " + this.results.getResult(4));
            log.debug("RESULTS [5]: " + this.results.getResult(5));
            log.debug("RESULTS [6]: " + this.results.getResult(6));
            log.debug("RESULTS [7]: " + this.results.getResult(7));

            // getWarningLevel comes from BaseAction: zero maps to success and any other value maps
            // to warning, and from there the user can choose in doHandleWarning.
            if (getWarningLevel() == 0)
            {
                return "success";
            }
            else
            {
                return "warning";
            }

        }
        else if (getConfidenceAttenuationSel() != null || getConfidenceAttenuationSubmit() != null)
        {
            // Slots 15, 18 and 19 were already written at the start, so these three calls store
            // the same values again.
            inputs.setInput(15, getCalcConfidenceBaseCoeff());
            inputs.setInput(18, getCurveRadiusPlan());
            inputs.setInput(19, getPipeCompressionConsideration());

            // "choose" and "user" clear slot 17 so the user must enter a value. "100" and "80"
            // copy the selection into slot 17. For example, selecting "80" stores "80" in both
            // slot 16 and slot 17. Any other value leaves both slots as they were written at the
            // start.
            if ("choose".equals(getConfidenceAttenuationSel()))
            {
                inputs.setInput(16, "choose");
                inputs.setInput(17, null);
            }
            else if ("user".equals(getConfidenceAttenuationSel()))
            {
                inputs.setInput(16, "user");
                inputs.setInput(17, null);
            }
            else if ("100".equals(getConfidenceAttenuationSel()))
            {
                inputs.setInput(16, "100");
                inputs.setInput(17,"100");
            }
            else if ("80".equals(getConfidenceAttenuationSel()))
            {
                inputs.setInput(16, "80");
                inputs.setInput(17, "80");
            }
        }

        // Also reached when no known button was submitted, so the page is simply shown again.
        return "input";
    }

    /**
     * Called after the warning page: considerWarning is tested first and returns to correction;
     * ignoreWarning recalculates; with neither parameter the result is error.
     */
    public String doHandleWarning() throws Exception
    {
        // calc results, bypass warnings
        if (getConsiderWarning() != null)
            return "considerwarning";

        else if (getIgnoreWarning() != null)
        {
            // Uses the slots stored by the earlier doCalculate call unchanged; this method neither
            // writes nor validates inputs, and the warning level is not checked again.
            InputData inputs = getInputData();
            PipeJackingForceService pjfs = new PipeJackingForceService();
            this.results = pjfs.calculateAll(inputs);
            log.debug("RESULTS: " + this.results);
            log.debug("RESULTS[0]: " + this.results.getResult(0));
            log.debug("RESULTS[1]: " + this.results.getResult(1));
            log.debug("RESULTS[2]: " + this.results.getResult(2));
            log.debug("RESULTS[3]: " + this.results.getResult(3));
            log.debug("RESULTS[4]: " + this.results.getResult(4));
            log.debug("RESULTS[5]: " + this.results.getResult(5));
            log.debug("RESULTS[6]: " + this.results.getResult(6));
            log.debug("RESULTS[7]: " + this.results.getResult(7));
            // As in doCalculate, the results must reach BaseAction before the ignorewarning view
            // is rendered.
            super.setResults(this.results);
            return "ignorewarning";
        }
        else
        {
            return "error";
        }
    }

    /**
     * Checks entered user data for format, necessity and valid range
     */
    public void validate()
    {
        // Each field gets at most one error: an empty value gives the required message, otherwise
        // a value of the wrong format gives the invalid message. Errors from earlier checks are
        // kept, so all wrong fields are reported at once.
        log.debug("ENTERED VALIDATION METHOD");

        if (ValidationHelper.isEmpty(getCalcConfidenceBaseCoeff()))
        {
            addError("calcConfidenceBaseCoeff", MessagesTranslator.getString("con_base_coeff_req"));
        }
        else if (ValidationHelper.isInvalid(getCalcConfidenceBaseCoeff(), ValidationHelper.POS_DOUBLE))
        {
            addError("calcConfidenceBaseCoeff", MessagesTranslator.getString("con_base_coeff_false"));
        }

        if (ValidationHelper.isEmpty(getCurveRadiusPlan()))
        {
            addError("curveRadiusPlan", MessagesTranslator.getString("curve_rad_req"));
        }
        else if (ValidationHelper.isInvalid(getCurveRadiusPlan(), ValidationHelper.POS_DOUBLE))
        {
            addError("curveRadiusPlan", MessagesTranslator.getString("curve_rad_false"));
        }

        if (ValidationHelper.isEmpty(getPipeCompressionConsideration()))
        {
            addError("pipeCompressionConsideration", MessagesTranslator.getString("pipe_comp_req"));
        }
        else if (ValidationHelper.isInvalid(getPipeCompressionConsideration(), ValidationHelper.POS_DOUBLE_INCL_0))
        {
            addError("pipeCompressionConsideration", MessagesTranslator.getString("pipe_comp_false"));
        }

        if (ValidationHelper.isEmpty(getConfidenceAttenuation()))
        {
            addError("confidenceAttenuation", MessagesTranslator.getString("conf_att_req"));
        }
        else if (ValidationHelper.isInvalid(getConfidenceAttenuation(), ValidationHelper.POS_DOUBLE))
        {
            addError("confidenceAttenuation", MessagesTranslator.getString("conf_att_false"));
        }
    }
}
