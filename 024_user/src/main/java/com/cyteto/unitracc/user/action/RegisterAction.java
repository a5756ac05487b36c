/*
 * Validates and carries out the registration form. doValidation checks the login, the password,
 * the optional democode and the captcha, collecting field errors. On a valid form, doExecute
 * creates the user, saves the profile and status beans, starts the trial time of the democode,
 * marks the code used and adds the user to the portal group. The captcha is read from the session
 * attribute the captcha servlet writes, so the form only succeeds after the picture was loaded in
 * the same session.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.beans.UserStatus;
import com.cyteto.unitracc.user.utils.MessagesTranslator;
import com.cyteto.user.Democode;
import com.cyteto.user.DemocodeManager;
import com.cyteto.user.EntityException;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import webwork.action.ServletActionContext;

/**
 * Registers a new user of the portal: the login and password, the profile and,
 * with a democode, the time the user may try the portal. The user joins the
 * group "portal"; the package is chosen next (ChoosePackageAction).
 */
public class RegisterAction extends BaseProfileAction {

	public static final String PORTAL = "portal";

	/**
	 * Must hold the same text as CaptchaServlet.SESSION_KEY, under which the servlet stores the
	 * code it drew.
	 */
	public static final String CAPTCHA_SESSION_KEY = "SIMPLE_CAPCHA_SESSION_KEY";

	/**
	 * Counted after trimming; the password length below counts spaces too.
	 */
	public static final int MIN_LOGIN_LENGTH = 3;

	public static final int MIN_PASSWORD_LENGTH = 6;

	/**
	 * Milliseconds in a day, 86,400,000. The long factor keeps days * DAY in long arithmetic.
	 */
	public static final long DAY = 24 * 60 * 60 * 1000L;

	private UserManager _userManager;
	private DemocodeManager _democodeManager;

	private String _login;
	private String _password;
	private String _passwordAgain;
	private String _knowOf;
	private String _code;
	private String _captcha;

	public RegisterAction (UserManager userManager, DemocodeManager democodeManager)
		throws Exception {
		setUserManager (userManager);
		setDemocodeManager (democodeManager);
	}

	public UserManager getUserManager () {
		return _userManager;
	}

	public DemocodeManager getDemocodeManager () {
		return _democodeManager;
	}

	public String getLogin () {
		return _login;
	}

	public String getPassword () {
		return _password;
	}

	public String getPasswordAgain () {
		return _passwordAgain;
	}

	public String getKnowOf () {
		return _knowOf;
	}

	public String getCode () {
		return _code;
	}

	public String getCaptcha () {
		return _captcha;
	}

	public void setUserManager (UserManager userManager) {
		_userManager = userManager;
	}

	public void setDemocodeManager (DemocodeManager democodeManager) {
		_democodeManager = democodeManager;
	}

	public void setLogin (String login) {
		_login = login;
	}

	public void setPassword (String password) {
		_password = password;
	}

	public void setPasswordAgain (String passwordAgain) {
		_passwordAgain = passwordAgain;
	}

	public void setKnowOf (String knowOf) {
		_knowOf = knowOf;
	}

	public void setCode (String code) {
		_code = code;
	}

	public void setCaptcha (String captcha) {
		_captcha = captcha;
	}

