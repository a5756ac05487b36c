/*
 * Holds string constants whose values are their own names in lower case, such as HELP equal to
 * help. Because MessageTranslator lowercases keys before lookup, passing one of these looks up
 * that exact value.
 */
package com.cyteto.infobit.app;

public class Message {

    public static final String POOL_NAME          = "pool_name";
    public static final String PARSE_FAILED       = "parse_failed";
    public static final String INFOBIT_QUERY      = "infobit_query";
    public static final String RENDER_MODE        = "render_mode";
    public static final String INFOBIT_DECLARATION = "infobit_declaration";
    public static final String SNAPSHOT           = "snapshot";
    public static final String FULL               = "full";
    public static final String OUTPUT             = "output";
    public static final String INPUT              = "input";
    public static final String HELP               = "help";
    public static final String ACL                = "acl";
    public static final String KEEP               = "keep";
    public static final String TEMPLATES          = "templates";
    public static final String ENCODING           = "encoding";
    public static final String CONFIG             = "config";

}
