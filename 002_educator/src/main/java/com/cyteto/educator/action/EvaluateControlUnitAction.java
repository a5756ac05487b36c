/*
 * Action that sets the processed state of a control unit in one course education. doExecute does
 * this through the participation service by education id and unit name. doUpdate loads a processed
 * entity by its id from the test-control DAO, changes it and writes it back. Both record any
 * exception's toString as an error message and return ERROR, and otherwise return SUCCESS.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.ControlUnitProcessedImpl;
import com.cyteto.educator.service.ServiceFactory;

public class EvaluateControlUnitAction extends BaseEducatorAction {

  private String            _educationId;
  private String            _processed;
  private String            _unitName;
  private String            _processedId;
  
  public EvaluateControlUnitAction(
      final ServiceFactory serviceFactory, final DaoFactory daoFactory) {

    super(serviceFactory, daoFactory);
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

  public String getEducationId() {

    return _educationId;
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

  public void setEducationId(final String educationId) {

    _educationId = educationId;
  }

  /**
   * The processed value is passed on as the raw request string; any checking is left to the
   * service.
   */
  public String doExecute() throws Exception {
	  try {
      getServiceFactory().getParticipationService()
        .evaluateControlUnit(getEducationId(), getUnitName(), getProcessed());
      return SUCCESS;
	  }
    catch (Exception ex) {
      addErrorMessage(ex.toString());
      return ERROR;
    }
  }

  /**
   * A missing entity makes setProcessed throw a NullPointerException, which is caught like any
   * other exception and gives ERROR.
   */
  public String doUpdate() throws Exception {
    try {
      ControlUnitProcessedImpl processed = 
    	  getDaoFactory().getTestControlDao().getControlUnitProcessedEntity(getProcessedId());
      processed.setProcessed(getProcessed());
      getDaoFactory().getTestControlDao().updateControlUnitProcessedEntity(processed);
      return SUCCESS;
  	}
    catch (Exception ex) {
  	  ex.printStackTrace();
      addErrorMessage(ex.toString());
      return ERROR;
    }
  }
}
