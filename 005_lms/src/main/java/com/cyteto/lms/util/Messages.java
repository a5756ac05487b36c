package com.cyteto.lms.util;

/**
 * Keys for message bundles.
 *
 */
public class Messages {

	/**
	 * A yyy field may not be empty.
	 * 1: yyy
	 */
	public static final String REQUIRED = "required";

	/**
	 * You need yyy to be logged in.
	 * 1: yyy
	 */
	public static final String LOGIN_REQUIRED = "login_required";

}
