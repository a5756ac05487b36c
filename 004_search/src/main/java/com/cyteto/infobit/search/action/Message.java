/*
 * Keys for search action messages, which MessageTranslator looks up in its resource bundle.
 */
package com.cyteto.infobit.search.action;

public class Message {


    public static final String REQUIRED = "required";
    public static final String NOT_AVAILABLE = "not_available";
    public static final String NOT_EXCLUSIVE = "not_exclusive";
	public static final String INFOBIT_NOT_FOUND = "infobit_not_found";
    public static final String INVALID_CHARACTER = "invalid_character";
    
}
