package com.cyteto.unitracc.user.utils;

import java.security.SecureRandom;

/**
 * Helpers for the user's credentials.
 */
public class SecurityUtil {

	private static final String CHARACTERS =
		"abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private static final int PASSWORD_LENGTH = 8;

	private static SecureRandom _random = new SecureRandom();

	/**
	 * A new random password of eight letters and digits.
	 */
	public static String generatePassword() {
		StringBuffer password = new StringBuffer();
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			password.append(CHARACTERS.charAt(_random.nextInt(CHARACTERS.length())));
		}
		return password.toString();
	}
}
