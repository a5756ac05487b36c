/*
 * Checked exception raised when a unit name cannot be resolved to a known unit; the constructors
 * pass a message, a cause, or both to Exception.
 */
package net.sf.selrorio.exceptions;

/**
 * Unit of mesure reference error
 * 
 */
public final class UnitReferenceException extends Exception {
    
    private static final long serialVersionUID = 3834591006565021496L;

    public UnitReferenceException(String s) {
        super(s);
    }

    public UnitReferenceException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnitReferenceException(Throwable cause) {
        super(cause);
    }

}
