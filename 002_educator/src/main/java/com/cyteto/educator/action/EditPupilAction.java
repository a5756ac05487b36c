/*
 * Request action that adds pupils to a group, removes them from it, or deletes one pupil, building
 * on the pupil-creation action it extends. The group id, pupil names, start day/month/year,
 * duration and notify flag arrive through the setters and must be set before a do-method runs.
 * doAddToGroup and doRemoveFromGroup first run doPupilValidation and call the participation
 * service only when no errors have been recorded. When the notify flag is set and an add succeeds,
 * notifyAdd builds one map of all courses related to the group and mails that same map to each
 * pupil through the shared notification object.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.manager.CourseManager;
import com.cyteto.educator.manager.GroupManager;
import com.cyteto.educator.manager.ParticipationManager;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.impl.GroupImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;
import com.cyteto.infobit.util.FormatTool;
import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.email.GenericNotification;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditPupilAction extends CreatePupilAction {

  private static Log _log                        = LogFactory.getLog(EditPupilAction.class);

  private GroupManager              _groupManager;
  private CourseManager             _courseManager;
  private ParticipationManager      _partizipationManager;
  private String                    _groupId;
  /**
   * Defaults to false, so no mail is sent unless the request sets the flag.
   */
  private boolean                   _notify      = false;
  /**
   * Each entry is used both as a user key for getUser and as a pupil for the participation
   * service.
   */
  private String[]                  _pupils;
  /**
   * One instance serves every recipient, and notifyAdd overwrites its subject, address and
   * template on each pass.
   */
  private GenericNotification       _genericNotification;

  /**
   * Passed unchanged to addPupilToGroup and defaults to 0 when the request does not set it.
   */
  private int                       _duration;

  /**
   * The start fields default to 0, which passes the >= 0 test in getStartDate, so only a negative
   * value makes that method return null.
   */
  private int                       _startDay;
  private int                       _startMonth;
  private int                       _startYear;

 /**
  * Wires the course manager, the user manager held by the superclass and the notification object;
  * the group and participation managers come only through their setters.
  */
 public EditPupilAction(ServiceFactory serviceFactory, DaoFactory daoFactory, CourseManager courseManager,
    UserManager userManager, GenericNotification genericNotification) {
    super(serviceFactory, daoFactory);
    setCourseManager(courseManager);
    setUserManager(userManager);
    setGenericNotification(genericNotification);
  }

  /**
   * Turns day, month and year into milliseconds with FormatTool, then truncates to the start of
   * that day in the default time zone, so any time part is dropped. If any part is negative the
   * result is null, e.g. startDay -1 yields null, and that null is passed on to addPupilToGroup.
   */
  public Date getStartDate() {
    if (getStartDay() >= 0 && getStartMonth() >= 0 && getStartYear() >= 0) {
      FormatTool ft = new FormatTool();
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(ft.makeLongDate(getStartDay(), getStartMonth(), getStartYear()));
      cal = DateUtils.truncate(cal, Calendar.DAY_OF_MONTH);
      return cal.getTime();
    }
    return null;
  }

  public GenericNotification getGenericNotification() {
    return _genericNotification;
  }

  public String[] getPupils() {
    
    return _pupils;
  }

  public GroupManager getGroupManager() {

    return _groupManager;
  }

  public String getGroupId() {

    return _groupId;
  }

  public ParticipationManager getPartizipationManager() {
    
    return _partizipationManager;
  }

  public CourseManager getCourseManager() {
    
    return _courseManager;
  }
  
  public boolean isNotify() {

    return _notify;
  }
  
  public int getDuration() {
    return _duration;
  }
    
  public int getStartDay() {
    return _startDay;
  }

  public int getStartMonth() {
    return _startMonth;
  }

  public int getStartYear() {
    return _startYear;
  }
  
  public void setGenericNotification(final GenericNotification genericNotification) {
    _genericNotification = genericNotification;
  }
  
  public void setPupils(final String[] pupils) {

    _pupils = pupils;
  }
  
  public void setGroupManager(final GroupManager manager) {

    _groupManager = manager;
  }

  public void setGroupId(final String id) {

    _groupId = id;
  }
  
  public void setPartizipationManager(final ParticipationManager manager) {

    _partizipationManager = manager;
  }

  public void setCourseManager(final CourseManager manager) {
    
    _courseManager = manager;
  }
  
  public void setNotify(boolean notify) {

    _notify = notify;
  }

  public void setDuration(int duration) {
    _duration = duration;
  }

  public void setStartDay(int startDay) {
    _startDay = startDay;
  }

  public void setStartMonth(int startMonth) {
    _startMonth = startMonth;
  }

  public void setStartYear(int startYear) {
    _startYear = startYear;
  }

  /**
   * Returns INPUT both after a successful add and after a failed validation; ERROR comes only from
   * a ServiceException, whose message is kept for the page. Other exceptions, such as a failed
   * GroupImpl cast, are not caught here.
   */
  public String doAddToGroup() throws Exception {
    doPupilValidation();

    if (!getHasErrors() && !getHasErrorMessages()) {
      try {
        GroupImpl group = (GroupImpl)getDaoFactory().getGroupDao().getGroup(getGroupId());
        getServiceFactory().getParticipationService().addPupilToGroup(
          group, getPupils(), getStartDate(), getDuration());

        // A failed notification is printed and swallowed, so the pupils stay added and the result
        // is still INPUT.
        if (isNotify()) {
          try {
            notifyAdd();
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
      catch (ServiceException ex) {
        ex.printStackTrace();
        addErrorMessage(ex.getMessage());
        return ERROR;
      }
      return INPUT;
    }
    else {
      return INPUT;
    }
  }

  /**
   * Returns INPUT both on success and on failed validation, and ERROR only when the service throws
   * a ServiceException.
   */
  public String doRemoveFromGroup() throws Exception {
    doPupilValidation();
    if (!getHasErrors() && !getHasErrorMessages()) {
      try {
        GroupImpl group = (GroupImpl)getDaoFactory().getGroupDao().getGroup(getGroupId());
        getServiceFactory().getParticipationService().removeFromGroup(group, getPupils());
      }
      catch (ServiceException ex) {
        ex.printStackTrace();
        addErrorMessage(ex.getMessage());
        return ERROR;
      }
    }
    return INPUT;
  }
  
  /**
   * Does no validation; the name comes from the superclass's pupil-name property. It returns
   * "removePupilSuccess" on success, and ERROR with the service's message otherwise.
   */
  public String doRemovePupil() throws Exception {
    try {
      getServiceFactory().getPupilService().removePupil(getPupilName());
      return "removePupilSuccess";
    } catch (ServiceException sEx) {
      addErrorMessage(sEx.getMessage());
    } 
    return ERROR;
  }
  
  public void doPupilValidation() {

    // Only a null or zero-length array is rejected; blank strings inside the array pass.
    if (getPupils() == null || getPupils().length == 0) {
      addError("pupils", MessagesTranslator.getString(getLocale(), "pupil_required"));
    }
  }

  /**
   * Looks up every course-group relation of the current group and loads each course by the
   * relation's course id, so the list has one course per relation. Any exception stops the loop,
   * so pupils later in the array get no mail. For three pupils whose second lookup fails, only the
   * first is mailed, and the caller then swallows the exception.
   */
  protected void notifyAdd() throws Exception {
    _log.debug("Sending notification");

    // The map holds only the "courses" entry, which is all the mail template receives.
    HashMap map = new HashMap();
    ArrayList list = (ArrayList)
      getDaoFactory().getRelationDao().getRelationByGroupId(getGroupId());
    ArrayList courses = new ArrayList();
    Iterator iter = list.iterator();
    while( iter.hasNext() ) {
      CourseGroupRelation relation = (CourseGroupRelation)iter.next();
      Course course = getCourseManager().getCourse(relation.getCId());
      courses.add( course );
    }
    map.put("courses", courses );
      
    // Sends one mail per pupil, each with the same course list, to the address loaded from that
    // pupil's UserProfile.
    for ( int i = 0; i < getPupils().length; ++i )  {
      // get user-profile
      User pupil = getUserManager().getUser(getPupils()[i]);
      UserProfile pupilProfile = new UserProfile();
      getUserManager().loadBean(pupil, UserProfile.class.getName(), pupilProfile);

      // send email to pupil
      getGenericNotification().setSubject("Freischaltung UNITRACC Kurs");
      getGenericNotification().setReceiverAddress(pupilProfile.getEmail());
      getGenericNotification().setTemplateName("mail/addToGroup_user.vm");
      getGenericNotification().notify(map);

    }
  }
}
