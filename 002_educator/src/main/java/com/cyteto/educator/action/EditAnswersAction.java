/*
 * Lets a tutor set the result and description of a pupil's stored answers and then notify the
 * pupil by mail. doEdit loads the answers by name and applies the two values. When the result is
 * "false", it first reopens the matching control unit through an EvaluateControlUnitAction and
 * only then saves the answers. Storage errors stop the action with ERROR. A mail failure is only
 * printed, and the action still returns "success".
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.EducatorException;
import com.cyteto.educator.common.ServiceMailException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.manager.ParticipationManager;
import com.cyteto.educator.model.impl.AnswersImpl;
import com.cyteto.educator.model.impl.ControlUnitProcessedImpl;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.educator.service.ServiceFactory;

public class EditAnswersAction extends BaseEducatorAction {
	
	private ParticipationManager _participationManager;
	private String _successfull;
	private String _description;
	private String _answerName;
	private String _pupilUserName;
	
	public EditAnswersAction (ServiceFactory serviceFactory, DaoFactory daoFactory) 
    {
		super (serviceFactory, daoFactory);
    }
	
	public String getAnswerName() 
	{
		return _answerName;
	}

	public ParticipationManager getParticipationManager() {
		return _participationManager;
	}
	
	public String getSuccessfull ()
	{
		return _successfull;
	}

	public String getDescription() {
		return _description;
	}
	
	public String getPupilUserName() 
	{
		return _pupilUserName;
	}

	public void setAnswerName(String answerName) 
	{
		this._answerName = answerName;
	}
	
	public void setParticipationManager(ParticipationManager participationManager) 
	{
		this._participationManager = participationManager;
	}
	
	public void setSuccessfull (String successfull)
	{
		_successfull = successfull;
	}

	public void setDescription(String description) {
		_description = description;
	}
	
	public void setPupilUserName(String pupilUserName) 
	{
		_pupilUserName = pupilUserName;
	}
	
	public String doEdit () throws Exception			
	{
		// Declared outside the first try so the mail step after it can use the loaded and updated
		// answers.
		AnswersImpl answers = null;
		try {
			answers = (AnswersImpl) getDaoFactory ().getTestControlDao ().getAnswersBean (getAnswerName());
			answers.setSuccessfull (getSuccessfull());
			answers.setDescription (getDescription());
			
			// The comparison uses the trimmed value and is case-sensitive: " false " takes this
			// branch, while "False" or null does not.
			if (getSuccessfull() != null && getSuccessfull().trim().equals ("false"))
			{
				EvaluateControlUnitAction evaluateControlUnitAction = new EvaluateControlUnitAction (getServiceFactory(), getDaoFactory());
				evaluateControlUnitAction.setUnitName (answers.getControlUnit());
				evaluateControlUnitAction.setEducationId (answers.getEducationId());
				evaluateControlUnitAction.setProcessed ("false");
				CourseEducationImpl courseEducation = (CourseEducationImpl) getDaoFactory().getEducationDao().getCourseEducation (answers.getEducationId());
				// The processed id is looked up in the course education's control-unit map, keyed
				// by the answers' control unit. The evaluate action needs it to update the right
				// processed record, with processed set to "false".
				ControlUnitProcessedImpl controlUnitProcessed = (ControlUnitProcessedImpl) courseEducation.getControlUnitProcessed().get (answers.getControlUnit());
				evaluateControlUnitAction.setProcessedId (controlUnitProcessed.getProcessedId());
				evaluateControlUnitAction.doUpdate();
			}
				
			// The answers are saved only after the control-unit update, so an EducatorException
			// there leaves them unsaved.
			getDaoFactory ().getTestControlDao ().updateAnswers (answers);
		}
		catch (EducatorException ex)
		{
			ex.printStackTrace ();
			addErrorMessage (ex.getMessage());
			return ERROR;
		}
		
		try 
		{
		// Uses the language of the current locale to choose the mail text, and names the pupil by
		// the submitted user name.
		getServiceFactory ().getMailService ().notifyTestEvaluationPerformedByTutor (answers,getPupilUserName(),getLocale().getLanguage());
		}
		catch (ServiceMailException ex)
		{
			ex.printStackTrace ();
		}
		return "success";
	}
}
