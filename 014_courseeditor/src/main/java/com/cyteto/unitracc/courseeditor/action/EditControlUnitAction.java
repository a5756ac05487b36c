/*
 * Edits the control unit whose name is held in the shared CourseEditorState. doLoad reads the unit
 * into the bean for the form and returns INPUT. doSave checks the title, reloads the stored unit
 * and copies the title, content infobit and mode onto it. It derives the "required" flag from the
 * mode, saves, then stops and restarts the injected SessionLifecycle.
 */
package com.cyteto.unitracc.courseeditor.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.courseeditor.beans.ControlUnit;
import com.cyteto.unitracc.courseeditor.beans.ControlUnitFactory;
import com.cyteto.unitracc.courseeditor.beans.CourseEditorState;
import com.cyteto.unitracc.courseeditor.util.MessagesTranslator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class EditControlUnitAction extends CourseEditorAction implements
    CommandDriven {
    public static final String EMPTY = "";

    private String _title;

    private ControlUnit _controlUnit;

    private ControlUnitFactory _controlUnitFactory;

    private String _contentInfobit;

    private SessionLifecycle _provider;

    private String _mode;

    /**
     * Bound form value, starting at "true". doSave does not read it: the stored required flag is
     * derived from the mode.
     */
    private String _required = "true";

    public EditControlUnitAction(
        ControlUnitFactory controlUnitFactory,
        CourseEditorState courseEditorState, SessionLifecycle provider) {
        super(courseEditorState);

        setControlUnitFactory(controlUnitFactory);
        setProvider(provider);

    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public String getRequired() {
        return _required;
    }

    public String getMode() {
        return _mode;
    }

    public String getContentInfobit() {
        return _contentInfobit;
    }

    public ControlUnit getControlUnit() {
        return _controlUnit;
    }

    public ControlUnitFactory getControlUnitFactory() {
        return _controlUnitFactory;
    }

    public String getTitle() {
        return _title;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    public void setRequired(String required) {
        _required = required;
    }

    public void setMode(String mode) {
        _mode = mode;
    }

    public void setContentInfobit(String contentInfobit) {
        _contentInfobit = contentInfobit;
    }

    public void setControlUnit(ControlUnit controlUnit) {
        _controlUnit = controlUnit;
    }

    public void setControlUnitFactory(
        ControlUnitFactory controlUnitFactory) {
        _controlUnitFactory = controlUnitFactory;
    }

    public void setTitle(String title) {
        _title = title;
    }

    /**
     * On success returns INPUT so that the loaded unit is shown in the form. Any exception adds a
     * message with its text, prints to standard error and returns ERROR.
     */
    public String doLoad() throws Exception {

        try {

            InfobitManager infobitManager =
                getControlUnitFactory().getInfobitManager();

            Infobit infobit =
                infobitManager.getInfobit(getCourseEditorState()
                    .getControlUnitName());

            setControlUnit(getControlUnitFactory().load(infobit));

            return INPUT;
        } catch (Exception ex) {
            addErrorMessage("infobit loading failed: "
                + ex.getMessage());

            System.err.println("got exception" + ex);
            ex.printStackTrace(System.err);

            return ERROR;
        }
    }

    /**
     * Validation runs first, so a missing title returns INPUT before storage is touched.
     */
    public String doSave() throws Exception {

        doValidation();

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }

        InfobitManager infoManager =
            getControlUnitFactory().getInfobitManager();

        // The lookup and load run outside the try block. Exceptions from them leave this method
        // instead of producing ERROR.
        Infobit infobit =
            infoManager.getInfobit(getCourseEditorState()
                .getControlUnitName());

        ControlUnit ctrlUnit =
            getControlUnitFactory().load(infobit);

        try {

            ctrlUnit.setTitle(getTitle());
            ctrlUnit.setContentInfobit(getContentInfobit());

            ctrlUnit.setMode(getMode());

            // The mode is trimmed and compared case-sensitively. " test " sets required to "true";
            // "practice", "Test", any other value or null sets it to "false".
            if (getMode() != null
                && getMode().trim().equals("test"))
                ctrlUnit.setRequired("true");
            else if (getMode() != null
                && getMode().trim().equals("practice"))
                ctrlUnit.setRequired("false");
            else
                ctrlUnit.setRequired("false");

            // The provider is stopped and restarted only after the save succeeds. An exception
            // from stop or start is caught below and yields ERROR, even though the save already
            // happened.
            getControlUnitFactory().save(ctrlUnit,
                infobit);

            getProvider().stop();
            getProvider().start();

        } catch (Exception ex) {
            // A failed change adds a message and is logged. The action then returns
            // ERROR.
            addErrorMessage("infobit change failed"
                + ex);

            log.error("infobit change failed", ex);

            return ERROR;
        }

        return SUCCESS;
    }

    /**
     * A null title, or one that trims to empty, adds a localized "required" error for "title".
     */
    public void doValidation() {

        if (getTitle() == null || "".equals(getTitle().trim())) {
            addError("title", MessagesTranslator.getString(
                    getLocale(), "required"));
        }

    }
}