	public void doValidation () {

		// Runs the checks of the base class first, so their errors and these are shown together.
		super.doValidation ();

		try {
			if (isEmpty (getLogin ())) {
				addError ("login", MessagesTranslator.getString (getLocale (), "required"));
			} else if (getLogin ().trim ().length () < MIN_LOGIN_LENGTH) {
				addError ("login", MessagesTranslator.getString (getLocale (), "login_too_short"));
			} else if (!getUserManager ().checkNameAvailable (getLogin ().trim ().toLowerCase ())) {
				addError ("login", MessagesTranslator.getString (getLocale (), "login_taken"));
			}

			if (isEmpty (getPassword ())) {
				addError ("password", MessagesTranslator.getString (getLocale (), "missing"));
			} else if (getPassword ().length () < MIN_PASSWORD_LENGTH) {
				addError ("password", MessagesTranslator.getString (getLocale (), "password_too_short"));
			} else if (!getPassword ().equals (getPasswordAgain ())) {
				addError ("passwordAgain", MessagesTranslator.getString (getLocale (), "do_not_match"));
			}

			if (!isEmpty (getCode ())) {
				Democode democode = getDemocodeManager ().getDemocodeByCode (getCode ().trim ());
				if (democode == null) {
					addError ("code", MessagesTranslator.getString (getLocale (), "code_wrong"));
				} else if (democode.getValid () || democode.getActivationDate () != null) {
					addError ("code", MessagesTranslator.getString (getLocale (), "code_taken"));
				}
			}
		} catch (EntityException ex) {
			log.error ("UserManager error:" + ex);
			addErrorMessage (MessagesTranslator.getString (getLocale (), "registration_error"));
		}

		// Outside the try, so the captcha is checked even when a lookup failed. The typed code is
		// trimmed but compared case-sensitively. With no session or no stored code, every entry is
		// refused.
		String generated = getGeneratedCaptcha ();
		if (generated == null || getCaptcha () == null || !getCaptcha ().trim ().equals (generated)) {
			addError ("captcha", MessagesTranslator.getString (getLocale (), "wrong_captcha"));
		}
	}

	public String doExecute () throws Exception {

		long now = new Date ().getTime ();
		// Relies on doValidation having accepted the login; a null login would throw here, before
		// the try.
		setLogin (getLogin ().trim ().toLowerCase ());
		try {
			User user = getUserManager ().createUser (getLogin ());
			getUserManager ().setPassword (user, getPassword ());

			UserProfile profile = getUserProfile ();
			// Set here regardless of the submitted profile, so the form cannot make a superuser or
			// assign a package or account.
			profile.setSuperuser (false);
			profile.setPacket (null);
			profile.setAccountId (null);
			getUserManager ().saveBean (user, UserProfile.class.getName (), profile);

			UserStatus status = getUserStatus ();
			status.setRegistered (now);
			if (!isEmpty (getCode ())) {
				Democode democode = getDemocodeManager ().getDemocodeByCode (getCode ().trim ());
				// The lifetime comes from the manager as text. A 14-day code gives a duration of
				// 14 * 86,400,000 = 1,209,600,000 ms and expires that long after now. A
				// non-numeric lifetime throws NumberFormatException, which is caught below.
				long days = Long.parseLong (getDemocodeManager ().getLifetimeFromCode (democode.getCode ()));
				status.setCode (democode.getCode ());
				status.setDuration (days * DAY);
				status.setExpires (now + status.getDuration ());
				// Records the activation time and marks the code valid, which makes doValidation
				// refuse it for any later registration.
				getDemocodeManager ().updateDemocode (democode, String.valueOf (now));
				getDemocodeManager ().updateDemocodeValid (democode, true);
			}
			getUserManager ().saveBean (user, UserStatus.class.getName (), status);

			getUserManager ().addMember (getUserManager ().getGroup (PORTAL), user);
		} catch (Exception ex) {
			log.error ("error while registering " + getLogin () + ": " + ex);
			addErrorMessage (MessagesTranslator.getString (getLocale (), "registration_error"));
			return ERROR;
		}
		return SUCCESS;
	}

	private String getGeneratedCaptcha () {
		HttpServletRequest request = ServletActionContext.getRequest ();
		// getSession(false) creates no session, so a visitor who never loaded the picture gets
		// null rather than a new empty session.
		if (request == null || request.getSession (false) == null) {
			return null;
		}
		return (String) request.getSession ().getAttribute (CAPTCHA_SESSION_KEY);
	}

	private static boolean isEmpty (String value) {
		return value == null || value.trim ().length () == 0;
	}
}
