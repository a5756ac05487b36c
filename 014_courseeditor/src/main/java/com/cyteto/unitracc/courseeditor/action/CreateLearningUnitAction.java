/*
 * Handles the two form commands that create a learning unit, either inside a course
 * (doAddToCourse) or inside a topic (doAddToTopic). Form values are bound through the setters.
 * Each command checks the title, then loads the parent course or topic to find its learning-units
 * sequence. It tells the shared FragmentAction where to insert and has it create the unit's
 * infobit. It then saves an empty LearningUnit to that infobit, reloads it, copies the form fields
 * onto it and saves it again. The new unit's name is recorded in the shared CourseEditorState so
 * that later steps can find it.
 */
package com.cyteto.unitracc.courseeditor.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.courseeditor.beans.Course;
import com.cyteto.unitracc.courseeditor.beans.CourseEditorState;
import com.cyteto.unitracc.courseeditor.beans.CourseFactory;
import com.cyteto.unitracc.courseeditor.beans.LearningUnit;
import com.cyteto.unitracc.courseeditor.beans.LearningUnitFactory;
import com.cyteto.unitracc.courseeditor.beans.Topic;
import com.cyteto.unitracc.courseeditor.beans.TopicFactory;
import com.cyteto.unitracc.courseeditor.util.MessagesTranslator;

import org.apache.commons.lang.StringEscapeUtils;

import webwork.action.CommandDriven;

