/*
 * Message keys for the control editor; MessageTranslator lowercases keys before lookup, so these
 * already match.
 */
package com.cyteto.unitracc.controleditor.util;

public class Message {

    public final static String REQUIRED = "required";
    public final static String IS_USED = "is_used";
    public final static String REMOVE_FAILED = "remove_failed";
    public final static String NOT_VALID = "not_valid";

}
