/*
 * One pupil's enrolment in a course, with answer and comment maps and a last-access stamp that
 * updateLastAccess refreshes.
 */
package com.cyteto.educator.model;

import java.util.Date;
import java.util.Map;

/**
 * A single course education a user signed up to.
*/
public interface CourseEducation {

	public Integer getId();
	
    public Long getLastAccess();

    public void updateLastAccess();

    public Group getGroup();

    public Course getCourse();

    /**
     * The participation manager compares this name with the caller's identity to decide who may
     * add pupil comments.
     */
    public String getName();

    public Date getStartDate();

    public Date getEndDate();

    public Map getAnswers();

    public String getCourseId();

    public boolean getIsLocked();

    public String getEducationId();

    public Integer getRelationId();

    public Pupil getPupil();
    
    /**
     * Keys are unit infobit strings and values are Comment objects, as filled by the participation
     * manager.
     */
    public Map getComments();
}
