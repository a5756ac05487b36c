/*
 * Holds string keys naming validation and version-lookup message kinds. The constants carry no
 * behaviour and are used only through their string values.
 */
package de.evsaria.unitracc.xmldata;

public class Message {
	public static final String REQUIRED = "required";
	public final static String TOO_LONG = "too_long";
	public static final String ALREADY_TAKEN = "already_taken";

	public static final String VERSION_NOT_FOUND="version_not_found";
	public static final String ACTUAL_VERSION_NOT_FOUND="actual_version_not_found";
	public static final String INVALID_PARAMETER="invalid_parameter";
    public static final String WRONG_URL="wrong_URL";
    public static final String WRONG_IMAGE_TYPE="wrong_image_type";
    public static final String WRONG_EMAIL="wrong_email";    
}
