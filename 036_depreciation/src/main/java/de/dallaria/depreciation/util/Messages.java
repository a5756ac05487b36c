package de.dallaria.depreciation.util;

/**
 * Vorhaltung dynamisch eingesetzer Nachrichten in der view
 *
 */
public class Messages {
	// in Locale-spezifischen Ressourcen-Bundles sind folgende Message-Keys definiert
	public static final String MISSING			= "missing";
	/**
	 * Each value must match a key in the Locale-specific bundles in lowercase, because
	 * MessagesTranslator lowercases every key before the lookup.
	 */
	public static final String NOT_CORRECT		= "not_correct";
	public static final String WRONG_PASSWORD	= "wrong_password";
	public static final String DO_NOT_MATCH		= "do_not_match";
	public static final String LOGIN_TAKEN		= "login_taken";
	public static final String LOGIN_PROPOSED	= "login_proposed";
	public static final String VALIDATION_FAILURE = "validation_failure";
	public static final String TOO_SHORT		= "too_short";
	public static final String REGISTRATION_ERROR = "registration_error";
}
