/*
 * Message keys passed to MessagesTranslator, which lowercases each key, looks it up in this
 * package's resource bundle and returns the key itself when no entry exists.
 */
package com.cyteto.unitracc.admin;

public class Messages {
	
	public static final java.lang.String REQUIRED = "required";
	public static final java.lang.String ALREADY_TAKEN = "already_taken";

	public static final java.lang.String USER_MANAGER_ERROR = "user_manager_error";
	public static final java.lang.String WRONG_EMAIL = "wrong_email";
	public static final String WRONG_FORMAT = "wrong_format";
	public static final String WRONG_CAPTCHA = "wrong_captcha";
}
