/*
 * Handles the requests that add, delete, edit, update and reconfigure rows of the session's
 * rainfall tables. Each do* method sets its own operation flag, runs validate, and calls the
 * matching method on the workflow controller only when validate recorded no errors, returning
 * "success" in that case and "input" otherwise. The flags decide which string fields validate
 * checks, so a do* method must set its flag before calling validate. The session's rainfall tables
 * bean is shared state: validate reads row existence and the current row input mode from it.
 */
package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.web.workflows.ISeepageRainDataTableRowEditWorkflow;
import de.dallaria.seepage.web.workflows.RainDataTableRowEditController;
import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import webwork.action.ActionContext;

public class SeepageRainfallTableRowsAction extends SeepageBaseAction implements SeepageRainfallTableRowsForm {
    private static final Log log = LogFactory.getLog(SeepageRainfallTableRowsAction.class);

    /**
     * Entered values are kept as raw strings; validate checks their format, and only index and
     * durationUnitSelect are parsed in this class.
     */
    private String duration;
    private String rainfallHeight;
    private String rainYieldFactor;

    private String durationUnitSelect;
    private String index;
    private String inputModeSelect;

    private String changeInputModeSubmit;

    /**
     * Each do* method sets exactly one of these flags, and validate uses them to decide which
     * fields to check.
     */
    private boolean add;
    private boolean delete;
    private boolean edit;
    private boolean update;
    private boolean changeInputMode;
    private boolean changeDurationUnit;

    /**
     * Carries out the actual row change after validation passes; the constructor builds it from
     * the session attributes, this action as the form, and the locale.
     */
    private ISeepageRainDataTableRowEditWorkflow controller;

    /**
     * Only stored and returned here; validate never checks it.
     */
    private String statCreation;

    /**
     * Init Action
     */
    public SeepageRainfallTableRowsAction() {

        // set locale for bean
        this.getSessionAttribs().getRainfallTablesBean().setLocale(this.getLocale());

        // instanciate maintenance controller
        this.controller = new RainDataTableRowEditController(this.getSessionAttribs(), this, this.getLocale());
    }

    /**
     * Adding checks duration and the value field for the current row input mode, then asks the
     * controller to create the row.
     */
    public String doAddRow() {

        this.add = true;

        // validate
        this.validate();

        // Errors recorded through addError in validate decide this branch, so a failed check skips
        // the controller call entirely.
        if (!this.getHasErrors()) {
            this.controller.createTableRow();
            log.debug("returned:" + "success");
            return "success";
        }
        else {
            log.debug("returned:" + "input");
            return "input";
        }
    }

    /**
     * Deleting needs only a valid index that names an existing row.
     */
    public String doDeleteRow() {

        this.delete = true;

        // validate
        this.validate();

        if (!this.getHasErrors()) {
            this.controller.deleteTableRow();
            log.debug("returned: " + "success");
            return "success";
        }
        else {
            log.debug("returned: " + "input");
            return "input";
        }
    }

    /**
     * Editing runs the same index checks as deleting, then lets the controller prepare that row
     * for editing.
     */
    public String doEditRow() {
        this.edit = true;

        // validate
        this.validate();

        if (!this.getHasErrors()) {
            this.controller.prepareTableRowEdit();
            log.debug("returned: " + "success");
            return "success";
        }
        else {
            log.debug("returned: " + "input");
            return "input";
        }
    }

    /**
     * Updating checks the same value fields as adding; the index is not checked here, because
     * validate checks it only for edit and delete.
     */
    public String doUpdateRow() {

        this.update = true;

        // validate
        this.validate();

        if (!this.getHasErrors()) {
            this.controller.updateTableRow();
            log.debug("returned: " + "success");
            return "success";
        }
        else {
            log.debug("returned: " + "input");
            return "input";
        }
    }

    /**
     * Change Rain Data Table Input Mode
     */
    public String doChangeInputMode() {

        // Only the two known mode names get past validation, so the controller never receives any
        // other mode.
        this.changeInputMode = true;

        // validate
        this.validate();

        if (!this.getHasErrors()) {

            // execute
            this.controller.changeRowInputMode();

            log.debug("returned: " + "success");
            return "success";
        }
        else {
            log.debug("returned: " + "input");
            return "input";
        }
    }

