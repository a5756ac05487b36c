/*
 * Defines message keys as constant lowercase snake_case strings. MessagesTranslator lowercases any
 * key before looking it up in its resource bundle, so these values match bundle entries as
 * written. When the bundle lacks an entry, the translator returns the key itself, so callers get
 * the raw key text rather than an error.
 */
package com.cyteto.unitracc.user.utils;

@SuppressWarnings({"unused", "HardCodedStringLiteral"})
public class Messages {

	public final static String REQUIRED = "required";
	public final static String TOO_LONG = "too_long";
	public final static String MISSING = "missing";
	public final static String NOT_CORRECT = "not_correct";
	public final static String WRONG_PASSWORD = "wrong_password";
	public final static String DO_NOT_MATCH = "do_not_match";
	public final static String LOGIN_TAKEN = "login_taken";
	public final static String LOGIN_PROPOSED = "login_proposed";
	public final static String VALIDATION_FAILURE = "validation_failure";
	public final static String PASSWORD_TOO_SHORT = "password_too_short";
	public final static String LOGIN_TOO_SHORT = "login_too_short";
	public final static String REGISTRATION_ERROR = "registration_error";
	public final static String INTERNAL_ERROR = "internal_error";
	public final static String CONTAIN_NOT_LOGIN = "contain_not_login";
	public final static String CODE_TAKEN = "code_taken";
	public final static String CODE_WRONG = "code_wrong";
	public final static String WRONG_EMAIL = "wrong_email";
	public final static String WRONG_CAPTCHA = "wrong_captcha";

}
