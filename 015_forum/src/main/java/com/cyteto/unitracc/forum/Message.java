package com.cyteto.unitracc.forum;

/** Message */
public class Message {
	/** <b>$1:</b> the name of the expected message that was not whitin the request parameters */
	public static final String REQUIRED = "required";
	/** <b>$1:</b> the name of the parameter that was too long<br/>
	 *  <b>$2:</b> the max length 
	 */
	public static final String TOO_LONG = "too_long";
	/** <b>$1:</b> the value of the parameter that was already taken  */
	public static final String ALREADY_TAKEN = "already_taken";		//$NON-NLS-1$
	/** <b>$1:</b> the version that was not found */
	public static final String VERSION_NOT_FOUND = "version_not_found";		//$NON-NLS-1$
	/** <b>$1:</b> the actual version that was not found */
	public static final String ACTUAL_VERSION_NOT_FOUND = "actual_version_not_found";		//$NON-NLS-1$
	/** <b>$1:</b> the parameter that was invalid */
	public static final String INVALID_PARAMETER = "invalid_parameter";		//$NON-NLS-1$
	/** removing failed */
	public static final String REMOVE_FAILED = "remove_failed";		//$NON-NLS-1$
}
