package net.sf.selrorio.exceptions;

/**
 * The error on parsing a unit configuration file
 */
public final class ParserException extends Exception {

    private static final long serialVersionUID = 3690753796416009521L;

    /**
     * Raised by the configuration reader; a failed unit lookup or I/O error arrives wrapped as the cause.
     */
    public ParserException(String s) {
        super(s);
    }

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParserException(Throwable cause) {
        super(cause);
    }

}
