/*
 * Request action that works on one course-group relation, named by the id parameter (relationId
 * when rebooking), and on the pupils booked into it. Most methods load the relation through the
 * relation DAO, change one property (tutor and partner value, forum, lock flag) and write it back
 * with updateRelation. They record an EducatorException as an error message but still return their
 * normal result. doLoad also places the loaded relation on the Current object given to the
 * constructor, and doEdit ends by calling doLoad. A pupil is booked by creating a booking request
 * and accepting it at once.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.EducatorException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.manager.CourseManager;
import com.cyteto.educator.manager.ParticipationManager;
import com.cyteto.educator.model.BookingRequest;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.impl.CourseEducationImpl;
import com.cyteto.educator.model.impl.CourseGroupRelationImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.Current;
import com.cyteto.lms.util.MessagesTranslator;

import java.util.Collection;
import java.util.Iterator;

public class EditRelationAction extends BaseEducatorAction {

  /**
   * Used only by doRemovePupil.
   */
  private String _pupilId;
  private CourseManager            _courseManager;

  /**
   * Key of the relation that most do-methods load.
   */
  private String                   _id;
  private CourseGroupRelation      _courseGroupRelation;
  private ParticipationManager     _participationManager;
  private String                   _pupilName;
  private String                   _tutor;
  /**
   * Key of the relation a pupil is rebooked into; only doRebookPupil reads it.
   */
  private String                   _relationId;
  /**
   * Course education that doRebookPupil deletes after the new booking.
   */
  private String                   _educationId;
  private String                   _forumId;
  
   /**
    * Only the Current object is set here; the course and participation managers come through their
    * setters.
    */
   public EditRelationAction(
      final ServiceFactory serviceFactory,
      final DaoFactory daoFactory,
      final Current current) {

    super(serviceFactory, daoFactory);
    setCurrent( current );
  }

  public String getForumId() {
    return _forumId;
  }
  
  public String getEducationId() {
    return _educationId;
  }

  public String getRelationId() {
    return _relationId;
  }
  
  public String getPupilName() {
    return _pupilName;
  }
  
  public String getTutor() {
    return _tutor;
  }
  
  public ParticipationManager getParticipationManager() {

    return _participationManager;
  }

  public CourseGroupRelation getCourseGroupRelation() {

    return _courseGroupRelation;
  }

  public String getId() {

    return _id;
  }

  public CourseManager getCourseManager() {

    return _courseManager;
  }

  public String getPupilId() {

    return _pupilId;
  }

  public void setForumId(String forumId) {
    _forumId = forumId;
  }
  
  public void setEducationId(String educationId) {
    _educationId = educationId;
  }
  
  public void setRelationId(String relationId) {
    _relationId = relationId;
  }
  
  public void setPupilName(String pupilName) {
    _pupilName = pupilName;
  }

  public void setTutor(String tutor) {
    _tutor = tutor;
  }
  
  public void setParticipationManager(final ParticipationManager participationManager) {

    _participationManager = participationManager;
  }

  public void setCourseGroupRelation(final CourseGroupRelation courseGroupRelation) {

    _courseGroupRelation = courseGroupRelation;
  }

  public void setId(final String id) {

    _id = id;
  }

  public void setCourseManager(final CourseManager courseManager) {

    _courseManager = courseManager;
  }

  public void setPupilId(final String pupilId) {

    _pupilId = pupilId;
  }

  /**
   * Exceptions from deletePupil propagate, because nothing here catches them.
   */
  public String doRemovePupil() throws Exception {

    getServiceFactory().getPupilService().deletePupil(getPupilId());
    return "success";
  }

  /**
   * On an EducatorException the message is recorded, courseGroupRelation keeps its earlier value
   * (null if never set), and "load" is still returned.
   */
  public String doLoad() throws Exception {
    try {
      CourseGroupRelationImpl relation = (CourseGroupRelationImpl)getDaoFactory().getRelationDao().getRelation(getId());
      setCourseGroupRelation(relation);
      getCurrent().setCurrentCourseGroupRelation( relation );
    }
    catch (EducatorException ex) {
      addErrorMessage(ex.getMessage());
    }

    return "load";
  }

  public void doCreatePupilValidation() {

    // A whitespace-only name passes this check. The message is looked up without the request
    // locale, unlike the other actions.
    if(getPupilName() == null || "".equals(getPupilName())) {
      addError("pupilname", MessagesTranslator.getString("required"));
    }
  }
  
  /**
   * Returns "input" when validation fails, "success" once the request is created and accepted, and
   * "error" with the exception's message when either step throws anything.
   */
  public String doCreatePupil() throws Exception {
    doCreatePupilValidation();

    if (!getHasErrors() && !getHasErrorMessages()) {
    
      try {
        CourseGroupRelationImpl relation = (CourseGroupRelationImpl) getDaoFactory().getRelationDao().getRelation(getId());
        //  create booking request and automatically accept it
        BookingRequest request = getServiceFactory().getParticipationService().createRequest(relation, getPupilName());
        getServiceFactory().getParticipationService().acceptBookingRequest(request, relation);
        return "success";
        
      } catch(Exception ex) {
        ex.printStackTrace();
        addErrorMessage(ex.getMessage());
      }
    }
    else {
      return "input";
    }
    return "error";
  }

  /**
   * The new booking is made before the old education is deleted, so if booking throws, the old
   * education is left in place. If only the deletion fails, the booking has already gone through.
   * The pupil name is not validated, and any exception gives "error".
   */
  public String doRebookPupil() throws Exception {
    try {
      CourseGroupRelationImpl relation = (CourseGroupRelationImpl) getDaoFactory().getRelationDao().getRelation(getRelationId());
      //  create booking request and automatically accept it
      BookingRequest request = getServiceFactory().getParticipationService().createRequest(relation, getPupilName());
      getServiceFactory().getParticipationService().acceptBookingRequest(request, relation);

      CourseEducationImpl ce = (CourseEducationImpl) getDaoFactory().getEducationDao().getCourseEducation(getEducationId());
      getDaoFactory().getEducationDao().deleteEducation(ce);
      return "success";
      
    } catch(Exception ex) {
      addErrorMessage(ex.getMessage());
    }
    return "error";
  }
  
  /**
   * Copies tutor and partner value from the request onto the stored relation and prints both
   * partner values to standard error. Whatever happens, the result is that of doLoad, normally
   * "load", which reloads the relation for the view.
   */
  public String doEdit() throws Exception {

    try {
      CourseGroupRelationImpl relation = (CourseGroupRelationImpl)getDaoFactory().getRelationDao().getRelation(getId());
      relation.setTutor(getTutor());
      System.err.println("Partner Infobit from Action Bean: "+getUnitraccPartnerInfobit());
      relation.setUnitraccPartnerInfobit(getUnitraccPartnerInfobit());
      System.err.println("Partner Infobit from relation: "+relation.getUnitraccPartnerInfobit());      
      getDaoFactory().getRelationDao().updateRelation(relation);
    } catch (EducatorException ex) {
      addErrorMessage(ex.getMessage());
    }
    return doLoad();
  }

  /**
   * Has no try block, so any DAO exception propagates to the caller. The relation's id is turned
   * into a string to look up its educations.
   */
  public String doRemove() throws Exception {
    // remove all edu-beans, than remove relation
    CourseGroupRelationImpl relation = (CourseGroupRelationImpl) getDaoFactory().getRelationDao().getRelation(getId());
    Collection col = getDaoFactory().getEducationDao().getCourseEducationsByRelationId(relation.getId().toString());
    Iterator iter = col.iterator();
    while(iter.hasNext()) {
      CourseEducationImpl ce = (CourseEducationImpl)iter.next();
      getDaoFactory().getEducationDao().deleteEducation(ce);
    }

    getDaoFactory().getRelationDao().deleteRelation(relation);
    return "removesuccess";
  }

  /**
   * Returns "success" even when an EducatorException was recorded, so the page must check the
   * error messages.
   */
  public String doAddForum() throws Exception {

    try {
      CourseGroupRelationImpl relation = (CourseGroupRelationImpl)getDaoFactory().getRelationDao().getRelation(getId());
      relation.setForumIbit(getForumId());
      getDaoFactory().getRelationDao().updateRelation(relation);
    } catch (EducatorException ex) {
      addErrorMessage(ex.getMessage());
    }
    return "success";
  }
  
  /**
   * Sets the lock flag to true; like doUnlockRelation, it returns "success" even after a recorded
   * EducatorException.
   */
  public String doLockRelation() throws Exception {
    try {
      CourseGroupRelationImpl relation = (CourseGroupRelationImpl) getDaoFactory().getRelationDao().getRelation(getId());
      relation.setIsLocked( true );
      getDaoFactory().getRelationDao().updateRelation(relation);
    } catch (EducatorException ex) {
      addErrorMessage(ex.getMessage());
    }
    return "success";
  }

  public String doUnlockRelation() throws Exception {
    try {
      CourseGroupRelationImpl relation = (CourseGroupRelationImpl) getDaoFactory().getRelationDao().getRelation(getId());
      relation.setIsLocked( false );
      getDaoFactory().getRelationDao().updateRelation(relation);
    } catch (EducatorException ex) {
      addErrorMessage(ex.getMessage());
    }
    return "success";
  }

	/**
	 * Partner value bound from the request and copied into the relation by doEdit.
	 */
	private String unitraccPartnerInfobit;

	public String getUnitraccPartnerInfobit() {
		return unitraccPartnerInfobit;
	}

	public void setUnitraccPartnerInfobit(String unitraccPartnerInfobit) {
		this.unitraccPartnerInfobit = unitraccPartnerInfobit;
	}
  
}
