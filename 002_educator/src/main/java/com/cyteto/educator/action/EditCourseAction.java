/*
 * Edits, loads and deletes courses and attaches groups to them. It reuses the course form fields
 * of CreateCourseAction but holds its own course id, tutor, group id and loaded course. doEdit
 * copies the form fields onto the stored course, runs doValidation and saves only when no error is
 * recorded. doRemove deletes a course with its course-group relations and educations, but acts
 * only on errors already recorded, so doRemoveValidation must run before it for its checks to take
 * effect. Storage failures become error messages, while the result stays "success".
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.EducatorException;
import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.model.impl.CourseImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;

import java.util.Calendar;
import java.util.Iterator;

public class EditCourseAction extends CreateCourseAction
{
	/**
	 * Maximale Laenge, in der eine Beschreibung im Textfeld eingegeben werden
	 * kann.
	 * 
	 */
	private static final int MAX_DESCRIPTION = 4000;

	private Integer _courseId;

	private CourseImpl _course;
	
	private Integer _groupId;
	
	private String _tutor;

	public EditCourseAction (
		ServiceFactory serviceFactory, DaoFactory daoFactory)
	{
		super (serviceFactory, daoFactory);
	}

	@Override
	public String getTutor ()
	{
		return _tutor;
	}

	public Integer getGroupId ()
	{
		return _groupId;
	}

	public CourseImpl getCourse ()
	{
		return _course;
	}

	@Override
	public Integer getCourseId ()
	{
		return _courseId;
	}
	
	@Override
	public void setTutor (String tutor)
	{
		_tutor = tutor;
	}

	public void setGroupId (Integer groupId)
	{
		_groupId = groupId;
	}

	public void setCourse (CourseImpl course)
	{
		_course = course;
	}

	@Override
	public void setCourseId (Integer id)
	{
		_courseId = id;
	}

	/**
	 * A ServiceException from the course-group service is recorded as an error message, but the
	 * result is still "success".
	 */
	public String doAddGroupToCourse () throws Exception
	{

		try
		{
			getServiceFactory ().getCourseGroupService ().addGroupToCourse (getCourseId(), getGroupId(), getTutor());
		}
		catch (ServiceException ex)
		{
			addErrorMessage (ex.getMessage ());
		}
		return "success";
	}

	public String doLoad () throws Exception
	{
		try
		{
			// The course is read through the course service's own DAO factory. On failure the held
			// course is left as it was, and "load" is still returned.
			setCourse((CourseImpl) getServiceFactory ().getCourseService ()
					.getDaoFactory ().getCourseDao ().getCourse (getCourseId()));
		}
		catch (EducatorException ex)
		{
			addErrorMessage (ex.getMessage ());
		}

		return "load";
	}

	@Override
	public void doValidation ()
	{
		// Unlike the title check below, the infobit is not trimmed, so a value of only spaces
		// passes.
		if ((getInfobit() == null) || "".equals (getInfobit()))
		{
			addError ("infobit", MessagesTranslator.getString (getLocale(),
					"required"));
		}

		//laenge einer beschreibung wird ueberprueft
		if (getDescription() != null &&  
			getDescription().length () > MAX_DESCRIPTION)
		{
			// With MAX_DESCRIPTION at 4000, a description of 4001 characters records "too_long"
			// with 4000 as its argument. Exactly 4000 characters pass, and a null description is
			// not checked.
			addError ("description", MessagesTranslator.getString (getLocale(), "too_long", new Object [] {
			new Integer (MAX_DESCRIPTION)}));
		}
		
		//Die Dauer eines Kurses darf nicht kleiner Null sein.
		if (getDuration() < 0)
				{
			// A negative duration reuses the "required" message key; zero passes.
			addError ("duration", MessagesTranslator.getString (getLocale(), "required"));
		}
		
		//Titel wird benötigt
		if (getTitle() == null || "".equals (getTitle().trim())) 
		{
			addError ("title", MessagesTranslator.getString (getLocale(),
					"required"));
		}
		
		//Das Startdatum muss immer in der Zukunft liegen.
		if (getStartDate() != null && getStartDate().getTime() > 0)
		{
			// Only a positive start time is compared. One earlier than the current clock time
			// records "start_date", while a null or zero date skips the check.
			if(getStartDate().getTime() < Calendar.getInstance().getTimeInMillis())
			{
				addError ("startDate", MessagesTranslator.getString (getLocale(),
						"start_date"));
			}
		}
	}

	@Override
	public String doEdit () throws Exception
	{
		try
		{

			// Most fields are set on the loaded course before validation, but updateCourse is
			// called only on the valid path, so a failed validation writes nothing.
			CourseImpl course = ((CourseImpl) getDaoFactory ().getCourseDao ()
					.getCourse (getCourseId()));

			course.setCourseInfobit (getInfobit());
			// The start time is cleared first and set again from the start date only after
			// validation passes. A null or zero date leaves it null.
			course.setLongFrom (null);
			course.setFaculty (getFaculty());
			course.setDifficultyDegree (getDifficultyDegree());
			course.setKeywords (getKeywords());
			course.setMode (getMode());
			course.setCondition (getCondition());
			course.setForecast (getForecast());
			course.setTime (getTime());
			// The raw form duration goes through the course's compileDuration before it is stored.
			course.setDuration (course.compileDuration (getDuration()));
			course.setParticipationMode (getParticipationMode());
			course.setDegree (getDegree());
			course.setPrice (getPrice());
			course.setTutor (getTutor());
			
			//Validierung wird durch den entsprechenden Aufruf durchgefuehrt
			doValidation();
			
			// Errors recorded before this call block the update as well.
			if (getHasErrors() || getHasErrorMessages())
			{
				return "input";
			}
			else
			{
				course.setTitle (getTitle());
				course.setDescription (getDescription());
				course.setLongFrom (getStartDate() != null && getStartDate().getTime() > 0 ? getStartLong() : null);

				getDaoFactory ().getCourseDao ().updateCourse (course);
			}

		}
		catch (EducatorException ex)
		{
			ex.printStackTrace ();
			addErrorMessage (ex.getMessage ());

		}

		return "success";
	}

	public void doRemoveValidation ()
	{
		try
		{
			//find all relations
			if (getDaoFactory().getRelationDao().getRelationByCourseId (getCourseId().toString()).size() != 0)
			{
				// Any existing relation or education records an error of that kind, which later
				// makes doRemove return "input".
				addError ("relation", MessagesTranslator.getString (getLocale(), "contains relations"));
			}
			//find all educations
			if (getDaoFactory().getEducationDao().getCourseEducationsByCourseId (getCourseId().toString()).size() != 0)
			{
				addError ("education", MessagesTranslator.getString (getLocale(), "contains educations"));
			}	
		}
		catch (EducatorException ex)
		{
			addErrorMessage (ex.getMessage ());
		}
	}

	public String doRemove () throws Exception
	{
		try
		{
			// Only errors already recorded are checked here; this method does not call
			// doRemoveValidation itself.
			if (getHasErrors() || getHasErrorMessages())
			{
				return "input";
			}
			else
			{
				CourseImpl course = ((CourseImpl) getDaoFactory ()
						.getCourseDao ().getCourse (getCourseId()));
				

				//get CourseGroupRelations according with a CourseId and remove them
				Iterator iter = getDaoFactory ().getRelationDao ()
					.getRelationByCourseId (this.getCourseId().toString()).iterator();
				
				// The course's relations, and then its educations, are deleted one by one before
				// deleteCourse is called.
				while (iter.hasNext())
				{
					CourseGroupRelationImpl relation = ((CourseGroupRelationImpl) iter.next());
					
					getDaoFactory ().getRelationDao ().deleteRelation (relation);
				}
				
				//get Educations according with a CourseId and remove them
				Iterator educationIter = getDaoFactory ().getEducationDao ()
					.getCourseEducationsByCourseId (this.getCourseId().toString()).iterator();
			
				while (educationIter.hasNext())
				{
					CourseEducationImpl edu = (CourseEducationImpl)educationIter.next();
					
					getDaoFactory().getEducationDao().deleteEducation (edu);
				}
					
				getDaoFactory ().getCourseDao ().deleteCourse (course);
			}
		}
		catch (EducatorException ex)
		{
			addErrorMessage (ex.getMessage ());
		}
		
		return "success";
	}
}