public class CreateLearningUnitAction extends CourseEditorAction implements
    CommandDriven {
    /**
     * Blank marker that doValidation compares the trimmed title against.
     */
    public static final String EMPTY = "";

    private TopicFactory _topicFactory;

    private String _title;

    private FragmentAction _fragmentAction;

    private CourseFactory _courseFactory;

    /**
     * Insertion index handed to the FragmentAction before it creates the unit; it stays 0 when the
     * form sends no position.
     */
    private int _position;

    /**
     * Fallback course name, used by doAddToCourse only when the editor state holds no course name.
     */
    private String _courseName;

    /**
     * Fallback topic name, used by doAddToTopic only when the editor state holds no topic name.
     */
    private String _topicName;

    private LearningUnitFactory _learningUnitFactory;

    private String _problem;

    private String _description;

    private String _time;

    private String _motivation;

    private String _learningTarget;

    private String _instruction;

    private String _controlInfobit;

    private String _controlPracticeInfobit;

    /**
     * Button command read by getReturnValue to pick the result of doAddToTopic.
     */
    private String _buttonCmd;

    public CreateLearningUnitAction(
        CourseFactory courseFactory,
        LearningUnitFactory learningUnitFactory,
        TopicFactory topicFactory,
        FragmentAction fragmentAction,
        CourseEditorState courseEditorState) {
        super(courseEditorState);

        setCourseFactory(courseFactory);
        setTopicFactory(topicFactory);
        setLearningUnitFactory(
            learningUnitFactory);
        setFragmentAction(fragmentAction);

    }

    public String getControlInfobit() {
        return _controlInfobit;
    }

    public String getButtonCmd() {
        return _buttonCmd;
    }

    public String getControlPracticeInfobit() {
        return _controlPracticeInfobit;
    }

    public String getProblem() {
        return _problem;
    }

    public String getDescription() {
        return _description;
    }

    public String getTime() {
        return _time;
    }

    public String getMotivation() {
        return _motivation;
    }

    public String getLearningTarget() {
        return _learningTarget;
    }

    public String getInstruction() {
        return _instruction;
    }

    public String getTopicName() {
        return _topicName;
    }

    public LearningUnitFactory getLearningUnitFactory() {
        return _learningUnitFactory;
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

    public void setControlInfobit(String controlInfobit) {
        _controlInfobit = controlInfobit;
    }

    public void setControlPracticeInfobit(String controlPracticeInfobit) {
        _controlPracticeInfobit = controlPracticeInfobit;
    }

    public void setProblem(String problem) {
        _problem = problem;
    }

    public void setDescription(String description) {
        // The description is HTML-escaped when it is set, so getDescription and the saved unit
        // carry the escaped text. For example, "a<b" becomes "a&lt;b". The other text fields are
        // stored as given.
        _description = StringEscapeUtils.escapeHtml(description);
    }

    public void setTime(String time) {
        _time = time;
    }

    public void setMotivation(String motivation) {
        _motivation = motivation;
    }

    public void setLearningTarget(String learningTarget) {
        _learningTarget = learningTarget;
    }

    public void setInstruction(String instruction) {
        _instruction = instruction;
    }

    public void setTopicName(String topicName) {
        _topicName = topicName;
    }

    public void setLearningUnitFactory(
        LearningUnitFactory learningUnitFactory) {
        _learningUnitFactory = learningUnitFactory;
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

    public void setButtonCmd(String buttonCmd) {
        _buttonCmd = buttonCmd;
    }

    public void setTopicFactory(TopicFactory topicFactory) {
        _topicFactory = topicFactory;
    }

    /**
     * Requires a title. A null title, or one that trims to empty (for example "   "), adds a
     * localized "required" error under the "title" field. Both create commands call this first and
     * return INPUT when an error is recorded.
     */
    public void doValidation() {

        if (getTitle() == null || EMPTY.equals(getTitle().trim())) {
            addError("title", MessagesTranslator.getString(
                    getLocale(), "required"));
        }

    }

    public String doAddToCourse() throws Exception {

        // This one manager resolves both the course and the newly created unit, even though it
        // comes from the topic factory.
        InfobitManager infobitManager =
            getTopicFactory().getInfobitManager();

        doValidation();

        // Returns INPUT before anything is created or stored, so a rejected form leaves storage
        // untouched.
        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }

        try {

            String courseName = null;

            // The course name held in the editor state takes precedence over the submitted
            // courseName, which is used only when the state has none.
            if (getCourseEditorState().getCourseName() != null)
                courseName = getCourseEditorState().getCourseName();
            else
                courseName = getCourseName();

            Infobit courseInfobit =
                infobitManager.getInfobit(courseName);

            // The course is loaded only to reach its learning-units sequence infobit, which is the
            // container for the new unit.
            Course course = getCourseFactory().load(courseInfobit);

            // The sequence and position must be set before createLearningUnit, because that call
            // inserts into whatever sequence and position the FragmentAction holds at that moment.
            getFragmentAction()
                .setSequence(
                    course.getLearningUnitsInfobit().getName());

            getFragmentAction().setPosition(getPosition());

            getFragmentAction().createLearningUnit();

            // After creation, getFragment names the new infobit, which is then resolved so the
            // unit bean can be saved to it.
            Infobit learningUnitInfobit =
                infobitManager.getInfobit(getFragmentAction()
                    .getFragment());

            // Stores the new unit's name in the shared editor state as soon as its infobit exists,
            // before any field is saved.
            getCourseEditorState().setLearningUnitName(
                learningUnitInfobit.getName());

            LearningUnit learningUnit = new LearningUnit();
            // The first save writes a blank unit to the new infobit; the load that follows then
            // fills the bean from storage before the form values go on top.
            getLearningUnitFactory().save(learningUnit,
                learningUnitInfobit);

            // get new/unchanged state!
            getLearningUnitFactory().load(
                learningUnit, learningUnitInfobit);

            // then add title
            learningUnit.setTitle(getTitle());
            // Each form field is copied as bound, including nulls. The description was already
            // HTML-escaped by its setter.
            learningUnit.setProblem(getProblem());
            learningUnit.setDescription(getDescription());
            learningUnit.setTime(getTime());
            learningUnit.setMotivation(getMotivation());
            learningUnit.setLearningTarget(getLearningTarget());
            learningUnit.setInstruction(getInstruction());
            learningUnit.setControlInfobit(getControlInfobit());
            learningUnit
                .setControlPracticeInfobit(getControlPracticeInfobit());
            // The second save persists the form values.
            getLearningUnitFactory().save(learningUnit,
                learningUnitInfobit);

        } catch (InfobitSecurityException e) {
            // A permission failure adds a fixed message in German, logs the exception and returns
            // ERROR.
            addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
            log.error("infobit creation failed", e);
            return ERROR;
        } catch (Exception ex) {
            // Any other failure appends the exception's text to the message and returns ERROR
            // without logging it.
            addErrorMessage("learning unit creation failed"
                + ex);
            return ERROR;
        }
        return SUCCESS;
    }

    /**
     * Same flow as doAddToCourse, except that the parent is a topic and the unit goes into the
     * topic's learning-units sequence. On success the result depends on the submitted button
     * command rather than always being SUCCESS.
     */
    public String doAddToTopic() throws Exception {

        InfobitManager infobitManager =
            getTopicFactory().getInfobitManager();

        doValidation();

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }

        try {

            String topicName = null;

            // The topic name held in the editor state wins over the submitted topicName.
            if (getCourseEditorState().getTopicName() != null)
                topicName = getCourseEditorState().getTopicName();
            else
                topicName = getTopicName();

            Infobit topicInfobit =
                infobitManager.getInfobit(topicName);

            // The topic is loaded only to reach its learning-units sequence.
            Topic topic = getTopicFactory().load(topicInfobit);

            getFragmentAction().setSequence(
                topic.getLearningUnitsInfobit().getName());

            getFragmentAction().setPosition(getPosition());
            getFragmentAction().createLearningUnit();

            Infobit learningUnitInfobit =
                infobitManager.getInfobit(getFragmentAction()
                    .getFragment());

            getCourseEditorState().setLearningUnitName(
                learningUnitInfobit.getName());

            LearningUnit learningUnit = new LearningUnit();
            getLearningUnitFactory().save(learningUnit,
                learningUnitInfobit);

            // get new/unchanged state!
            getLearningUnitFactory().load(
                learningUnit, learningUnitInfobit);

            learningUnit.setTitle(getTitle());
            learningUnit.setProblem(getProblem());
            learningUnit.setDescription(getDescription());
            learningUnit.setTime(getTime());
            learningUnit.setMotivation(getMotivation());
            learningUnit.setLearningTarget(getLearningTarget());
            learningUnit.setInstruction(getInstruction());
            learningUnit.setControlInfobit(getControlInfobit());
            learningUnit
                .setControlPracticeInfobit(getControlPracticeInfobit());

            getLearningUnitFactory().save(learningUnit,
                learningUnitInfobit);

        } catch (InfobitSecurityException e) {
            addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
            log.error("infobit creation failed", e);
            return ERROR;
        } catch (Exception ex) {
            addErrorMessage("learning unit creation failed"
                + ex);
            return ERROR;
        }

        // Falls back to "topic" when no button command was sent.
        return getReturnValue(getButtonCmd(), "topic");
    }

    /**
     * Maps a button command to an action result. Null gives def. A value that trims to "back" in
     * any case, such as " Back ", gives SUCCESS. Any other value gives "topic", so with the
     * default used by doAddToTopic, only "back" leads anywhere other than "topic".
     */
    private String getReturnValue(String value, String def) {

        if (value == null)
            return def;

        if (value.trim().equalsIgnoreCase("back"))
            return SUCCESS;

        return "topic";
    }
}
