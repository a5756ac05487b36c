/*
 * Lets a logged-in user replace their password. The identity supplies the user name. doValidation
 * checks the old password by authenticating with it and checks the new password against its
 * repeat. doExecute stores the new password and then e-mails the user a confirmation. A failure
 * while looking up the user or saving the password returns ERROR before any mail is sent. A
 * failure while mailing is recorded as an error message, but the result is still "success".
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.security.Identity;
import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.email.GenericNotification;
import com.cyteto.unitracc.user.utils.ChangePasswordProperties;
import com.cyteto.unitracc.user.utils.MessagesTranslator;
import com.cyteto.user.EntityException;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public class ChangePasswordAction extends ActionSupport {

	private static final String DEFAULT_LANGUAGE = "en";	
	private static final String DEFAULT_USER_TEMPLATE = "mail/ChangePasswordNotification_en.vm";
	private static final String DEFAULT_USER_SUBJECT = "Confirmation for password change on UNITRCC";

	private static final String EMPTY = "";

	/**
	 * Bound from the form: the current password, the new one and its repeat.
	 */
	private String _oldPassword;
	private String _password;
	private String _passwordAgain;
		
	private UserManager _userManager;
	/**
	 * Supplies the name of the user whose password is checked and changed.
	 */
	private Identity _identity;
	private String _name;
	
	private GenericNotification genericNotification;
	
	public ChangePasswordAction (UserManager userManager, Identity identity, GenericNotification genericNotification) {
					
		setUserManager (userManager);
		setIdentity (identity);
		setGenericNotification(genericNotification);
	}
	
	
	public GenericNotification getGenericNotification() {
		return genericNotification;
	}
	
	public String getName () {
		return _name;
	}
	
	public Identity getIdentity () {
		return _identity;
	}
	
	public String getOldPassword () {
		return _oldPassword;
	}
	
	public String getPassword () {
		return _password;
	}
	
	public String getPasswordAgain () {
		return _passwordAgain;
	}
	
	public UserManager getUserManager () {
		return _userManager;
	}
	
		
	public String getLanguage () {
		if (getLocale () == null) {
			return DEFAULT_LANGUAGE;
		}
		return getLocale ().getLanguage ();
	}
	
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
	
	public void setGenericNotification(
		GenericNotification genericNotification) {
		this.genericNotification = genericNotification;
	}
	public void setName (String name) {
		_name = name;
	}
	

	public void setIdentity (Identity identity) {
		_identity = identity;
	}
	
	public void setUserManager (UserManager userManager) {
		_userManager = userManager;
	}
	
	public void setOldPassword (String oldPassword) {
		_oldPassword = oldPassword;
	}
	
	public void setPassword (String password) {
		_password = password;
	}
	
	public void setPasswordAgain (String passwordAgain) {
		_passwordAgain = passwordAgain;
	}
				

		

	
	public void doValidation () {

		try {
			// authenticate returns null when the old password does not match, which becomes a
			// field error on oldPassword. A store failure gives a general error message instead
			// and is logged.
			if (getUserManager ().authenticate(getIdentity ().getIdentity (), getOldPassword ()) == null ) {
				addError ("oldPassword", MessagesTranslator.getString ( getLocale (), "wrong_password" ));
			}

		} catch (EntityException ex) {
				addErrorMessage ( MessagesTranslator.getString ( getLocale (), "internal_error" ));
				log.error ("UserManager error:" + ex);
		}
	
		
		// A null or empty password gives only the "missing" error. The match and length checks run
		// only on a non-empty password, so both of their errors can appear together.
		if (getPassword () == null || "".equals (getPassword ())) {
			getErrors ().put ("password", MessagesTranslator.getString ( getLocale (), "missing" ));
		} else {
			if (!getPassword ().equals ( getPasswordAgain () )) {
				getErrors ().put ("passwordAgain", MessagesTranslator.getString ( getLocale (), "do_not_match" ));			
			} 
			// The length is compared with RegisterAction.MIN_PASSWORD_LENGTH, so a password one
			// character shorter fails even when it matches its repeat.
			if (getPassword ().length () < RegisterAction.MIN_PASSWORD_LENGTH) {
				getErrors ().put ("password", MessagesTranslator.getString ( getLocale (), "password_too_short" ));			
			} 
	
		}
	
	}
	
	public String doExecute () throws Exception {
		
		doValidation ();
				
		User user = null;
		try {
			// Any exception from the lookup or the save returns ERROR, so the mail block below
			// runs only after the password was stored.
			user = getUserManager ().getUser ( getIdentity ().getIdentity () );
			getUserManager ().setPassword ( user, getPassword () );
		
		} catch (Exception ex) {
			log.error ("error while resetting password: " + ex);
			return ERROR;
		}

		try {
			UserProfile profile = new UserProfile ();
			getUserManager ().loadBean ( user, UserProfile.class.getName (), profile );
						
			HashMap map = new HashMap ();
			// The template receives the new password and the login name, and the address comes
			// from the user's stored profile.
			map.put ("password", getPassword ());
			map.put ("user", user.getName ());
		
			// The keys gain the language suffix, for example
			// "changepassword.mail.user.subject.en", with English defaults passed along.
			getGenericNotification().setSubject(
				getPropertyByLanguage("changepassword.mail.user.subject", DEFAULT_USER_SUBJECT));
			getGenericNotification().setReceiverAddress(profile.getEmail());
			getGenericNotification().setTemplateName(
				getPropertyByLanguage("changepassword.mail.user.template", DEFAULT_USER_TEMPLATE));
			getGenericNotification().notify(map);			
			log.debug("notify User for Password change: " + profile.getEmail());	
		} catch (Exception ex) {
			// A mailing failure is reported on the page but does not undo the password change.
			addErrorMessage ( MessagesTranslator.getString ( "internal_error" ));			
			ex.printStackTrace();
		} 		
		return "success";
	}
	
	
	
	protected String getLangKey(String base) {
		return base + "." + getLanguage();
	}

	protected String getPropertyByLanguage(String key, String defaultValue) {
		return ChangePasswordProperties.get(getLangKey(key), defaultValue);
	}
	

}
