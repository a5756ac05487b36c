package com.cyteto.unitracc.user;

/**
 * Failure of a user service, such as sending a notification.
 */
public class UserException extends Exception {

	public UserException(String message) {
		super(message);
	}

	public UserException(String message, Throwable cause) {
		super(message, cause);
	}
}
