/*
 * Sends booking and test-evaluation mails. Each notify method loads the tutor's and pupil's
 * UserProfile beans through UserManager, plus the course where one is needed, and fills a HashMap
 * of template values. It then configures the single shared GenericNotification (subject, template
 * name, receiver) and calls notify. Subject and template come from MailProperties by key plus
 * language, falling back to English. Every failure comes back as ServiceMailException carrying
 * only the original message.
 */
package com.cyteto.educator.service;

import com.cyteto.educator.common.ServiceMailException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.BookingRequest;
import com.cyteto.educator.model.Course;
import com.cyteto.educator.model.CourseGroupRelation;
import com.cyteto.educator.model.impl.AnswersImpl;
import com.cyteto.educator.util.MailProperties;
import com.cyteto.infobit.util.FormatTool;
import com.cyteto.security.Identity;
import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.email.GenericNotification;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.Date;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailService extends BaseService {
	
	private static Log _log = LogFactory.getLog (MailService.class);
	
	/**
	 * Language used by the short overloads and as the fallback in getPropertyByLanguage.
	 */
	private static final String DEFAULT_LANGUAGE = "en";
	
	/**
	 * One notification object reused for every mail; its subject, template and receiver persist
	 * between sends until they are overwritten.
	 */
	GenericNotification _genericNotification;
	UserManager _userManager;
	
  public MailService (Identity identity, DaoFactory daoFactory, GenericNotification genericNotification, UserManager userManager) {
  	
    super (identity, daoFactory);
    
    _genericNotification 	= genericNotification;
    _userManager 					= userManager;
  	    
  }
  
  public UserManager getUserManager () {
  	return _userManager;
  }
  
  public void notifyAcceptCourseBooking (Integer relationId, String userName) throws ServiceMailException {
  	// Delegates with English as the language.
  	notifyAcceptCourseBooking (relationId, userName, DEFAULT_LANGUAGE);
  }
  
  /**
   * Loads the relation, its course and the tutor and pupil profiles, then mails only the pupil
   * with courseTitle and tutorFullname. The relation's tutor field is used as a user name.
   */
  public void notifyAcceptCourseBooking (Integer relationId, String userName, String language) throws ServiceMailException {
    	
  	try {
      
      CourseGroupRelation relation = getDaoFactory ().getRelationDao ().getRelation (relationId);
      // getCId supplies the course id; a missing relation or course ends in the catch below.
      Course course = getDaoFactory ().getCourseDao ().getCourse (relation.getCId ());      
      
      // Get Values
      
      HashMap map = new HashMap ();
      
      map.put ("courseTitle", course.getTitle ());
            
      // Pupil
     
      User pupil = getUserManager ().getUser (userName);
      
      UserProfile pupilProfile = new UserProfile ();
      // loadBean fills the passed profile object in place, and this pupil profile later supplies
      // the receiver address.
      getUserManager ().loadBean (pupil, UserProfile.class.getName(), pupilProfile
      );
            
      // Tutor
      
      User tutor = getUserManager ().getUser (relation.getTutor ());
      
      UserProfile tutorProfile = new UserProfile ();
      getUserManager ().loadBean (tutor, UserProfile.class.getName(), tutorProfile);
      
      // Joined with one space, so a missing part shows as "null", for example "Ann null".
      map.put ("tutorFullname", tutorProfile.getFirstname () + " " + tutorProfile.getSurname ());
           
      _genericNotification.setSubject (getPropertyByLanguage ("acceptbookingrequest.mail.user.subject", language));
      _genericNotification.setTemplateName (getPropertyByLanguage ("acceptbookingrequest.mail.user.template", language));
      
      // Infobit User
      _genericNotification.setReceiverAddress (pupilProfile.getEmail ());
      _genericNotification.notify (map);
      
    } catch (Exception ex) {    	
    	// Only the message text is kept; the original exception and its stack trace are not passed
    	// on.
    	throw new ServiceMailException (ex.getMessage ());
    }
  	
  }
  
  /**
   * The tutor is taken from the current identity rather than from a relation, and the template
   * receives only tutorFullname.
   */
  public void notifyTestEvaluationPerformedByTutor (AnswersImpl answers, String userName, String language) throws ServiceMailException {
  	
  	try {
      
      // Get Values
      
      HashMap map = new HashMap ();
    
      // Pupil
      
      User pupil = getUserManager ().getUser (userName);
      
      UserProfile pupilProfile = new UserProfile ();
      getUserManager ().loadBean (pupil, UserProfile.class.getName(), pupilProfile);
      
      // Tutor
      
      User tutor = getUserManager ().getUser (getIdentity ().getIdentity ());
      UserProfile tutorProfile = new UserProfile ();
      getUserManager ().loadBean (tutor, UserProfile.class.getName(), tutorProfile);
      
      map.put ("tutorFullname", tutorProfile.getFirstname () + " " + tutorProfile.getSurname ());
           
      _genericNotification.setSubject (getPropertyByLanguage ("testevaluationperformed.mail.user.subject", language));
      _genericNotification.setTemplateName (getPropertyByLanguage ("testevaluationperformed.mail.user.template", language));
      
      // Infobit User
      _genericNotification.setReceiverAddress (pupilProfile.getEmail ());
      _genericNotification.notify (map);
      
    } catch (Exception ex) {    	
    	throw new ServiceMailException (ex.getMessage ());
    }
  	
  }
  
  public void notifyRejectCourseBooking (Integer bookingId, String pupilName) throws ServiceMailException {
  	// Delegates with English and an empty comment, so the template gets "" for comment.
  	notifyRejectCourseBooking (bookingId, pupilName, DEFAULT_LANGUAGE, "");
  }
  
  /**
   * Reaches the course through the booking's relation, then mails the pupil with courseTitle,
   * comment and tutorFullname.
   */
  public void notifyRejectCourseBooking (Integer bookingId, String pupilName, String language, String comment) throws ServiceMailException {
    	
  	try {
  		
  		BookingRequest request = getDaoFactory ().getBookingDao ().loadBooking (bookingId);
      
  		CourseGroupRelation relation = request.getRelation ();
      
      // Get Values
      
      HashMap map = new HashMap ();
      
      Course course = getDaoFactory ().getCourseDao ().getCourse (relation.getCId ());
      
      map.put ("courseTitle", course.getTitle ());
      map.put ("comment", comment);
            
      // Pupil
     
      User pupil = getUserManager ().getUser (pupilName);
      
      UserProfile pupilProfile = new UserProfile ();
      getUserManager ().loadBean (pupil, UserProfile.class.getName(), pupilProfile);
            
      // Tutor
      
      User tutor = getUserManager ().getUser (relation.getTutor ());
      
      UserProfile tutorProfile = new UserProfile ();
      getUserManager ().loadBean (tutor, UserProfile.class.getName(), tutorProfile);
      
      map.put ("tutorFullname", tutorProfile.getFirstname () + " " + tutorProfile.getSurname ());
           
      _genericNotification.setSubject (getPropertyByLanguage ("rejectbookingrequest.mail.user.subject", language));
      _genericNotification.setTemplateName (getPropertyByLanguage ("rejectbookingrequest.mail.user.template", language));
      
      // Infobit User
      _genericNotification.setReceiverAddress (pupilProfile.getEmail ());
      _genericNotification.notify (map);
      
    } catch (Exception ex) {    	
    	throw new ServiceMailException (ex.getMessage ());
    }
  	
  }
  
  /**
   * Builds one map for up to three mails. The pupil and the tutor are each mailed only when their
   * profile has an email, while the admin mail is always sent. tutorUsername and pupilUsername
   * come from the User objects, and bookingDate is the current time formatted by
   * FormatTool.longDate.
   */
  public void notifyCourseBookingRequest (CourseGroupRelation relation, String pupilName, String language) throws ServiceMailException {
  	  	
  	try {
      
      // Get Values
      
      HashMap map = new HashMap ();
      
      Course course = getDaoFactory ().getCourseDao ().getCourse (relation.getCId ());
      
      map.put ("courseTitle", course.getTitle ());
            
      // Tutor Profile
      
      User tutor = getUserManager ().getUser (relation.getTutor ());
            
      UserProfile tutorProfile = new UserProfile ();
      getUserManager ().loadBean (tutor, UserProfile.class.getName(), tutorProfile);
            
      map.put ("tutorFullname", tutorProfile.getFirstname () + " " + tutorProfile.getSurname ());
      
      map.put ("tutorUsername", tutor.getName ());
      
      // Pupil Profile
      
      User pupil = getUserManager ().getUser (pupilName);
      
      UserProfile pupilProfile = new UserProfile ();
      getUserManager ().loadBean (pupil, UserProfile.class.getName(), pupilProfile);
      
      map.put ("pupilSurname", pupilProfile.getSurname ());
      map.put ("pupilFirstname", pupilProfile.getFirstname ());            
      map.put ("pupilUsername", pupil.getName ());
      map.put ("bookingDate", new FormatTool ().longDate (new Date ().getTime ()));
                      
      // user
      
      if (pupilProfile.getEmail () != null) {
      	
      	_log.debug ("New Course requested by: " + pupil.getName () + " notify user");	
      	
        // Subject and template are set again before each send so the previous mail's values do not
        // carry over.
        _genericNotification.setSubject (getPropertyByLanguage ("bookingrequest.mail.user.subject", language));
        _genericNotification.setTemplateName (getPropertyByLanguage ("bookingrequest.mail.user.template", language));
        
        _genericNotification.setReceiverAddress (pupilProfile.getEmail ());
        _genericNotification.notify (map);
        
      }
      
      // tutor
      
      if (tutorProfile.getEmail () != null) {

      	_log.debug ("New Course requested by: " + pupil.getName () + " notify Tutor");	
      	
      	_genericNotification.setSubject (getPropertyByLanguage ("bookingrequest.mail.tutor.subject", language));
        _genericNotification.setTemplateName (getPropertyByLanguage ("bookingrequest.mail.tutor.template", language));
        
        _genericNotification.setReceiverAddress (tutorProfile.getEmail ());
        _genericNotification.notify (map);
        
      }
      
      // admin notifications
      
      _genericNotification.setSubject (getPropertyByLanguage ("bookingrequest.mail.admin.subject", "de"));
      _genericNotification.setTemplateName (getPropertyByLanguage ("bookingrequest.mail.admin.template", "de"));
      
      _genericNotification.notifyAdmin (map);
      
    } catch (Exception ex) {    	
    	throw new ServiceMailException (ex.getMessage ());
    }
  	
  }
  
  /*
   * Looks up a language specific mail property, falling back to the default language.
   */
  
  protected String getPropertyByLanguage (String base, String language) {
  	
  	// Keys are the base, a dot and the language: for base "bookingrequest.mail.user.subject" and
  	// "fr" it tries "bookingrequest.mail.user.subject.fr", then
  	// "bookingrequest.mail.user.subject.en". If both are missing it returns null.
  	String retVal = MailProperties.get (base + "." + language);
  	
  	if (retVal == null) {
  		retVal = MailProperties.get (base + "." + DEFAULT_LANGUAGE);
  	}
  	
  	return retVal;
  	
  }
  
}
