package com.cyteto.unitracc.presentation.util;

/**	Resource keys for global messages. Values are stored in Message.properties.
*/
public class Message {

	public static final String REQUIRED = "required";
	public static final String ALREADY_TAKEN = "already_taken";
	
}
