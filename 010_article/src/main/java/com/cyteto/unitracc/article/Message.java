/*
 * Holds the string keys of the article messages; MessageTranslator lowercases each key before
 * looking it up in the bundle, and the actions pass these constants to it when adding field
 * errors.
 */
package com.cyteto.unitracc.article;

/** Schlüssel der Meldungen im ResourceBundle
  * <code>com/cyteto/unitracc/article/Message</code>.
  */
public class Message
{

    public static final String REQUIRED = "required";

    public static final String TOO_LONG = "too_long";

    public static final String ALREADY_TAKEN = "already_taken";

    public static final String VERSION_NOT_FOUND = "version_not_found";

    public static final String ACTUAL_VERSION_NOT_FOUND = "actual_version_not_found";

    public static final String INFOBIT_NOT_FOUND = "infobit_not_found";

    public static final String INVALID_PARAMETER = "invalid_parameter";

    /**
     * The mixed-case value still resolves, because lookups use the lowercased key "wrong_url".
     */
    public static final String WRONG_URL = "wrong_URL";

    public static final String WRONG_IMAGE_TYPE = "wrong_image_type";

    public static final String WRONG_CONTENT_TYPE = "wrong_content_type";

    public static final String WRONG_EMAIL = "wrong_email";

}