    /**
     * Change Long Term Rain Data Table Duration Unit
     */
    public String doChangeDurationUnit() {

        // Only unit codes 0, 1 and 2 get past validation before the controller converts the
        // long-term table.
        this.changeDurationUnit = true;

        // validate
        this.validate();

        if (!this.getHasErrors()) {

            // execute
            this.controller.changeDurationUnit();

            log.debug("returned: " + "success");
            return "success";
        }
        else {
            log.debug("returned: " + "input");
            return "input";
        }
    }

    /**
     * Validate the field entries of the form.
     */
    public void validate() {

        // Logs which operation flag is set, to trace which checks below apply.
        log.debug("ADD: " + this.add);
        log.debug("DELETE: " + this.delete);
        log.debug("EDIT: " + this.edit);
        log.debug("UPDATE: " + this.update);
        log.debug("CHANGE INPUT MODE: " + this.changeInputMode);
        log.debug("CHANGE DURATION UNIT: " + this.changeDurationUnit);

        //index
        if (this.edit || this.delete) {
            // The index must be a non-negative integer string that names an existing row; each
            // failure adds a different message under the same "index" field.
            if (ValidationUtil.isEmpty(this.index)) {
                this.addError("index", MessageTranslator.getString(this.getLocale(), "seepage.rainfalltables.index.empty"));
            }
            else if (ValidationUtil.isInvalid(this.index, ValidationUtil.POS_INTEGER_INCL_0)) {
                this.addError("index", MessageTranslator.getString(this.getLocale(), "seepage.rainfalltables.index.invalid"));
            }
            else {
                // Parsing comes after the format check, so only strings accepted as
                // POS_INTEGER_INCL_0 reach parseInt; for example, "3" passes and then RowExists(3)
                // decides whether the row is found.
                int row = Integer.parseInt(this.index);
                if (!this.getSessionAttribs().getRainfallTablesBean().RowExists(row)) {
                    this.addError("index", MessageTranslator.getString(this.getLocale(), "seepage.rainfalltables.index.notfound"));
                }
            }
        }

        // Duration is always required here. Which other value is required depends on the bean's
        // current row input mode, not on inputModeSelect from this request. If the mode is neither
        // known name, only duration is checked.
        if (this.add || this.update) {
            // duration
            if (ValidationUtil.isEmpty(this.duration)) {
                this.addError("duration", MessageTranslator.getString(this.getLocale(), "seepage.text.value.empty"));
            }
            else if (ValidationUtil.isInvalid(this.duration, ValidationUtil.POS_DOUBLE)) {//pos double
                this.addError("duration", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
            }

            // rainYieldFactor
            if (this.getSessionAttribs().getRainfallTablesBean().getRowInputMode().equals("inputModeRainYieldFactor")) {
                if (ValidationUtil.isEmpty(this.rainYieldFactor)) {
                    this.addError("rainYieldFactor", MessageTranslator.getString(this.getLocale(), "seepage.text.value.empty"));
                }
                else if (ValidationUtil.isInvalid(this.rainYieldFactor, ValidationUtil.POS_DOUBLE)) {//pos double
                    this.addError("rainYieldFactor", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
                }
            }
            // rainfallHeight
            else if (this.getSessionAttribs().getRainfallTablesBean().getRowInputMode().equals("inputModeRainfallHeight")) {
                if (ValidationUtil.isEmpty(this.rainfallHeight)) {
                    this.addError("rainfallHeight", MessageTranslator.getString(this.getLocale(), "seepage.text.value.empty"));
                }
                else if (ValidationUtil.isInvalid(this.rainfallHeight, ValidationUtil.POS_DOUBLE)) {//pos double
                    this.addError("rainfallHeight", MessageTranslator.getString(this.getLocale(), "seepage.text.value.invalid"));
                }
            }
        }

        // input mode select
        if (this.changeInputMode) {
            // An empty selection and an unknown mode name give different messages, both under
            // "inputModeSelect".
            if (ValidationUtil.isEmpty(this.getInputModeSelect())) {
                this.addError("inputModeSelect", MessageTranslator.getString(this.getLocale(), "seepage.text.select.empty"));
            }
            else if (!this.getInputModeSelect().equals("inputModeRainYieldFactor") && !this.getInputModeSelect().equals("inputModeRainfallHeight")) {//none existent mode
                this.addError("inputModeSelect", MessageTranslator.getString(this.getLocale(), "seepage.text.select.invalid"));
            }
        }

        // change duration units of long term table
        if (this.changeDurationUnit) {

            // Checks run in three steps: non-empty, non-negative integer format, then range. For
            // example, "x" fails the format step, while "3" passes the format step but fails the
            // range step.
            if (ValidationUtil.isEmpty(this.durationUnitSelect)) {
                this.addError("durationUnitSelect", MessageTranslator.getString(this.getLocale(), "seepage.text.select.empty"));
            }
            else if (ValidationUtil.isInvalid(this.durationUnitSelect, ValidationUtil.POS_INTEGER_INCL_0)) {

                this.addError("durationUnitSelect", MessageTranslator.getString(this.getLocale(), "seepage.text.select.invalid"));
            }
            else {

                // Parsed only after the format check accepted the string; only 0 to 2 are allowed.
                int durationUnit = Integer.parseInt(this.durationUnitSelect);
                if (durationUnit < 0 || durationUnit > 2) {
                    this.addError("durationUnitSelect", MessageTranslator.getString(this.getLocale(), "seepage.text.select.invalid"));
                }
            }
        }
    }

    public String getDuration() {
        return this.duration;
    }

    /**
     * The setters store the value as given and log it at debug level; no trimming or checking
     * happens until validate runs.
     */
    public void setDuration(String pDuration) {
        this.duration = pDuration;
        log.debug("Attribute \"this.duration\" set to: " + pDuration);
    }

    public String getIndex() {
        return this.index;
    }

    public void setIndex(String index) {
        this.index = index;
        log.debug("Attribute \"this.index\" set to: " + index);
    }

    public String getRainYieldFactor() {
        return this.rainYieldFactor;
    }

    public void setRainYieldFactor(String rainYieldFactor) {
        this.rainYieldFactor = rainYieldFactor;
        log.debug("Attribute \"this.rainYieldFactor\" set to: " + rainYieldFactor);
    }

    public String getStatCreation() {
        return this.statCreation;
    }

    public void setStatCreation(String statCreation) {
        this.statCreation = statCreation;
        log.debug("Attribute \"this.statCreation\" set to: " + statCreation);
    }

    /**
     * Returns whatever ActionContext.getContext() currently holds rather than a stored reference,
     * so it reflects the request being processed.
     */
    public ActionContext getActionContext() {
        return ActionContext.getContext();
    }

    public String getInputModeSelect() {
        return inputModeSelect;
    }

    public void setInputModeSelect(String inputModeSelect) {
        this.inputModeSelect = inputModeSelect;
        log.debug("Attribute \"this.inputModeSelect\" set to: " + inputModeSelect);
    }

    public String getRainfallHeight() {
        return rainfallHeight;
    }

    public void setRainfallHeight(String rainfallHeight) {
        this.rainfallHeight = rainfallHeight;
        log.debug("Attribute \"this.rainfallHeight\" set to: " + rainfallHeight);
    }

    public String getChangeInputModeSubmit() {
        return changeInputModeSubmit;
    }

    public void setChangeInputModeSubmit(String changeInputModeSubmit) {
        this.changeInputModeSubmit = changeInputModeSubmit;
        log.debug("Attribute \"this.changeInputModeSubmit\" set to: " + changeInputModeSubmit);
    }

    public String getDurationUnitSelect() {
        return durationUnitSelect;
    }

    public void setDurationUnitSelect(String durationUnitSelect) {
        this.durationUnitSelect = durationUnitSelect;
        log.debug("Attribute \"this.durationUnitSelect\" set to: " + durationUnitSelect);
    }
}
