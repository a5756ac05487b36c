/*
 * Holds the profile, status and repeated e-mail address that a profile form binds to, and
 * validates the action itself against rules read from RegisterAction.xml. doValidation runs the
 * validator on this object and turns each failed field's message key into locale text through
 * MessagesTranslator. It then stores the result as the action's field errors.
 * ChangeUserProfileAction runs this check before saving.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.beans.UserStatus;
import com.cyteto.unitracc.user.utils.MessagesTranslator;
import com.cyteto.validator.ValidationException;
import com.cyteto.validator.Validator;
import com.cyteto.validator.ValidatorFactory;
import com.cyteto.validator.ValidatorUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public abstract class BaseProfileAction extends ActionSupport {

	public static final String EMPTY = "";
	
	private String _emailAgain;

	/**
	 * Starts as an empty bean so that form fields can bind into it before any setUserProfile call.
	 */
	private UserProfile _userProfile = new UserProfile ();
	
	private UserStatus _userStatus = new UserStatus ();
		
   static Validator _validator = null;
		
	public UserStatus getUserStatus () {
		return _userStatus;
	}
	
	public String getEmailAgain () {
		return _emailAgain;
	}
	
	public UserProfile getUserProfile () {
		return _userProfile;
	}
	
		
	/**
	 * A "locale" session attribute takes precedence over the request's locale. Any exception, for
	 * example when there is no current request, falls back to the JVM default.
	 */
	public Locale getLocale () {
		try {
		   HttpServletRequest request = ServletActionContext.getRequest ();
			if (request.getSession().getAttribute("locale")!=null) {
				return (Locale)request.getSession().getAttribute("locale");
			} else  {
		   	return request.getLocale (); 
			}
		} catch (Exception ex) {
			return Locale.getDefault ();
		}
	}

	public void setUserStatus (UserStatus userStatus) {
		_userStatus = userStatus;
	}
					
	/**
	 * Also copies the profile's e-mail into emailAgain, so a setEmailAgain call made afterwards
	 * overrides it.
	 */
	public void setUserProfile (UserProfile userProfile) {
		_userProfile = userProfile;
		setEmailAgain (_userProfile.getEmail ());
	}

	
	public void setEmailAgain (String emailAgain) {
		_emailAgain = emailAgain;
	}

   public void doValidation () {
   	try {
         Map map = ValidatorUtil.failureMap( getValidator().validate(this) );
		   setErrors ( getI18nErrorMap (map, getLocale () ));
       } catch (ValidationException ex) {

       	addErrorMessage ( MessagesTranslator.getString ( getLocale (), "validation_failure", new Object[]{ex} ));
       }
       
   }
   
	
		
   /**
    * The validator is built once and kept in a static field, so the first caller fixes it for
    * every instance of every subclass. The resource is resolved relative to the runtime class's
    * package.
    */
   Validator getValidator() throws ValidationException{
      if (_validator == null) {
         _validator = ValidatorFactory.create(getClass().getResource("RegisterAction.xml"));
      }
      return _validator;
   }
   
	/**
	 * Each value's toString is used as a message key. An empty input gives an empty map.
	 */
	private Map getI18nErrorMap (Map map, Locale locale) {
		
		Map errorMap = new HashMap ();
		if (map.size () > 0) {
			Iterator iter = map.keySet ().iterator ();
			while (iter.hasNext()) {
				Object key = iter.next ();
				errorMap.put (key, MessagesTranslator.getString (locale, map.get ( key ).toString ()));
			}
		}
		return errorMap;
	}


}
