/*
 * Checked exception for a unit specification that cannot be parsed; ComposedUnit's parser wraps
 * every parsing failure, including unknown names, into it as the cause.
 */
package net.sf.selrorio.exceptions;

/**
 * The error on unit specification parsing
 */
public final class UnitSpecException extends Exception {
    
    private static final long serialVersionUID = 3258410621086480177L;

    public UnitSpecException(String s) {
        super(s);
    }

    public UnitSpecException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnitSpecException(Throwable cause) {
        super(cause);
    }
    
}
