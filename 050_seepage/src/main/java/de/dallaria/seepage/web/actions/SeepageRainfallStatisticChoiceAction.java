package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.IRainfallStatistic;
import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action class that controls the choice of the rainfall statistic that will be used for calculations.
 * <p/>
 * Extends the basic functionalities of the webapplications' base action.
 */
public class SeepageRainfallStatisticChoiceAction extends SeepageBaseAction {
//************************************************************************************************
// private static fields
//************************************************************************************************

    /**
     * private logger to be used by this class
     */
    private static final Log log = LogFactory.getLog(SeepageRainfallStatisticChoiceAction.class);

    // Workflow constants
    private static final int INPUT_LEVEL_BACK = 0;
    /**
     * These are the values written to the session input level when going back or going on.
     */
    private static final int INPUT_LEVEL_CONTINUE = 2;

//************************************************************************************************
// private fields
//************************************************************************************************


    // Action Methods
    private String rainfallStatSelect;

    private String goBack;
    private String goOn;

    /**
     * Executes this action instance based on the action method triggered by the view.
     */
    public String execute() {
        // Going back is checked before validation, so leaving needs no valid selection and keeps
        // the current calculation statistic. Any request without goBack is handled as a continue.
        if (goBack != null) {
            getSessionAttribs().setInputLevel(INPUT_LEVEL_BACK);
            log.debug("Returned: SUCCESS");
            return SUCCESS;
        }
        validate();
        if (!getHasErrors()) {
            // Look up the chosen statistic
            IRainfallStatistic rainfallStatistic =
                    getSessionAttribs().getRainfallStatsBean().getRainfallStat(rainfallStatSelect);
            // Use the choice as the current statistic for calculations
            getSessionAttribs().getRainfallStatsBean().setCurrentRainfallStatCalcMode(rainfallStatistic);

            getSessionAttribs().setInputLevel(INPUT_LEVEL_CONTINUE);
            log.debug("Returned: SUCCESS");
            return SUCCESS;
        }
        // clear the assigned parameter if the choice is not valid
        getSessionAttribs().getRainfallStatsBean().setCurrentRainfallStatCalcMode(null);
        log.debug("Returned: INPUT");
        return INPUT;
    }

    /**
     * An empty selection gets the "empty" message only. The lookup runs only when a value was
     * given.
     */
    public void validate() {
        // not empty
        if (ValidationUtil.isEmpty(rainfallStatSelect)) {
            addError("rainfallStatSelect",
                    MessageTranslator.getString(getLocale(), "seepage.text.select.empty"));
        }
        // must name an existing statistic
        else if (getSessionAttribs().getRainfallStatsBean().getRainfallStat(rainfallStatSelect) == null) {
            addError("rainfallStatSelect",
                    MessageTranslator.getString(getLocale(), "seepage.text.select.invalid"));
        }
    }

    /**
     * Returns the action constant  for ActionMethod=GO_BACK
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getGoBack() {
        return goBack;
    }

    /**
     * Sets the action constant  for ActionMethod=GO_BACK.
     *
     * @param goBack action constant as a string.
     */
    public void setGoBack(String goBack) {
        this.goBack = goBack;
        log.debug("Attribute \"this.goBack\" set to: " + goBack);
    }

    /**
     * Returns the action constant  for ActionMethod=CONTINUE
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getGoOn() {
        return goOn;
    }

    /**
     * Sets the action constant  for ActionMethod=CONTINUE.
     *
     * @param goOn action constant as a string.
     */
    public void setGoOn(String goOn) {
        this.goOn = goOn;
        log.debug("Attribute \"this.goOn\" set to: " + goOn);
    }

    /**
     * Return the rainfallStatSelect value.
     *
     * @return the rainfallStatSelect
     */
    public String getRainfallStatSelect() {
        return rainfallStatSelect;
    }

    /**
     * Set the value for rainfallStatSelect.
     *
     * @param rainfallStatSelect the rainfallStatSelect to set
     */
    public void setRainfallStatSelect(String rainfallStatSelect) {
        this.rainfallStatSelect = rainfallStatSelect;
        log.debug("Attribute \"this.rainfallStatSelect\" set to: " + rainfallStatSelect);
    }
}
