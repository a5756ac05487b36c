/*
 * Removes one course, found by its id, through the injected CourseManager.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.EducatorException;
import com.cyteto.educator.manager.CourseManager;

import webwork.action.ActionSupport;

public class RemoveCourseAction extends ActionSupport
{
    public RemoveCourseAction(CourseManager courseManager)
    {
        setCourseManager(courseManager);
    }
    
    private Integer _courseId;
    
    public Integer getCourseId()
    {
        return _courseId;
    }

    private CourseManager _courseManager;
    
    public CourseManager getCourseManager()
    {
        return _courseManager;
    }
    
    public void setCourseId(Integer courseId)
    {
        _courseId = courseId;
    }
    
    public void setCourseManager(CourseManager courseManager)
    {
        _courseManager = courseManager;
    }

    /**
     * Removes the course with the given id.
     */
    public String doExecute() throws Exception
    {
        try
        {    
            // The course is looked up first and the returned object is passed to removeCourse, so
            // both steps use the same id.
            getCourseManager().removeCourse(getCourseManager().getCourse(getCourseId()));
        }
        catch (EducatorException ex)
        {
            // An EducatorException only adds a message and still ends in SUCCESS; any other
            // exception leaves doExecute, which declares throws Exception.
            addErrorMessage(ex.getMessage());
        }
        return SUCCESS;
    }
}
