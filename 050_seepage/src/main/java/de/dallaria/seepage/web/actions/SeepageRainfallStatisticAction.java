package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.rainfallstats.SeepageRainfallStatisticNotFoundException;
import de.dallaria.seepage.rainfallstats.io.SeepageRainfallStatisticExportException;
import de.dallaria.seepage.rainfallstats.io.SeepageRainfallStatisticImportException;
import de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow;
import de.dallaria.seepage.web.workflows.RainfallStatisticEditController;
import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import webwork.action.ActionContext;

/**
 * Action class that controls everything regarding management of the rainfall statistics repository.
 * <p/>
 * Extends the basic functionalities of the webapplications' base action. Is bound to {@link SeepageRainfallStatisticForm}.
 * <p/>
 * The business logic is delegated to an {@link ISeepageRainfallStatisticEditWorkflow} controller.
 * <p/>
 * The handled action methods include:
 * <ul>
 * <li> display rainfall statistics</li>
 * <li> delete rainfall statistics</li>
 * <li> create rainfall statistics</li>
 * <li> edit rainfall statistics</li>
 * <li> import rainfall statistics</li>
 * <li> export rainfall statistics</li>
 * </ul>
 */
public class SeepageRainfallStatisticAction extends SeepageBaseAction
        implements SeepageRainfallStatisticForm {
//************************************************************************************************
// private static fields
//************************************************************************************************

    /**
     * private logger to be used by this class
     */
    private static final Log log = LogFactory.getLog(SeepageRainfallStatisticAction.class);

    // Action Methods
    private String statDetails;
    /**
     * A non-null value means the view submitted that action method. execute() tests these fields
     * in a fixed order, and the first non-null one decides what runs.
     */
    private String statEditPrepare;
    private String statEditUpdate;
    private String statCreatePrepare;
    private String statCreate;
    private String statEditCancel;
    private String statDelete;
    private String statSelect;
    private String statExport;

    private String name;
    private String description;

    private String statsImportInEditMode;
    private String statsImportInCalcMode;

    private String importFileName;
    private String importFileFormat;


    /**
     * The local controller object to be used.
     */
    private ISeepageRainfallStatisticEditWorkflow controller =
            new RainfallStatisticEditController(getSessionAttribs(), this);

    /**
     * Identifies the current import source, i.e, the application mode from which the import is triggered.
     */
    private int importSource;

    /**
     * Identifies the CALC mode as import source/calling mode.
     *
     * @see #importSource
     */
    private static final int SOURCE_CALC = 1;

    /**
     * Identifies the EDIT mode as import source/calling mode.
     *
     * @see #importSource
     */
    private static final int SOURCE_EDIT = 2;

    /**
     * Executes this action instance based on the action method triggered by the view.
     */
    public String execute() {
        // The order of these checks sets which method wins if a request carries several action
        // fields. Import in edit mode is checked before import in calc mode.
        if (statDetails != null) {
            return doShowStatDetails();
        } else if (statDelete != null) {
            return doStatDelete();
        } else if (statEditPrepare != null) {
            return doStatEditPrepare();
        } else if (statEditUpdate != null) {
            return doStatEditUpdate();
        } else if (statEditCancel != null) {
            return doStatEditCancel();
        } else if (statCreatePrepare != null) {
            return doStatCreatePrepare();
        } else if (statCreate != null) {
            return doStatCreate();
        } else if (statExport != null) {
            return doStatExport();
        } else if (statsImportInEditMode != null) {
            // importSource has to be set before doStatImport runs. It picks the session slot for
            // the format and the result names the import returns.
            importSource = SOURCE_EDIT;
            return doStatImport();
        } else if (statsImportInCalcMode != null) {
            importSource = SOURCE_CALC;
            return doStatImport();
        }

        // None of the action fields was submitted, so there is nothing to dispatch.
        log.debug("returned: error");
        return ERROR;

    }

    /**
     * Action Method for input=SHOW.
     *
     * @return webwork ActionResult constant
     */
    public String doShowStatDetails() {
        // validate() chooses its checks by which action fields are non-null, not by which
        // do-method calls it. Here the statDetails check makes it require a valid statSelect.
        validate();

        if (!getHasErrors()) {
            try {
                // A statistic that passed validation but is not found by the controller gives the
                // ".error" result. Input errors give ".input" instead.
                controller.showRainfallStatisticDetails();
            } catch (SeepageRainfallStatisticNotFoundException e) {
                log.error("returned: showStatDetails.error");
                return "showStatDetails.error";
            }
        } else {
            log.debug("returned: showStatDetails.input");
            return "showStatDetails.input";
        }

        log.debug("returned: showStatDetails.success");
        return "showStatDetails.success";
    }

    /**
     * Action Method for input=DELETE.
     *
     * @return webwork ActionResult constant
     */
    public String doStatDelete() {
        // The statDelete field makes validate() require statSelect to name an existing statistic
        // before anything is deleted.
        validate();

        if (!getHasErrors()) {
            try {
                controller.deleteRainfallStatistic();
            } catch (SeepageRainfallStatisticNotFoundException e) {
                log.error("returned: statDelete.error");
                return "statDelete.error";
            }
        } else {
            log.debug("returned: statDelete.input");
            return "statDelete.input";
        }

        log.debug("returned: statDelete.success");
        return "statDelete.success";
    }

    /**
     * Action Method for input=EDIT.
     *
     * @return webwork ActionResult constant
     */
    public String doStatEditPrepare() {
        validate();

        if (!getHasErrors()) {
            try {
                controller.prepareRainfallStatisticEdit();
            } catch (SeepageRainfallStatisticNotFoundException e) {
                log.error("returned: statEditPrepare.error");
                return "statEditPrepare.error";
            }
        } else {
            log.debug("returned: statEditPrepare.input");
            return "statEditPrepare.input";
        }

        log.debug("returned: statEditPrepare.success");
        return "statEditPrepare.success";
    }

    /**
     * Action Method for input=UPDATE.
     *
     * @return webwork ActionResult constant
     */
    public String doStatEditUpdate() {
        // For an update, validate() only checks that name is not empty.
        validate();

        if (!getHasErrors()) {
            controller.commitRainfallStatisticChanges();
        } else {
            log.debug("returned: statEditUpdate.input");
            return "statEditUpdate.input";
        }

        log.debug("returned: statEditUpdate.success");
        return "statEditUpdate.success";
    }

    /**
     * Action Method for input=UPDATE_CANCEL.
     *
     * @return webwork ActionResult constant
     */
    public String doStatEditCancel() {
        // Cancelling runs no validation, so it always reaches the controller and returns success.
        controller.cancelRainfallStatisticChanges();

        log.debug("returned: statEditCancel.success");
        return "statEditCancel.success";
    }

    /**
     * Action Method for input=CREATE_PREPARE.
     *
     * @return webwork ActionResult constant
     */
    public String doStatCreatePrepare() {
        // Creation is only prepared here, so nothing is validated. The name check happens in
        // doStatCreate.
        controller.prepareRainfallStatisticCreation();

        log.debug("returned: statCreatePrepare.success");
        return "statCreatePrepare.success";
    }

    /**
     * Action Method for input=CREATE.
     *
     * @return webwork ActionResult constant
     */
    public String doStatCreate() {
        validate();

        if (!getHasErrors()) {
            controller.createRainfallStatistic();
        } else {
            log.debug("returned: statCreate.input");
            return "statCreate.input";
        }

        log.debug("returned: statCreate.success");
        return "statCreate.success";
    }

    /**
     * Action Method for input=EXPORT.
     *
     * @return webwork ActionResult constant
     */
    public String doStatExport() {
        validate();

        if (!getHasErrors()) {
            try {
                controller.exportRainfallStatistic();
            } catch (SeepageRainfallStatisticNotFoundException e) {
                log.error("returned: statExport.error");
                return "statExport.error";
            } catch (SeepageRainfallStatisticExportException e) {
                log.debug("SeepageRainfallStatisticExportException e:" + e.getMessage());
                // Only reasons 1, 2 and 3 add a message. Any other reason still returns the input
                // result, but with no field error.
                switch (e.getReason()) {
                    case 2:
                        addError("rainfallStat",
                                MessageTranslator.getString(getLocale(),
                                        "seepage.text.rainfallstats.exportstatempty"));
                        break;
                    case 1:
                        List args = new Vector();
                        // This single value fills the placeholder in the filesize message. The
                        // import filesize message gets the same value.
                        args.add(String.valueOf(100));

                        addError("exportFile",
                                MessageTranslator.getString(getLocale(),
                                        "seepage.text.rainfallstats.exportfile.filesize", args));
                        break;
                    case 3:
                        addError("exportFile",
                                MessageTranslator.getString(getLocale(),
                                        "seepage.text.rainfallstats.exportfile.writeerror"));
                        break;
                }
                log.debug("Returned: statExport.input");
                return "statExport.input";
            }
        } else {
            log.debug("Returned: statExport.input");
            return "statExport.input";
        }

        log.debug("Returned: none");
        // On success the result is NONE rather than a named view result.
        return NONE;
    }

    /**
     * Action Method for input=IMPORT.
     *
     * @return webwork ActionResult constant
     */
    public String doStatImport() {
        // Only the first uploaded file name is taken. If the request has no files, importFileName
        // keeps any value set before.
        if (ActionContext.getMultiPartRequest().getFileNames().hasMoreElements()) {
            setImportFileName(ActionContext.getMultiPartRequest().getFileNames().nextElement().toString());
        }

        // These result names depend on importSource. An unset or unknown source maps both to
        // "statImport.error".
        String actionResultSuccess = "";
        String actionResultInput = "";
        // The format is written to the session before validate() runs. An empty or rejected format
        // is therefore stored as well.
        if (importSource == SOURCE_CALC) {
            // set the import file format for this action
            getSessionAttribs().getRainfallStatsBean().setCurrentRainfallStatFormatCalcMode(importFileFormat);

            actionResultSuccess = "statImport.success.main";
            actionResultInput = "statImport.input.main";

        } else if (importSource == SOURCE_EDIT) {
            // set the import file format for this action
            getSessionAttribs().getRainfallStatsBean().setCurrentRainfallStatFormatEditMode(importFileFormat);

            actionResultSuccess = "statImport.success.edit";
            actionResultInput = "statImport.input.edit";

        } else {
            actionResultSuccess = "statImport.error";
            actionResultInput = "statImport.error";

        }

        // The import field that sent the request makes validate() require importFileFormat to be
        // one of the two accepted values.
        validate();
        if (!getHasErrors()) {
            try {
                // If importSource is neither mode, no import is done. The method then falls
                // through and returns actionResultSuccess, which is "statImport.error".
                if (importSource == SOURCE_CALC) {
                    controller.importRainfallStatisticInCalcMode();
                } else if (importSource == SOURCE_EDIT) {
                    controller.importRainfallStatisticInEditMode();
                }
            } catch (SeepageRainfallStatisticImportException e) {
                log.debug("SeepageRainfallStatisticImportException: " + e.getMessage());
                // Reasons 3 and 4 show the same invalid-format message. Reasons not listed add no
                // field error but still return the input result.
                switch (e.getReason()) {
                    case 1:
                        addError("importFile",
                                MessageTranslator.getString(getLocale(),
                                        "seepage.text.rainfallstats.importfile.notfound"));
                        break;
                    case 2:
                        List args = new Vector();
                        args.add(String.valueOf(100));

                        addError("importFile",
                                MessageTranslator.getString(getLocale(),
                                        "seepage.text.rainfallstats.importfile.filesize", args));
                        break;
                    case 3:
                        addError("importFile",
                                MessageTranslator.getString(getLocale(),
                                        "seepage.text.rainfallstats.importfile.invalidformat"));
                        break;
                    case 4:
                        addError("importFile",
                                MessageTranslator.getString(getLocale(),
                                        "seepage.text.rainfallstats.importfile.invalidformat"));
                        break;
                    case 5:
                        addError("importFile",
                                MessageTranslator.getString(getLocale(),
                                        "seepage.text.rainfallstats.importstatempty"));
                        break;
                    case 6:
                        log.debug("Exception Message: " + e.getMessage());
                        addError("importFile",
                                MessageTranslator.getString(getLocale(),
                                        "seepage.text.rainfallstats.importfile.errorunknown"));
                        break;
                }
                log.debug("Returned: " + actionResultInput);
                return actionResultInput;
            }
        } else {
            log.debug("Returned: " + actionResultInput);
            return actionResultInput;
        }

        log.debug("Returned: " + actionResultSuccess);
        return actionResultSuccess;
    }

    /**
     * Validates user input data that was committed with the action method.
     */
    public void validate() {
        // Errors build up through addError, and callers read them back with getHasErrors(). Each
        // group of checks runs only when its action field is set, so several groups can apply to
        // one request.
        if (statDetails != null
                || statDelete != null
                || statEditPrepare != null
                || statExport != null) {
            if (ValidationUtil.isEmpty(statSelect)) {
                addError("statSelect",
                        MessageTranslator.getString(getLocale(), "seepage.text.rainfallstats.statselect.empty"));
            } else if (getSessionAttribs().getRainfallStatsBean().getRainfallStat(statSelect) == null) {
                addError("statSelect",
                        MessageTranslator.getString(getLocale(), "seepage.text.rainfallstats.statselect.invalid"));
            }
        }

        if (statCreate != null
                || statEditUpdate != null) {
            if (ValidationUtil.isEmpty(name)) {
                addError("name",
                        MessageTranslator.getString(getLocale(), "seepage.text.rainfallstats.name.empty"));
            }
        }
        if (statsImportInEditMode != null
                || statsImportInCalcMode != null) {
            if (ValidationUtil.isEmpty(importFileFormat)) {
                addError("importFileFormat",
                        MessageTranslator.getString(getLocale(), "seepage.text.select.empty"));
            } else if (!(importFileFormat.equals(IMPORT_FORMAT_DEFAULT)
                    || importFileFormat.equals(IMPORT_FORMAT_KOSTRA))) {
                addError("importFileFormat",
                        MessageTranslator.getString(getLocale(), "seepage.text.select.invalid"));
            }
        }
    }

    // Helper Methods 
    /**
     * Returns the action constant  for ActionMethod=DELETE
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getStatDelete() {
        return statDelete;
    }

    /**
     * Sets the action constant  for ActionMethod=DELETE.
     *
     * @param statDelete action constant as a string.
     */
    public void setStatDelete(String statDelete) {
        this.statDelete = statDelete;
        log.debug("Attribute \"this.statDelete\" set to: " + statDelete);
    }

    /**
     * Returns the action constant  for ActionMethod=SHOW
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getStatDetails() {
        return statDetails;
    }

    /**
     * Sets the action constant  for ActionMethod=SHOW.
     *
     * @param statDetails action constant as a string.
     */
    public void setStatDetails(String statDetails) {
        this.statDetails = statDetails;
        log.debug("Attribute \"this.statDetails\" set to: " + statDetails);
    }

    /**
     * Returns the selected rainfall statistic.
     *
     * @return the selected statistic.
     */
    public String getStatSelect() {
        return statSelect;
    }

    /**
     * Sets the selected rainfall statistic.
     *
     * @param statSelect the selected statistic.
     */
    public void setStatSelect(String statSelect) {
        this.statSelect = statSelect;
        log.debug("Attribute \"this.statSelect\" set to: " + statSelect);
    }

    /**
     * Returns the action constant  for ActionMethod=CREATE
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getStatCreate() {
        return statCreate;
    }

    /**
     * Sets the action constant  for ActionMethod=CREATE.
     *
     * @param statCreate action constant as a string.
     */
    public void setStatCreate(String statCreate) {
        this.statCreate = statCreate;
        log.debug("Attribute \"this.statCreate\" set to: " + statCreate);
    }

    /**
     * Returns the description.
     *
     * @return the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     *
     * @param description the description.
     */
    public void setDescription(String description) {
        this.description = description;
        log.debug("Attribute \"this.description\" set to: " + description);
    }

    /**
     * Returns the name.
     *
     * @return the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name the name.
     */
    public void setName(String name) {
        this.name = name;
        log.debug("Attribute \"this.name\" set to: " + name);
    }


    /**
     * Returns the action constant  for ActionMethod=CREATE_PREPARE
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getStatCreatePrepare() {
        return statCreatePrepare;
    }

    /**
     * Sets the action constant  for ActionMethod=CREATE_PREPARE.
     *
     * @param statCreatePrepare action constant as a string.
     */
    public void setStatCreatePrepare(String statCreatePrepare) {
        this.statCreatePrepare = statCreatePrepare;
        log.debug("Attribute \"this.statCreatePrepare\" set to: " + statCreatePrepare);
    }

    /**
     * Returns the action constant  for ActionMethod=EDIT_PREPARE
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getStatEditPrepare() {
        return statEditPrepare;
    }

    /**
     * Sets the action constant  for ActionMethod=EDIT_PREPARE.
     *
     * @param statEditPrepare action constant as a string.
     */
    public void setStatEditPrepare(String statEditPrepare) {
        this.statEditPrepare = statEditPrepare;
        log.debug("Attribute \"this.statEditPrepare\" set to: " + statEditPrepare);
    }

    /**
     * Returns the action constant  for ActionMethod=EDIT_UPDATE
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getStatEditUpdate() {
        return statEditUpdate;
    }

    /**
     * Sets the action constant  for ActionMethod=EDIT_UPDATE.
     *
     * @param statEditUpdate action constant as a string.
     */
    public void setStatEditUpdate(String statEditUpdate) {
        this.statEditUpdate = statEditUpdate;
        log.debug("Attribute \"this.statEditUpdate\" set to: " + statEditUpdate);
    }

    /**
     * Returns the action constant  for ActionMethod=EDIT_CANCEL
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getStatEditCancel() {
        return statEditCancel;
    }

    /**
     * Sets the action constant  for ActionMethod=EDIT_CANCEL.
     *
     * @param statEditCancel action constant as a string.
     */
    public void setStatEditCancel(String statEditCancel) {
        this.statEditCancel = statEditCancel;
        log.debug("Attribute \"this.statEditCancel\" set to: " + statEditCancel);
    }


    /**
     * Returns the action constant  for ActionMethod=EXPORT
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getStatExport() {
        return this.statExport;
    }

    /**
     * Sets the action constant  for ActionMethod=EXPORT.
     *
     * @param statsExport action constant as a string.
     */
    public void setStatExport(String statsExport) {
        this.statExport = statsExport;
        log.debug("Attribute \"this.statsExport\" set to: " + statsExport);
    }

    /**
     * Returns the action constant  for ActionMethod=IMPORT
     * if it has been set, null otherwise.
     *
     * @return action constant as a string.
     */
    public String getStatsImportInEditMode() {
        return this.statsImportInEditMode;
    }

    /**
     * Sets the action constant  for ActionMethod=IMPORT.
     *
     * @param statsImport action constant as a string.
     */
    public void setStatsImportInEditMode(String statsImport) {
        this.statsImportInEditMode = statsImport;
        log.debug("Attribute \"this.statsImport\" set to: " + statsImport);
    }

    /**
     * Returns the name of the imported file
     * if available.
     *
     * @return name of the import file.
     */
    public String getImportFileName() {
        return importFileName;
    }

    /**
     * Sets the name of the import file.
     *
     * @param importFile name of the import file.
     */
    public void setImportFileName(String importFile) {
        this.importFileName = importFile;
        log.debug("Attribute \"this.importFile\" set to: " + importFile);
    }

    public String getStatsImportInCalcMode() {
        return statsImportInCalcMode;
    }

    public void setStatsImportInCalcMode(String statsImportMain) {
        this.statsImportInCalcMode = statsImportMain;
        log.debug("Attribute \"this.statsImportMain\" set to: " + statsImportMain);
    }

    /**
     * Returns the webwork Action context of the current thread.
     *
     * @return webwork ActionContext object.
     */
    public ActionContext getActionContext() {
        // This returns the context of the current thread, not one stored in this action.
        return ActionContext.getContext();
    }

    /**
     * Returns the string representation of the imported file format
     * if available.
     *
     * @return import file format.
     */
    public String getImportFileFormat() {
        return importFileFormat;
    }

    /**
     * Sets the import file format.
     *
     * @param importFileFormat import file format.
     */
    public void setImportFileFormat(String importFileFormat) {
        this.importFileFormat = importFileFormat;
        log.debug("Attribute \"this.importFileFormat\" set to: " + importFileFormat);
    }
}
