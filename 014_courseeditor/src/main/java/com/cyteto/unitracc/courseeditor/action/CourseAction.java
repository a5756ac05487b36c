/*
 * Adds a CourseFactory and a Course bean to the shared editor state, and doValidation records a
 * "title" error when the posted title is missing or blank.
 */
package com.cyteto.unitracc.courseeditor.action;

import com.cyteto.unitracc.courseeditor.beans.Course;
import com.cyteto.unitracc.courseeditor.beans.CourseEditorState;
import com.cyteto.unitracc.courseeditor.beans.CourseFactory;
import com.cyteto.unitracc.courseeditor.util.MessagesTranslator;

/**
 * Base for actions on a whole course. The course bean starts empty and takes the posted
 * "course/..." fields.
 */
public abstract class CourseAction extends CourseEditorAction {

    private CourseFactory _courseFactory;

    /**
     * The bean is never null at first, so doValidation can read the title without checking the
     * bean itself.
     */
    private Course _course = new Course();

    public CourseAction(
        CourseFactory courseFactory,
        CourseEditorState courseEditorState) {
        super(courseEditorState);

        setCourseFactory(courseFactory);
    }

    public CourseFactory getCourseFactory() {
        return _courseFactory;
    }

    public Course getCourse() {
        return _course;
    }

    public void setCourseFactory(CourseFactory courseFactory) {
        _courseFactory = courseFactory;
    }

    public void setCourse(Course course) {
        _course = course;
    }

    public void doValidation() {

        // A title of only spaces trims to "", so it counts as missing, just like null.
        if (getCourse().getTitle() == null
            || "".equals(getCourse().getTitle().trim())) {
            // The message is translated for the action's locale; if the bundle has no such key,
            // the text is "required" itself.
            addError("title", MessagesTranslator.getString(
                    getLocale(), "required"));
        }

    }
}
