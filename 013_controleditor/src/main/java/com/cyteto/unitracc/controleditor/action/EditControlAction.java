/*
 * Changes the title of the control named in the shared editor state. doLoad reads the control into
 * the action for the edit form. doSave validates the submitted title, loads the control again,
 * sets the new title, saves it through the control factory and restarts the session lifecycle.
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.controleditor.beans.Control;
import com.cyteto.unitracc.controleditor.beans.ControlEditorState;
import com.cyteto.unitracc.controleditor.beans.ControlFactory;
import com.cyteto.unitracc.controleditor.util.MessageTranslator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/**
 * Action for editing the title of a control.
 *
 */
public class EditControlAction extends ControlEditorAction implements CommandDriven {

    public final static String EMPTY = "";
    /**
     * Filled only by doLoad; doSave works on its own freshly loaded instance.
     */
    private Control _control;
    private ControlFactory _controlFactory;
    private String _controlName;
    private String _title;
    private SessionLifecycle _provider;

    /**
     * Constructor for EditControlAction.
     *
     * @param controlEditorState ControlEditorState.
     * @param controlFactory ControlFactory.
     * @param provider SessionLifecycle.
     */
    public EditControlAction(ControlEditorState controlEditorState, ControlFactory controlFactory, SessionLifecycle provider) {
        super(controlEditorState);
        setControlFactory(controlFactory);
        setProvider(provider);
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public String getTitle() {
        return _title;
    }

    public Control getControl() {
        return _control;
    }

    public ControlFactory getControlFactory() {
        return _controlFactory;
    }

    public String getControlName() {
        return _controlName;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    public void setTitle(String title) {
        _title = title;
    }

    public void setControl(Control control) {
        _control = control;
    }

    public void setControlFactory(ControlFactory controlFactory) {
        _controlFactory = controlFactory;
    }

    /**
     * Sets the control name.
     *
     * @param controlName Control name.
     */
    public void setControlName(String controlName) {
        _controlName = controlName;
    }

    /**
     * A null or whitespace-only title adds a field error, turning doSave's result into INPUT.
     */
    public void doValidation() {
        if (getTitle() == null || EMPTY.equals(getTitle().trim())) {
            addError("title", MessageTranslator.getString("required"));
        }
    }

    /**
     * Returns INPUT on success so the form shows the current control. Failures add a message,
     * write the exception to standard error and return ERROR.
     */
    public String doLoad() throws Exception {

        try {
            Infobit ibit = getControlFactory().getInfobitManager().getInfobit(getControlEditorState().getControlName());
            setControl(getControlFactory().load(ibit));

            return INPUT;
        } catch (Exception ex) {

            addErrorMessage("infobit loading failed: " + ex.getMessage());
            System.err.println("got exception" + ex);
            ex.printStackTrace(System.err);
            return ERROR;
        }
    }

    /**
     * Executes the Action.
     *
     * @throws Exception
     */
    public String doSave() throws Exception {

        getControlFactory().getInfobitManager();

        // Validation results are checked only after the control is loaded, so a lookup failure
        // throws out of doSave even when the title is invalid.
        doValidation();

        Infobit ibit = getControlFactory().getInfobitManager().getInfobit(getControlEditorState().getControlName());
        Control control = getControlFactory().load(ibit);

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }
        try {

            // Only the title changes; everything else on the loaded bean is saved as loaded.
            control.setTitle(getTitle());
            getControlFactory().save(control, ibit);

            // Ends the current session and begins a new one after the save, before SUCCESS.
            getProvider().stop();
            getProvider().start();

            return SUCCESS;

        } catch (Exception ex) {

            addErrorMessage("infobit change failed" + ex);
            log.error("infobit change failed", ex);
            return ERROR;
        }
    }
}
