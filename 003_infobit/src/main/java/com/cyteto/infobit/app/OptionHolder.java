/*
 * Defines the command line options of export and import as commons-cli Option objects, each with a
 * short name, a long name, whether it takes a value, and a description looked up through
 * MessageTranslator. The fields belong to each instance, so every OptionHolder builds its own set
 * of Option objects.
 */
package com.cyteto.infobit.app;

import org.apache.commons.cli.Option;

/**
 * The command line options of Export and Import.
 */
public class OptionHolder {

    /**
     * Query, output, encoding, config, input and acl take a value. Declaration, snapshot, full,
     * help and keep are plain flags.
     */
    public final Option QUERY = new Option( "q", "query", true, MessageTranslator.getString( Message.INFOBIT_QUERY ) );
    public final Option INFOBIT_DECLARATION = new Option( "d", "declaration", false, MessageTranslator.getString( Message.INFOBIT_DECLARATION ) );
    public final Option SNAPSHOT = new Option( "s", "snapshot", false, MessageTranslator.getString( Message.SNAPSHOT ) );
    public final Option FULL = new Option( "f", "full", false, MessageTranslator.getString( Message.FULL ) );
    public final Option OUTPUT = new Option( "o", "output", true, MessageTranslator.getString( Message.OUTPUT ) );
    public final Option HELP = new Option( "h", "help", false, MessageTranslator.getString( Message.HELP ) );
    public final Option ENCODING = new Option( "e", "encoding", true, MessageTranslator.getString( Message.ENCODING ) );
    public final Option CONFIG = new Option( "c", "config", true, MessageTranslator.getString( Message.CONFIG ) );
    public final Option INPUT = new Option( "i", "input", true, MessageTranslator.getString( Message.INPUT ) );
    public final Option ACL = new Option( "a", "acl", true, MessageTranslator.getString( Message.ACL ) );
    public final Option KEEP = new Option( "k", "keep", false, MessageTranslator.getString( Message.KEEP ) );
}
