package com.cyteto.webgui.util;

/**
 * This class holds various strings that are used for the display of warning or error messages.
 */
public class Messages {
	/**
	 * Used when an object is missing (e.g. an item).
	 */
	public static final String MISSING = "missing";
	/**
	 * Used when a value from the portfolio config does not appear in the list of valid values.
	 */
	public static final String NOT_CORRECT = "not_correct";
	/**
	 * Used when a password does not match the user's one.
	 */
	public static final String WRONG_PASSWORD = "wrong_password";

	/**
	 * Used when two fields that should take the same value contain different values (e.g. new password and confirmation).
	 */
	public static final String DO_NOT_MATCH = "do_not_match";

	/**
	 * These values are resource keys. MessagesTranslator lowercases a key before lookup and
	 * returns the key itself when no text is found, so an untranslated code shows verbatim.
	 */
	public static final String LOGIN_TAKEN = "login_taken";
	public static final String LOGIN_PROPOSED = "login_proposed";
	/**
	 * Base validation failed.
	 */
	public static final String VALIDATION_FAILURE = "validation_failure";	

	/**
	 * Field content is too short.
	 */
	public static final String TOO_SHORT = "too_short";

	/**
	 * Used by registration action.
	 */
	public static final String REGISTRATION_ERROR = "registration_error";
}
