package net.sf.selrorio.exceptions;

/**
 * The error on converting a value between units of measure
 */
public final class ConversionException extends Exception {

    private static final long serialVersionUID = 3257565092434597938L;

    /**
     * Raised when no conversion leads from the source unit to the target unit.
     */
    public ConversionException(String s) {
        super(s);
    }

    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConversionException(Throwable cause) {
        super(cause);
    }

}
