/*
 * Resets a forgotten password. The form supplies a user name and email, and doValidation requires
 * both. doExecute looks the user up through the injected UserManager and loads its UserProfile.
 * Only when the stored email matches the given one does it set a freshly generated password and
 * mail it through GenericNotification. Mail subject and template are read from
 * RecoverPasswordProperties under keys suffixed with the visitor's language, with English defaults
 * as the fallback.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.email.GenericNotification;
import com.cyteto.unitracc.user.utils.MessagesTranslator;
import com.cyteto.unitracc.user.utils.RecoverPasswordProperties;
import com.cyteto.unitracc.user.utils.SecurityUtil;
import com.cyteto.user.EntityException;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.Action;
import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public class RecoverPasswordAction extends ActionSupport {

	private static final String EMPTY = "";

	private static final String DEFAULT_LANGUAGE = "en";

	/**
	 * Used when no template is configured under the current language key.
	 */
	private static final String DEFAULT_USER_TEMPLATE = "mail/RecoverPasswordNotification_en.vm";

	private static final String DEFAULT_USER_SUBJECT = "Confirmation for password change on UNITRCC";

	/** user manager */
	private UserManager _userManager;

	/** user name */
	private String _name;

	/** user mail address */
	private String _email;

	/** notifier */
	private GenericNotification genericNotification;

	/**
	 * Constructor
	 * 
	 * @param userManager
	 * @param genericNotification
	 * @throws Exception
	 */
	public RecoverPasswordAction(UserManager userManager,
			GenericNotification genericNotification) throws java.lang.Exception {

		setUserManager(userManager);
		setGenericNotification(genericNotification);
	}

	/**
	 * get Generic Notification
	 * 
	 * @return GenericNotification
	 */
	public GenericNotification getGenericNotification() {
		return this.genericNotification;
	}

	public UserManager getUserManager() {
		return _userManager;
	}

	public String getName() {
		return _name;
	}

	public String getEmail() {
		return _email;
	}

	/**
	 * Language code of getLocale(), used as the property key suffix. "en" is used only when
	 * getLocale() returns null.
	 */
	public String getLanguage() {
		return getLocale() == null ? DEFAULT_LANGUAGE : getLocale()
				.getLanguage();
	}

	/**
	 * Tries the session attribute "locale", then the request's locale, and falls back to the JVM
	 * default if any exception occurs.
	 */
	public Locale getLocale() {
		try {
			HttpServletRequest req = ServletActionContext.getRequest();

			if (req.getSession().getAttribute("locale") != null) {
				return (Locale) req.getSession().getAttribute("locale");
			} else {
				return req.getLocale();
			}
		} catch (Exception e) {
			return Locale.getDefault();
		}
	}

	public void setGenericNotification(GenericNotification genericNotification) {
		this.genericNotification = genericNotification;
	}

	public void setUserManager(UserManager userManager) {
		_userManager = userManager;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setEmail(String email) {
		_email = email;
	}

	/**
	 * 
	 * 
	 * @see webwork.action.Action#execute()
	 */
	public String doExecute() throws Exception {

		// Errors already recorded, such as the missing-field errors from doValidation, return
		// INPUT before any lookup happens.
		if (getHasErrors() || getHasErrorMessages()) {
			return Action.INPUT;
		}

		User user = null;
		try {

			// The name is lowercased before lookup, so "ABC" and "abc" find the same account.
			// getName() must be non-null here.
			user = getUserManager().getUser(getName().toLowerCase());

			if (user == null) {
				// An unknown name ends with the same SUCCESS as a real reset, so the result does
				// not reveal whether the account exists. A non-matching email behaves the same
				// way.
				return Action.SUCCESS;
			}

			UserProfile profile = new UserProfile();

			// loadBean fills the passed-in profile object for this user, keyed by the UserProfile
			// class name.
			getUserManager().loadBean(user, UserProfile.class.getName(), profile);

			if (profile == null) {
				return Action.SUCCESS;
			}

			// Exact, case-sensitive comparison with the stored address. The password changes only
			// after this check passes.
			if (profile.getEmail().equals(this.getEmail())) {
				// generate password
				String password = SecurityUtil.generatePassword();

				// The new password is stored before the mail goes out. The template receives it
				// under "password", and the user's name under "user".
				getUserManager().setPassword(user, password);

				HashMap userHashMap = new HashMap();
				userHashMap.put("password", password);
				userHashMap.put("user", user.getName());

				getGenericNotification()
						.setSubject(
								getPropertyByLanguage(
										"recoverpassword.mail.user.subject",
										DEFAULT_USER_SUBJECT));
				getGenericNotification().setReceiverAddress(profile.getEmail());
				getGenericNotification()
						.setTemplateName(
								getPropertyByLanguage(
										"recoverpassword.mail.user.template",
										DEFAULT_USER_TEMPLATE));

				getGenericNotification().notify(userHashMap);

				log.debug("notify User for Password change: " + profile.getEmail());
			}
		} catch (EntityException ex) {
			// An EntityException from the user manager is logged and swallowed, and the action
			// still returns SUCCESS.
			log.error("no user found" + ex);
		}

		return Action.SUCCESS;

	}

	public void doValidation() {
		String missing = MessagesTranslator.getString(getLocale(), "missing");

		if (this.getName() == null || EMPTY.equals(this.getName())) {
			addError("name", missing);
		}

		if (this.getEmail() == null || EMPTY.equals(this.getEmail())) {
			addError("email", missing);
		}
	}

	/**
	 * Appends a dot and the language. For example, "recoverpassword.mail.user.subject" with a
	 * German locale gives "recoverpassword.mail.user.subject.de".
	 */
	protected String getLangKey(String s) {
		return new StringBuffer().append(s).append(".").append(getLanguage())
				.toString();
	}

	protected String getPropertyByLanguage(String name, String defaultValue) {
		return RecoverPasswordProperties.get(getLangKey(name), defaultValue);
	}

}
