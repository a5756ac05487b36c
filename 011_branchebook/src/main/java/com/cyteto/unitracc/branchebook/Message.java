/*
 * Defines the lowercase keys that validation code hands to MessageTranslator, which lowercases
 * before lookup and returns the key itself when the bundle lacks it, so a missing entry shows as
 * this text.
 */
package com.cyteto.unitracc.branchebook;

/**
 * <code>Message</code> holds the keys of the internationalized messages.
 * <br /> 
 *
 */
public class Message
{

	/**
	 * Field-validation keys; TOO_LONG is formatted with the length limit as its argument, as
	 * EditUploadAction passes MAX_TEXT.
	 */
	public static final String REQUIRED = "required";
	public static final String TOO_MUCH_ELEMENTS = "too_much_elements";
	public static final String TOO_LONG = "too_long";
	public static final String ALREADY_TAKEN = "already_taken";

	public static final String VERSION_NOT_FOUND = "version_not_found";
	public static final String INVALID_PARAMETER = "invalid_parameter";

	public static final String WRONG_URL = "wrong_url";
	public static final String WRONG_EMAIL = "wrong_email";
	public static final String WRONG_IMAGE = "wrong_image";

	public static final String INFOBIT_NOT_FOUND = "infobit_not_found";
	public static final String CONTENT_NOT_FOUND = "content_not_found";

	public static final String WRONG_CONTENT = "wrong_content";
	public static final String WRONG_DOCUMENT = "wrong_document";

}
