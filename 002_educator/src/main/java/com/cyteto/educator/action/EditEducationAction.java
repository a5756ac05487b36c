/*
 * Locks, unlocks or removes one course education. The education is found by its id through the
 * course manager, and it is written back or removed through the participation manager. Unlike the
 * other actions, this class extends ActionSupport directly and receives its managers in the
 * constructor. An EducatorStorageException becomes an error message, and the command still returns
 * "success".
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.manager.CourseManager;
import com.cyteto.educator.manager.GroupManager;
import com.cyteto.educator.manager.ParticipationManager;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.impl.CourseEducationImpl;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class EditEducationAction extends ActionSupport implements
		CommandDriven
{
	private CourseManager _courseManager;

	private ParticipationManager _participationManager;

	private String _educationId;

	private GroupManager _groupManager;

	private String _pupilName;

	public EditEducationAction (GroupManager manager, CourseManager
		courseManager,
			ParticipationManager participationManager, GroupManager
			groupManager)
	{
	
		setCourseManager (courseManager);
		setParticipationManager (participationManager);
		setGroupManager(groupManager);
	}
	
	public String getPupilName()
	{
		return _pupilName;
	}
	
	public GroupManager getGroupManager ()
	{
		return _groupManager;	
	}
	
	public String getEducationId ()
	{
		return _educationId;
	}

	public ParticipationManager getParticipationManager ()
	{
		return _participationManager;
	}

	public CourseManager getCourseManager ()
	{
		return _courseManager;
	}

	
	public void setPupilName (String pupilName)
	{
		_pupilName = pupilName;
	}
	
	public void setGroupManager(GroupManager groupManager)
	{
		_groupManager = groupManager;
	}
	
	public void setEducationId (String educationId)
	{
		_educationId = educationId;
	}

	public void setParticipationManager (
			ParticipationManager participationManager)
	{
		_participationManager = participationManager;
	}

	public void setCourseManager (CourseManager manager)
	{
		_courseManager = manager;
	}
	
	/**
	 * Sets the locked flag on the loaded education and persists it with updateCourseEducation. A
	 * storage error leaves the flag unchanged in storage but still yields "success".
	 */
	public String doLockEducation () throws Exception
	{
		try
		{
			CourseEducationImpl impl =  (CourseEducationImpl)
				getCourseManager().getCourseEducation (getEducationId());
			
			impl.setIsLocked (true);
	
			getParticipationManager().updateCourseEducation (impl);
			
		}
		catch (EducatorStorageException ex)
		{
			addErrorMessage (ex.getMessage());
		}
		
		return "success";
	}
		
	/**
	 * Mirrors doLockEducation with the flag cleared. Calling it on an education that is already
	 * unlocked simply writes the same state again.
	 */
	public String doUnLockEducation () throws Exception
	{
		try
		{
			CourseEducationImpl impl =  (CourseEducationImpl)
				getCourseManager().getCourseEducation (getEducationId());
			
			impl.setIsLocked (false);
	
			getParticipationManager().updateCourseEducation (impl);
			
		}
		catch (EducatorStorageException ex)
		{
			addErrorMessage (ex.getMessage());
		}
		
		return "success";
	}

	public String doRemoveEducation () throws Exception
	{
		try
		{
			// The education is read through the course manager but removed through the
			// participation manager, which receives the loaded object rather than the id.
			CourseEducation education = getCourseManager().
				getCourseEducation (getEducationId());
				
			getParticipationManager().
			
				removeEducation (education);
			
		}
		catch (EducatorStorageException ex)
		{
			addErrorMessage (ex.getMessage());
		}
		
		return "success";
	}

}
