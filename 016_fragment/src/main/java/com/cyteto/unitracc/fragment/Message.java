package com.cyteto.unitracc.fragment;

/**
 * Holds bundle keys; keep them lower case, because MessageTranslator lowercases keys before
 * lookup.
 */
public class Message {

	/**
	 *  message key "wrong_image"
	 */
	public static final String WRONG_IMAGE = "wrong_image";

}
