/*
 * Sends two e-mails when a user changes package: one to the administrators and one to the user.
 * Both are filled from one map holding the package name, the user's stored profile, the user and
 * the UserManager. A single GenericNotification is reconfigured between the two sends, so its
 * subject and template must be set before each notify call. The admin mail uses fixed German
 * property keys. The user mail picks its keys by the current language and passes English defaults.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.email.GenericNotification;
import com.cyteto.unitracc.user.utils.ChangePackageProperties;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public class ChangePackageAction
		extends ActionSupport {
		
	private static final String DEFAULT_LANGUAGE = "en";	
	private static final String DEFAULT_USER_TEMPLATE = "mail/UserChangePackageNotification_en.vm";
	private static final String DEFAULT_USER_SUBJECT = "Change package notification for UNITRACC";
		
	private String _package;
	private String _user;
						
	private UserManager _userManager;

	private GenericNotification genericNotification;
				
	public ChangePackageAction (UserManager userManager, GenericNotification genericNotification)
		throws Exception {
			
		setUserManager (userManager);
		setGenericNotification(genericNotification);
	}
	
	public String getUser () {
		return _user;
	}
	
	public GenericNotification getGenericNotification() {
		return genericNotification;
	}
	
	public UserManager getUserManager () {
		return _userManager;
	}
	
	public String getPackage () {
		return _package;
	}
	
	/**
	 * The session "locale" attribute comes first, then the request locale. Any failure yields the
	 * JVM default.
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
	
	/**
	 * DEFAULT_LANGUAGE is used only when getLocale returns null. Otherwise this is the locale's
	 * language code, for example "de" for a German locale.
	 */
	public String getLanguage () {
		if (getLocale () == null) {
			return DEFAULT_LANGUAGE;
		}
		return getLocale ().getLanguage ();
	}
	
	public void setGenericNotification(
		GenericNotification genericNotification) {
		this.genericNotification = genericNotification;
	}
	
	public void setUser (String user) {
		_user = user;
	}
	
	public void setUserManager (UserManager userManager) {
		_userManager = userManager;
	}
			
	public void setPackage (String pack) {
		_package = pack;
	}
	
	
	public String doExecute () throws Exception {

		// The name bound through setUser selects the user, and the profile is then filled from
		// that user's stored bean.
		User user = getUserManager ().getUser ( getUser () );

		UserProfile profile = new UserProfile ();
		getUserManager ().loadBean ( user, UserProfile.class.getName (), profile );
		
		HashMap map = new HashMap ();
		map.put ("package", getPackage ());
		map.put ("profile", profile);
		map.put ("user", user);	
		map.put ("userManager", getUserManager ());
						
		// The user name is appended to the admin subject, giving "<subject> (u42)" for user u42.
		getGenericNotification ().setSubject ( 
			getProperty ( "changepackage.mail.admin.subject.de" ) + " (" + user.getName () + ")");
		getGenericNotification ().setTemplateName ( getProperty ( "changepackage.mail.admin.template.de" ));
		getGenericNotification().notifyAdmin(map);
		log.info ("Notify Administration about package change for user '" + user.getName () + "'");
		
		getGenericNotification().setSubject(
			getPropertyByLanguage("changepackage.mail.user.subject", DEFAULT_USER_SUBJECT));
		// Replaces the admin subject and template set above and addresses the mail to the e-mail
		// in the stored profile.
		getGenericNotification().setReceiverAddress(profile.getEmail());
		getGenericNotification().setTemplateName(
			getPropertyByLanguage("changepackage.mail.user.template", DEFAULT_USER_TEMPLATE));
		getGenericNotification().notify(map);
		log.info ("Notify User '" + user.getName () + "' about package change");
			
	
		return "success";
		
	}
		
	
	/**
	 * For "changepackage.mail.user.subject" and language "de" this gives
	 * "changepackage.mail.user.subject.de".
	 */
	protected String getLangKey(String base) {
		return base + "." + getLanguage();
	}

	/**
	 * Passes the default along with the language-suffixed key, for example the English template
	 * name for the user mail.
	 */
	protected String getPropertyByLanguage(String key, String defaultValue) {
		return ChangePackageProperties.get(getLangKey(key), defaultValue);
	}
	
	protected String getProperty (String key) {
		ChangePackageProperties.get(key);
		return ChangePackageProperties.get(key);
	}
	
	
}
