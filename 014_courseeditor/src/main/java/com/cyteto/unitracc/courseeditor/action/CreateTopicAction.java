/*
 * Handles the form that creates a topic inside a course. It checks the title and resolves the
 * course name from the editor state, falling back to the submitted name. It then loads the course
 * and has the shared FragmentAction create the topic's infobit at the given position in the
 * course's topics sequence. A blank Topic is saved to that infobit and reloaded. The title,
 * control infobits and visibility are then applied and saved again.
 */
package com.cyteto.unitracc.courseeditor.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.courseeditor.beans.Course;
import com.cyteto.unitracc.courseeditor.beans.CourseEditorState;
import com.cyteto.unitracc.courseeditor.beans.CourseFactory;
import com.cyteto.unitracc.courseeditor.beans.Topic;
import com.cyteto.unitracc.courseeditor.beans.TopicFactory;
import com.cyteto.unitracc.courseeditor.util.MessagesTranslator;

import webwork.action.CommandDriven;

public class CreateTopicAction extends CourseEditorAction implements
    CommandDriven {
    public static final String EMPTY = "";

    private TopicFactory _topicFactory;

    private String _title;

    private FragmentAction _fragmentAction;

    private CourseFactory _courseFactory;

    /**
     * Insertion index passed to the FragmentAction; 0 when the form sends no position.
     */
    private int _position;

    /**
     * Fallback course name, used only when the editor state holds none.
     */
    private String _courseName;

    private String _controlInfobit;

    private String _controlPracticeInfobit;

    public CreateTopicAction(
        CourseFactory courseFactory,
        TopicFactory topicFactory,
        FragmentAction fragmentAction,
        CourseEditorState courseEditorState) {
        super(courseEditorState);

        setCourseFactory(courseFactory);
        setTopicFactory(topicFactory);
        setFragmentAction(fragmentAction);

    }

    public String getControlInfobit() {
        return _controlInfobit;
    }

    public String getControlPracticeInfobit() {
        return _controlPracticeInfobit;
    }

    public String getCourseName() {
        return _courseName;
    }

    public int getPosition() {
        return _position;
    }

    public FragmentAction getFragmentAction() {
        return _fragmentAction;
    }

    public CourseFactory getCourseFactory() {
        return _courseFactory;
    }

    public String getTitle() {
        return _title;
    }

    public TopicFactory getTopicFactory() {
        return _topicFactory;
    }

    public void setControlPracticeInfobit(String controlPracticeInfobit) {
        _controlPracticeInfobit = controlPracticeInfobit;
    }

    public void setControlInfobit(String controlInfobit) {
        _controlInfobit = controlInfobit;
    }

    public void setCourseName(String courseName) {
        _courseName = courseName;
    }

    public void setPosition(int position) {
        _position = position;
    }

    public void setCourseFactory(CourseFactory courseFactory) {
        _courseFactory = courseFactory;
    }

    public void setFragmentAction(FragmentAction fragmentAction) {
        _fragmentAction = fragmentAction;
    }

    public void setTitle(String title) {
        _title = title;
    }

    public void setTopicFactory(TopicFactory topicFactory) {
        _topicFactory = topicFactory;
    }

    /**
     * A null title, or one that trims to empty, adds a localized "required" error for the "title"
     * field.
     */
    public void doValidation() {

        if (getTitle() == null || "".equals(getTitle().trim())) {
            addError("title", MessagesTranslator.getString(
                    getLocale(), "required"));
        }

    }

    /**
     * Returns INPUT on a validation error, ERROR on any failure during creation, and SUCCESS once
     * the topic has been saved with the form values.
     */
    public String doCreate() throws Exception {

        InfobitManager infobitManager =
            getTopicFactory().getInfobitManager();

        doValidation();

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }

        try {

            String courseName = null;

            // The course name held in the editor state wins over the submitted courseName.
            if (getCourseEditorState().getCourseName() != null)
                courseName = getCourseEditorState().getCourseName();
            else
                courseName = getCourseName();

            Infobit courseInfobit =
                infobitManager.getInfobit(courseName);

            Course course = getCourseFactory().load(courseInfobit);

            // The sequence and position must be set on the FragmentAction before createTopic,
            // because creation uses them to place the new topic.
            getFragmentAction()
                .setSequence(course.getTopicsInfobit().getName());

            getFragmentAction().setPosition(getPosition());

            getFragmentAction().createTopic();

            // getFragment now names the created infobit, which is then resolved for saving.
            Infobit topicInfobit =
                infobitManager.getInfobit(getFragmentAction()
                    .getFragment());

            Topic topic = new Topic();
            // A blank topic is written first, then read back, so the bean holds the stored state
            // before the form values are applied.
            getTopicFactory().save(topic, topicInfobit);

            // get new/unchanged state!
            getTopicFactory().load(topic, topicInfobit);

            // then add title
            topic.setTitle(getTitle());
            topic.setControlInfobit(getControlInfobit());
            topic
                .setControlPracticeInfobit(getControlPracticeInfobit());
            // Visibility comes from the inherited getVisible rather than from a field of this
            // class.
            topic.setVisible(getVisible());
            getTopicFactory().save(topic, topicInfobit);

        } catch (InfobitSecurityException e) {
            // A permission failure adds a fixed German message, prints the stack trace, logs the
            // exception and returns ERROR.
            addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
            e.printStackTrace();
            log.error("infobit creation failed", e);
            return ERROR;
        } catch (Exception ex) {
            // Any other failure adds the exception's text to the message, prints the stack trace
            // and returns ERROR.
            addErrorMessage("topic creation failed"
                + ex);
            ex.printStackTrace();
            return ERROR;
        }

        return SUCCESS;
    }
}
