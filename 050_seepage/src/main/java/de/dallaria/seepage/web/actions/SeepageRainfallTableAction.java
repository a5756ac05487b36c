/*
 * Backs the rainfall table form: the submit and value fields are filled through the setters, then
 * execute picks exactly one do method by checking which submit field is non-null. Most do methods
 * first run validate, which checks only the inputs that the clicked button needs, and stop with an
 * ".input" result if errors were added. Otherwise they delegate to the edit workflow controller
 * and turn its checked exceptions into form errors, the askForOverwrite flag, or ".error" results.
 * State is shared through the session attributes that both this action and the controller receive,
 * so results depend on earlier requests, for example on which rainfall statistic is currently in
 * edit mode.
 */
package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.SeepageIllegalRainDataTableStateException;
import de.dallaria.seepage.rainfallstats.SeepageIllegalRainfallStatisticStateException;
import de.dallaria.seepage.rainfallstats.SeepageRainDataTableNotFoundException;
import de.dallaria.seepage.web.workflows.ISeepageRainDataTableEditWorkflow;
import de.dallaria.seepage.web.workflows.RainDataTableEditController;
import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import webwork.action.ActionContext;

public class SeepageRainfallTableAction extends SeepageBaseAction implements
        SeepageRainfallTableForm {

    private static final Log log = LogFactory
            .getLog(SeepageRainfallTableAction.class);

    /**
     * Each *Submit field is only tested for null in execute and validate, never read for its
     * value; non-null means that button was clicked.
     */
    private String storeSubmit;

    private String resetSubmit;

    private String cancelSubmit;

    private String showDetailsSubmit;

    /**
     * Read with Boolean.valueOf, so only "true" in any letter case counts as consent; null or any
     * other text counts as false.
     */
    private String overwrite;

    private String durationUnitSelect;

    private String changeDurationUnitSubmit;

    /**
     * Set to true only by doStore and doUpdate when the controller reports a rainfall statistic
     * conflict; nothing here resets it.
     */
    private boolean askForOverwrite;

    /**
     * Identifies a rain data table within the current statistic. Store, update, show details,
     * delete and edit require it to parse as a positive double, and the last three also require
     * the table to exist.
     */
    private String anualFrequency;

    private String deleteSubmit;

    private String createSubmit;

    private String editSubmit;

    private String updateSubmit;

    /**
     * Only checked for null, by validate for the create button; its text is never read here.
     */
    private String statCreation;

    /**
     * Every change to rain data tables goes through this workflow; the action itself holds no
     * table data.
     */
    private ISeepageRainDataTableEditWorkflow controller;
    
    

    public String getAnualFrequency() {
        return this.anualFrequency;
    }

    public void setAnualFrequency(String anualFrequency) {
        this.anualFrequency = anualFrequency;
        log.debug("Attribute \"this.anualFrequency\" set to: "
                + anualFrequency);
    }


    public SeepageRainfallTableAction() {
        super();
        // The action passes itself to the controller together with the session attributes and
        // locale, so getSessionAttribs and getLocale must already be usable right after super().
        this.controller = new RainDataTableEditController(getSessionAttribs(), this, getLocale());
    }
    
    
    /**
     * Calls the appropriate "do" method when a submit button is clicked to
     * carry out the desired action and coordinates the appropriate next action
     * depending on whether there were errors or not.
     */
    @Override
    public String execute() {

        // Runs before dispatch, so the tables bean receives the request locale even when no button
        // matches and "error" is returned.
        this.getSessionAttribs().getRainfallTablesBean()
                .setLocale(getLocale());

        String result;

        // The order of this chain decides which handler wins if several submit fields are set.
        // Store is split on overwrite: storeSubmit with overwrite "true" goes to
        // doStoreAndOverwrite, and with overwrite null it goes to doStore.
        if (storeSubmit != null && !Boolean.valueOf(this.overwrite)){
            // button "store": store changes
            log.debug("doStore()");
            result = doStore();
        } else if (storeSubmit != null && Boolean.valueOf(this.overwrite)){
            // button "store" and agree to overwrite a Rainfall Table during
            // store
            log.debug("doStoreAndOverwrite()");
            result = doStoreAndOverwrite();
        } else if (resetSubmit != null){
            // button "reset": don't store changes but reset session attributes
            log.debug("doReset()");
            result = doReset();
        } else if (cancelSubmit != null){
            // button "cancel": don't store changes but reset edit mode
            log.debug("doCancel()");
            result = doCancel();

        } else if (showDetailsSubmit != null){
            // button "showDetails"
            log.debug("doShowDetails()");
            result = doShowDetails();

        } else if (deleteSubmit !=null){
            // button "deleteSubmit"
            log.debug("doDelete()");
            result = doDelete();

        } else if (createSubmit != null){
            // button "create"
            log.debug("doCreate()");
            result = doCreate();

        } else if (editSubmit != null){
            // button "edit"
            log.debug("doEdit()");
            result = doEdit();

        } else if (updateSubmit != null){
            // button "update"
            log.debug("doUpdate()");
            result = doUpdate();

        } else if (changeDurationUnitSubmit != null) {
            // button "changeDurationUnit"
            log.debug("doChangeDurationUnit()");
            result = doChangeDurationUnit();

        } else {
            // Reached when no known submit field is set.
            log.debug("Returned: error");
            result = "error";
        }

        return result;
    }

    /**
     * @return "store.success"
     * @return "store.input"
     */
    public String doStore() {

        // Because storeSubmit is set, validate checks only anualFrequency here; on any error the
        // controller is not called.
        this.validate();
        if (!this.getHasErrors()){
            try {
                controller.storeCreatedRainDataTable();
            } catch (SeepageIllegalRainDataTableStateException e) {
                log.debug("SeepageIllegalRainDataTableStateException: "
                        + e.getMessage());
                // A table size problem is reported on the "tableSize" field, and the form is shown
                // again.
                addError("tableSize", MessageTranslator.getString(this
                        .getLocale(), "seepage.rainfalltable.tablesize"));
                log.debug("Returned: store.input");
                return "store.input";
            } catch (SeepageIllegalRainfallStatisticStateException e) {
                log.debug("SeepageIllegalRainfallStatisticStateException: "
                        + e.getMessage());
                // A statistic conflict adds no error; it raises askForOverwrite instead. A later
                // store submit that carries overwrite "true" is then dispatched to
                // doStoreAndOverwrite.
                this.setAskForOverwrite(true);
                log.debug("Returned: store.input");
                return "store.input";
            }
            
            log.debug("Returned: store.success");
            return "store.success";
        }
        log.debug("Returned: store.input");
        return "store.input";
    }

    /**
     * @return "storeAndOverwrite.success"
     */
    public String doStoreAndOverwrite() {

        // Runs without validate and without catching anything, so the result is
        // storeAndOverwrite.success whenever the controller call returns normally.
        controller.overwriteRainDataTable();

        log.debug("Returned: storeAndOverwrite.success");
        return "storeAndOverwrite.success";

    }

    /**
     * @return "reset.success"
     */
    public String doReset() {
        // Always succeeds; it clears the table through the controller without any input checks.
        controller.clearRainDataTable();

        log.debug("Returned: reset.success");
        return "reset.success";
    }

    /**
     * @return "cancel.success"
     * @return "cancel.input"
     * 
     */
    public String doCancel() {
        // While overwrite is "true", cancel returns to the form without calling the controller, so
        // pending changes stay in place.
        if (Boolean.valueOf(this.overwrite)) {
            log.debug("Returned: cancel.input");
            return "cancel.input";
        }
        controller.cancelRainDataTableChanges();
        log.debug("Returned: cancel.success");
        return "cancel.success";
    }

    /**
     * @return "showDetails.success"
     * @return "showDetails.input"
     */
    public String doShowDetails() {

        // required attribute for this kind of action: anualFrequency
        this.validate();
        // validate has already confirmed that the table exists in the current statistic, but the
        // controller may still throw not found, which maps to showDetails.error and is logged at
        // error level.
        if (!this.getHasErrors()){
            try {
                controller.showRainDataTableDetails();
            } catch (SeepageRainDataTableNotFoundException e) {
                log.error("SeepageRainDataTableNotFoundException: "
                        + e.getMessage());
                log.debug("Returned: showDetails.error");
                return "showDetails.error";
            }

            log.debug("Returned: showDetails.success");
            return "showDetails.success";
        }
        log.debug("Returned: showDetails.input");
        return "showDetails.input";
    }

    /**
     * @return "changeDurationUnit.success"
     * @return "changeDurationUnit.input"
     */
    public String doChangeDurationUnit() {

        // required attribute for this kind of action: durationUnitSelect
        this.validate();
        // An empty, non-integer, or out-of-range unit stops here, so the controller only ever sees
        // 0, 1 or 2.
        if (!this.getHasErrors()){

            controller.changeDurationUnit();

            log.debug("Returned: changeDurationUnit.success");
            return "changeDurationUnit.success";
        }
        log.debug("Returned: changeDurationUnit.input");
        return "changeDurationUnit.input";
    }

    /**
     * @return "delete.success"
     * @return "delete.input"
     */
    public String doDelete() {

        // required attribute for this kind of action: anualFrequency
        this.validate();
        // Not found maps to delete.error. A statistic state exception instead adds the
        // "deletelast" message on the "rainfallTable" field and returns to the form.
        if (!this.getHasErrors()){
            try {
                controller.deleteRainDataTable();
            } catch (SeepageRainDataTableNotFoundException e) {
                log.error("SeepageRainDataTableNotFoundException: "
                        + e.getMessage());
                log.debug("Returned: delete.error");
                return "delete.error";
            } catch (SeepageIllegalRainfallStatisticStateException e) {
                addError("rainfallTable", MessageTranslator.getString(this
                        .getLocale(), "seepage.rainfalltables.deletelast"));
                log.debug("Returned: delete.input");
                return "delete.input";
            }

            log.debug("Returned: delete.success");
            return "delete.success";
        }
        log.debug("Returned: delete.input");
        return "delete.input";
    }

    public String doCreate() {

        // optional attributes for this kind of action:
        // - anualFrequency
        // - statCreation
        this.validate();
        // The only check is the create rule in validate; the controller call declares no checked
        // exceptions here, so success follows directly.
        if (!this.getHasErrors()){

            controller.prepareRainDataTableCreation();

            log.debug("Returned: create.success");
            return "create.success";
        }
        log.debug("Returned: create.input");
        return "create.input";
    }

    public String doEdit() {

        // required attribute for this kind of action: anualFrequency
        this.validate();
        // Same shape as doShowDetails: validate checks that the table exists, and a not found
        // exception from the controller still yields edit.error.
        if (!this.getHasErrors()){
            try {
                controller.prepareRainDataTableEdit();
            } catch (SeepageRainDataTableNotFoundException e) {
                log.error("SeepageRainDataTableNotFoundException: "
                        + e.getMessage());
                log.debug("Returned: edit.error");
                return "edit.error";
            }
            log.debug("Returned: edit.success");
            return "edit.success";
        }
        log.debug("Returned: edit.input");
        return "edit.input";
    }

    public String doUpdate() {
        // required attributes for this kind of action:
        // - anualFrequency
        // - portions of the rainfall table

        this.validate();
        // Handles exceptions like doStore: a table size problem becomes a "tableSize" error, and a
        // statistic conflict sets askForOverwrite; both return update.input.
        if (!this.getHasErrors()){
            try {
                controller.commitRainDataTableChanges();
            } catch (SeepageIllegalRainDataTableStateException e) {
                log.debug("SeepageIllegalRainDataTableStateException: "
                        + e.getMessage());
                addError("tableSize", MessageTranslator.getString(this
                        .getLocale(), "seepage.rainfalltable.tablesize"));
                log.debug("Returned: update.input");
                return "update.input";
            } catch (SeepageIllegalRainfallStatisticStateException e) {
                log.debug("SeepageIllegalRainfallStatisticStateException: "
                        + e.getMessage());
                this.setAskForOverwrite(true);
                log.debug("Returned: update.input");
                return "update.input";
            }

            log.debug("Returned: update.success");
            return "update.success";
        }
        log.debug("Returned: update.input");
        return "update.input";
    }

    /**
     * Checks the submitted attributes required by the clicked submit button
     * and adds an error for each invalid one.
     */
    @SuppressWarnings("unchecked")
    public void validate() {

        // Each block is guarded by its own submit fields, so errors are collected only for the
        // button or buttons that are set. If several are set, several blocks can add errors to the
        // same field.
        if (storeSubmit != null || updateSubmit != null) {
            if (ValidationUtil.isEmpty(this.anualFrequency)) {
                this.addError("anualFrequency", MessageTranslator.getString(this
                        .getLocale(), "seepage.text.value.empty"));
            } else if (ValidationUtil.isInvalid(this.anualFrequency,
                    ValidationUtil.POS_DOUBLE)) {
                this.addError("anualFrequency", MessageTranslator.getString(this
                        .getLocale(), "seepage.text.value.invalid"));
            }
        }

        if (showDetailsSubmit != null || deleteSubmit != null
                || editSubmit != null) {
            if (ValidationUtil.isEmpty(this.anualFrequency)) {
                this.addError("anualFrequency", MessageTranslator.getString(this
                        .getLocale(), "seepage.text.value.empty"));
            } else if (ValidationUtil.isInvalid(this.anualFrequency,
                    ValidationUtil.POS_DOUBLE)) {
                this.addError("anualFrequency", MessageTranslator.getString(this
                        .getLocale(), "seepage.text.value.invalid"));
            } else {
                // The returned table is discarded; only the not found exception matters, and it
                // adds a message that carries the entered frequency as its argument.
                try {
                    this
                            .getSessionAttribs()
                            .getRainfallStatsBean()
                            .getCurrentRainfallStatEditMode()
                            .getRainDataTable(anualFrequency);
                } catch (SeepageRainDataTableNotFoundException e) {
                    log.debug("SeepageRainDataTableNotFoundException: "
                            + e.getMessage());
                    List args = new Vector();
                    args.add(this.anualFrequency);
                    this
                            .addError("anualFrequency", MessageTranslator
                                    .getString(this.getLocale(),
                                            "seepage.global.anualfrequency.notexist",
                                            args));

                }
            }

        }

        // Create needs a source statistic: either one is currently in edit mode, or statCreation
        // is non-null. With no statistic in edit mode and statCreation null, the "rainfallStat"
        // error is added.
        if (createSubmit != null
                && this.getSessionAttribs().getRainfallStatsBean()
                        .getCurrentRainfallStatEditMode() == null
                && statCreation == null) {
            this.addError("rainfallStat", MessageTranslator.getString(this
                    .getLocale(), "seepage.text.chooserainfallstat"));
        }

        if (changeDurationUnitSubmit != null) {

            if (ValidationUtil.isEmpty(this.durationUnitSelect)) {
                this.addError("durationUnitSelect", MessageTranslator
                        .getString(this.getLocale(),
                                "seepage.text.select.empty"));
            } else if (ValidationUtil.isInvalid(this.durationUnitSelect,
                    ValidationUtil.POS_INTEGER_INCL_0)) {
                this.addError("durationUnitSelect", MessageTranslator
                        .getString(this.getLocale(),
                                "seepage.text.select.invalid"));
            } else {
                // Reached only after the POS_INTEGER_INCL_0 check has passed.
                int durationUnit = Integer.parseInt(durationUnitSelect);
                // Only units 0 to 2 are accepted: "2" passes, while "3" gets the same
                // invalid-select message as non-numeric input.
                if (durationUnit < 0 || durationUnit > 2) {
                    this.addError("durationUnitSelect", MessageTranslator
                            .getString(this.getLocale(),
                                    "seepage.text.select.invalid"));
                }
            }
        }
    }

    public String getCancelSubmit() {
        return cancelSubmit;
    }

    public void setCancelSubmit(String cancelSubmit) {
        this.cancelSubmit = cancelSubmit;
        log.debug("Attribute \"this.cancelSubmit\" set to: " + cancelSubmit);
    }

    public String getResetSubmit() {
        return resetSubmit;
    }

    public void setResetSubmit(String resetSubmit) {
        this.resetSubmit = resetSubmit;
        log.debug("Attribute \"this.resetSubmit\" set to: " + resetSubmit);
    }

    public String getStoreSubmit() {
        return storeSubmit;
    }

    public void setStoreSubmit(String storeSubmit) {
        this.storeSubmit = storeSubmit;
        log.debug("Attribute \"this.storeSubmit\" set to: " + storeSubmit);
    }

    public String getOverwrite() {
        return this.overwrite;
    }

    public void setOverwrite(String overwrite) {
        this.overwrite = overwrite;
        log.debug("Attribute \"this.overwrite\" set to: " + overwrite);
    }

    public boolean isAskForOverwrite() {
        return this.askForOverwrite;
    }

    public void setAskForOverwrite(boolean askForOverwrite) {
        this.askForOverwrite = askForOverwrite;
        log.debug("Attribute \"this.askForOverwrite\" set to: "
                + askForOverwrite);
    }

    public String getShowDetailsSubmit() {
        return this.showDetailsSubmit;
    }

    public void setShowDetailsSubmit(String showDetailsSubmit) {
        this.showDetailsSubmit = showDetailsSubmit;
        log.debug("Attribute \"this.showDetailsSubmit\" set to: "
                + showDetailsSubmit);
    }

    public String getDeleteSubmit() {
        return this.deleteSubmit;
    }

    public void setDeleteSubmit(String deleteSubmit) {
        this.deleteSubmit = deleteSubmit;
        log.debug("Attribute \"this.deleteSubmit\" set to: " + deleteSubmit);
    }

    public String getCreateSubmit() {
        return this.createSubmit;
    }

    public void setCreateSubmit(String createSubmit) {
        this.createSubmit = createSubmit;
        log.debug("Attribute \"this.createSubmit\" set to: " + createSubmit);
    }

    public String getEditSubmit() {
        return this.editSubmit;
    }

    public void setEditSubmit(String editSubmit) {
        this.editSubmit = editSubmit;
        log.debug("Attribute \"this.editSubmit\" set to: " + editSubmit);
    }

    public String getUpdateSubmit() {
        return this.updateSubmit;
    }

    public void setUpdateSubmit(String updateSubmit) {
        this.updateSubmit = updateSubmit;
        log.debug("Attribute \"this.updateSubmit\" set to: " + updateSubmit);
    }

    public String getStatCreation() {
        return statCreation;
    }

    public void setStatCreation(String statCreation) {
        this.statCreation = statCreation;
        log.debug("Attribute \"this.statCreation\" set to: " + statCreation);
    }

    /**
     * Not backed by a field; each call returns the context that WebWork holds for the current
     * thread.
     */
    public ActionContext getActionContext() {
        return ActionContext.getContext();

    }

    public String getDurationUnitSelect() {
        return durationUnitSelect;
    }

    public void setDurationUnitSelect(String durationUnitSelect) {
        this.durationUnitSelect = durationUnitSelect;
        log.debug("Attribute \"this.durationUnitSelect\" set to: "
                + durationUnitSelect);
    }

    public String getChangeDurationUnitSubmit() {
        return changeDurationUnitSubmit;
    }

    public void setChangeDurationUnitSubmit(String changeDurationUnitSubmit) {
        this.changeDurationUnitSubmit = changeDurationUnitSubmit;
        log.debug("Attribute \"this.changeDurationUnitSubmit\" set to: "
                + changeDurationUnitSubmit);
    }

}
