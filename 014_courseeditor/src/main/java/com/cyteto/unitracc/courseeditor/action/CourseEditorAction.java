package com.cyteto.unitracc.courseeditor.action;

import com.cyteto.unitracc.courseeditor.beans.CourseEditorState;

import webwork.action.ActionSupport;

/**
 * Base for course editor actions that share one CourseEditorState, through which successive
 * actions pass infobit names to each other. The state is public, so a request parameter such as
 * "courseEditorState/courseName" opens a course for the actions that follow.
 */
public abstract class CourseEditorAction extends ActionSupport {

    private CourseEditorState _courseEditorState;

    private String _visible;

    public CourseEditorAction(CourseEditorState courseEditorState) {
        setCourseEditorState(courseEditorState);
    }

    public CourseEditorState getCourseEditorState() {
        return _courseEditorState;
    }

    public String getVisible() {
        return _visible;
    }

    public void setCourseEditorState(CourseEditorState courseEditorState) {
        _courseEditorState = courseEditorState;
    }

    public void setVisible(String visible) {
        _visible = visible;
    }
}
