/*
 * Lowercase message keys that MessagesTranslator looks up in its resource bundle.
 */
package com.cyteto.unitracc.partner.util;

/**
 * Message keys for the application.
 */
public class Messages {
    public static final String REQUIRED = "required";
    public static final String NOT_VALID = "not_valid";
    public static final String TOO_LONG = "too_long";
}
