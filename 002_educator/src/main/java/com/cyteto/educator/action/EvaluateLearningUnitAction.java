/*
 * Same two operations for learning units, but calling a ParticipationManager injected in the
 * constructor instead of a service factory. It extends ActionSupport and implements CommandDriven,
 * so the request's command picks which do-method runs. doExecute evaluates a unit by education id
 * and unit name, while doUpdate rewrites one processed record by its id. Each records any
 * exception's toString as an error message and returns ERROR, and otherwise returns SUCCESS.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.manager.ParticipationManager;
import com.cyteto.educator.model.impl.LearningUnitProcessedImpl;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class EvaluateLearningUnitAction extends ActionSupport implements CommandDriven {

  private SessionLifecycle             _provider;
  private ParticipationManager _participationManager;
  private String               _educationId;
  private String               _processed;
  private String               _unitName;
  private String               _processedId;
  
  public EvaluateLearningUnitAction(
      final ParticipationManager participationManager) {

    setParticipationManager(participationManager);
  }

  public String getProcessedId() {

    return _processedId;
  }

  public String getProcessed() {

    return _processed;
  }

  public String getUnitName() {

    return _unitName;
  }

  public ParticipationManager getParticipationManager() {

    return _participationManager;
  }

  public String getEducationId() {

    return _educationId;
  }

  public SessionLifecycle getProvider() {

    return _provider;
  }

  public void setProcessedId(final String processedId) {

    _processedId = processedId;
  }

  public void setProcessed(final String processed) {

    _processed = processed;
  }

  public void setUnitName(final String unitName) {

    _unitName = unitName;
  }

  public void setParticipationManager(final ParticipationManager participationManager) {

    _participationManager = participationManager;
  }

  public void setEducationId(final String educationId) {

    _educationId = educationId;
  }

  public void setProvider(final SessionLifecycle provider) {

    _provider = provider;
  }

  /**
   * The exception's toString includes its class name, so the recorded message shows the failure
   * type along with its text.
   */
  public String doExecute() throws Exception {
	  try {
	  	getParticipationManager().evaluateLearningUnit(getEducationId(), getUnitName(), getProcessed());
	    return SUCCESS;
	  }
    catch (Exception ex) {
      addErrorMessage(ex.toString());
      return ERROR;
    }
	}

  /**
   * The manager's result is cast to LearningUnitProcessedImpl. A wrong type or a null record
   * throws inside the try, so it ends as an error message with ERROR rather than propagating.
   */
  public String doUpdate() throws Exception {
    try {
      LearningUnitProcessedImpl processed = 
    	  (LearningUnitProcessedImpl)getParticipationManager().getLearningUnitProcessed(getProcessedId());
      processed.setProcessed(getProcessed());
      getParticipationManager().updateLearningUnitProcessed(processed);
      return SUCCESS;
  	}
    catch (Exception ex) {
      addErrorMessage(ex.toString());
      return ERROR;
    }
  }
}
