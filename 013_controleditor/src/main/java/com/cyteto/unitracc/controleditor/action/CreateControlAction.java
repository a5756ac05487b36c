/*
 * Creates a new control from a submitted title. doExecute validates the title held in the control
 * bean and has the control factory create a fresh infobit. It stores that infobit's name in the
 * shared editor state as the current control, so later question actions use it. It then saves the
 * bean into the infobit and stamps a date attribute.
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.controleditor.beans.Control;
import com.cyteto.unitracc.controleditor.beans.ControlEditorState;
import com.cyteto.unitracc.controleditor.beans.ControlFactory;
import com.cyteto.unitracc.controleditor.util.MessageTranslator;

import java.util.Date;

/**
 * Action for creating a new control.
 *
 */
public class CreateControlAction extends ControlEditorAction {

    public final static String EMPTY = "";
    /**
     * Created at construction, so getControl is not null when doValidation reads the title.
     */
    private Control _control = new Control();
    private ControlFactory _controlFactory;
    private String _controlName;

    /**
     * Constructor for CreateControlAction.
     *
     * @param controlEditorState ControlEditorState.
     * @param controlFactory ControlFactory.
     */
    public CreateControlAction(ControlEditorState controlEditorState,
                               ControlFactory controlFactory) {
        super(controlEditorState);
        setControlFactory(controlFactory);
    }

    public String getControlName() {
        return _controlName;
    }

    public Control getControl() {
        return _control;
    }

    public ControlFactory getControlFactory() {
        return _controlFactory;
    }

    /**
     * Sets the control name.
     *
     * @param controlName Control name.
     */
    public void setControlName(String controlName) {
        _controlName = controlName;
    }

    public void setControl(Control control) {
        _control = control;
    }

    public void setControlFactory(ControlFactory controlFactory) {
        _controlFactory = controlFactory;
    }

    /**
     * A null or whitespace-only title adds a field error, which makes doExecute return INPUT
     * before any infobit is created.
     */
    public void doValidation() {
        if (getControl().getTitle() == null || EMPTY.equals(getControl().getTitle().trim())) {
            addError("title", MessageTranslator.getString("required"));
        }
    }

    /**
     * Executes the Action.
     *
     * @throws Exception
     */
    public String doExecute() throws Exception {
        doValidation();

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }
        try {

            InfobitManager manager = getControlFactory().getInfobitManager();
            Infobit infobit = getControlFactory().createInfobit();
            // The name is recorded in the state before the save, so it is set even when the save
            // throws.
            getControlEditorState().setControlName(infobit.getName());

            getControlFactory().save(getControl(), infobit);

            // The date is stored as epoch milliseconds, turned into a decimal string by
            // concatenating with an empty string.
            manager.setAttribute(infobit, "date", "" + new Date().getTime());

            return SUCCESS;

        } catch (Exception ex) {

            addErrorMessage("course creation failed" + ex);
            return ERROR;
        }
    }
}
