/*
 * Loads and saves the course named in the shared CourseEditorState, working on the course bean
 * held by the parent CourseAction. doLoad fills that bean and can also record a structure-view
 * choice in the state. doSave writes the bean back to the course's infobit after validation.
 */
package com.cyteto.unitracc.courseeditor.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.courseeditor.beans.CourseEditorState;
import com.cyteto.unitracc.courseeditor.beans.CourseFactory;

import webwork.action.CommandDriven;

public class EditCourseAction extends CourseAction implements CommandDriven {
    private String _structureView;

    public EditCourseAction(
        CourseFactory courseFactory,
        CourseEditorState courseEditorState) {
        super(courseFactory, courseEditorState);
    }

    public String getStructureView() {
        return _structureView;
    }

    public void setStructureView(String structureView) {
        _structureView = structureView;
    }

    /**
     * After a successful load it always returns INPUT to show the form, even when doValidation
     * records errors. Any exception adds a message, prints to standard error and returns ERROR.
     */
    public String doLoad() throws Exception {

        try {

            InfobitManager infobitManager =
                getCourseFactory().getInfobitManager();

            Infobit courseInfobit =
                infobitManager.getInfobit(getCourseEditorState()
                    .getCourseName());

            setCourse(getCourseFactory().load(courseInfobit));

            // Only a structure view that is non-blank after trimming replaces the one in the
            // editor state, so an empty parameter keeps the current view.
            if (getStructureView() != null
                && getStructureView().trim().length() > 0)
                getCourseEditorState().setStructureView(
                    getStructureView());

        } catch (Exception ex) {
            addErrorMessage("infobit loading failed: "
                + ex.getMessage());

            System.err.println("got exception" + ex);
            ex.printStackTrace(System.err);

            return ERROR;
        }

        doValidation();

        return INPUT;
    }

    public String doSave() throws Exception {

        // The returned manager is discarded; the lookup below fetches it again.
        getCourseFactory().getInfobitManager();

        doValidation();

        // The infobit is resolved before the error check, so the lookup also runs when the method
        // then returns INPUT, and an exception from it leaves the method.
        Infobit infobit =
            getCourseFactory().getInfobitManager().getInfobit(
                getCourseEditorState().getCourseName());

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }

        try {

            // Any failure while saving adds a message, is logged and returns ERROR.
            getCourseFactory().save(getCourse(), infobit);

        } catch (Exception ex) {
            addErrorMessage("infobit change failed"
                + ex);

            log.error("infobit change failed", ex);

            return ERROR;
        }

        return SUCCESS;
    }
}
