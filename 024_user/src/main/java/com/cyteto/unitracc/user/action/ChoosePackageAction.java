/*
 * Completes a registration by putting the user into a chosen package and mailing both the
 * administrators and the user. doChose authenticates again with the login and password from the
 * registration form. Unless the package is "portal", it adds the user to the group of that name.
 * It then builds one map for both mail templates from the login, password, profile, status, knowOf
 * value, demo-code lifetime and URL-encoded login. A single GenericNotification is reconfigured
 * between the admin mail and the user mail.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.infobit.util.FormatTool;
import com.cyteto.unitracc.unitraccsecurity.PackageManager;
import com.cyteto.unitracc.user.email.GenericNotification;
import com.cyteto.unitracc.user.utils.RegistrationProperties;
import com.cyteto.user.DemocodeManager;
import com.cyteto.user.Group;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.net.URLCodec;

import webwork.action.CommandDriven;
import webwork.action.ServletActionContext;

public class ChoosePackageAction 
	extends RegisterAction 
	implements CommandDriven {
		
	private static final String DEFAULT_LANGUAGE = "en";	
	private static final String DEFAULT_USER_TEMPLATE = "mail/UserRegistrationNotification_en.vm";
	private static final String DEFAULT_USER_SUBJECT = "Registration-confirmation for UNITRACC Portal";
		
	/**
	 * Group name taken from the form. The value "portal" means no group membership is added.
	 */
	private String _package;
	
	private GenericNotification genericNotification;

	private PackageManager _packageManager;
		
			
	public ChoosePackageAction (UserManager userManager, DemocodeManager democodeManager, GenericNotification genericNotification,
		PackageManager packageManager)
		throws Exception {
		super (userManager, democodeManager);
		setGenericNotification(genericNotification);
		_packageManager = packageManager;
	}
	
	

	public GenericNotification getGenericNotification() {
		return genericNotification;
	}
	

	public String getPackage () {
		return _package;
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
	public void setPackage (String pack) {
		_package = pack;
	}
	
	
	/**
	 * Reached as a command of this CommandDriven action. Authenticating with the submitted login
	 * and password both checks the credentials and loads the user. A null result ends with an
	 * error message and ERROR.
	 */
	public String doChose () throws Exception {
		
		User user = getUserManager ().authenticate (getLogin (), getPassword ());
		if (user == null) {
			addErrorMessage ("no user with name" + getLogin ());
			return ERROR;
		}
		
		// Any package other than "portal" must exist both as a user group and in the
		// PackageManager before the user is added to the group. getPackage must not be null at
		// this point.
		if (!getPackage ().equals ( "portal" )) { 
			Group group = getUserManager ().getGroup (getPackage ());
			if (group == null || _packageManager.getPackageByName (getPackage ()) == null) {
				addErrorMessage ("no group with name" + getPackage ());
				return ERROR;
			}
			getUserManager ().addMember ( group, user );
		}
		
		
		HashMap map = new HashMap ();
		map.put ("password", getPassword ());
		map.put ("user", getLogin ());
		map.put ("profile", getUserProfile ());
		map.put ("userManager", getUserManager ());
		map.put("userStatus", getUserStatus());
		map.put("knowOf", getKnowOf());
		// The demo-code lifetime is looked up from the code stored in the user status.
		map.put("democodeDaysToLife", getDemocodeManager().getLifetimeFromCode(getUserStatus().getCode()));

		URLCodec c = new URLCodec();

		FormatTool formatTool = new FormatTool ();		
		// URLCodec uses form encoding, so the login "a b@c" becomes "a+b%40c" before it is passed
		// through FormatTool.getAsUtf8.
		String encoded = formatTool.getAsUtf8(c.encode(getLogin ()));
		map.put ("encoded", encoded);
		
		// The admin mail goes first, with fixed German keys and the login in its subject. The user
		// mail below overwrites the subject and template on the same notifier.
		getGenericNotification ().setSubject ( 
			getProperty ( "register.mail.admin.subject.de" ) + " (" + getLogin () + ")");
		getGenericNotification ().setTemplateName ( getProperty ( "register.mail.admin.template.de" ));
		getGenericNotification().notifyAdmin(map);
		log.debug ("notify Administration about new registration");
		
		getGenericNotification().setSubject(
			getPropertyByLanguage("register.mail.user.subject", DEFAULT_USER_SUBJECT));
		// The user mail goes to the e-mail in the submitted profile, not to one loaded from the
		// store.
		getGenericNotification().setReceiverAddress(getUserProfile ().getEmail ());
		getGenericNotification().setTemplateName(
			getPropertyByLanguage("register.mail.user.template", DEFAULT_USER_TEMPLATE));
		getGenericNotification().notify(map);
		log.debug ("notify User: " + getUserProfile ().getEmail () + " about new registration");
	
			
	
		return SUCCESS;
	}
	
	/**
	 * For example, "register.mail.user.template" with language "en" becomes
	 * "register.mail.user.template.en".
	 */
	protected String getLangKey(String base) {
		return base + "." + getLanguage();
	}

	protected String getPropertyByLanguage(String key, String defaultValue) {
		return RegistrationProperties.get(getLangKey(key), defaultValue);
	}
	
	protected String getProperty (String key) {
		RegistrationProperties.get(key);
		return RegistrationProperties.get(key);
	}
}
