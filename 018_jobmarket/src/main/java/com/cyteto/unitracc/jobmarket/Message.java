/*
 * String keys for validation and error messages; each value is a lowercase key that
 * MessageTranslator looks up in the Message bundle, and the key itself is shown when no text is
 * found.
 */
package com.cyteto.unitracc.jobmarket;

/**
 * Error Messages.
 *
 */

public class Message {

    /**
     * The actions' validation attaches this key to each required field left blank.
     */
    public static final String REQUIRED = "required";

    public static final String TOO_LONG = "too_long";

    public static final String ALREADY_TAKEN = "already_taken";

    public static final String VERSION_NOT_FOUND = "version_not_found";

    public static final String INVALID_PARAMETER = "invalid_parameter";

    public static final String WRONG_URL = "wrong_url";

    public static final String WRONG_EMAIL = "wrong_email";

    public static final String WRONG_IMAGE = "wrong_image";

    public static final String INFOBIT_NOT_FOUND = "infobit_not_found";

    public static final String CONTENT_NOT_FOUND = "content_not_found";

    public static final String WRONG_CONTENT = "wrong_content";
}
