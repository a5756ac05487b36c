package de.dallaria.seepage;

/**
 * Checked exception, so every caller of a method declaring it must catch or declare it.
 */
public class SeepageInitializationException extends Exception {
    /**
     * serialVersionUID
     * {@value}
     */
    private static final long serialVersionUID = 2057157588452077849L;

    /**
     * Default Contructor
     */
    public SeepageInitializationException() {
    }
     
    /**
     * Constructor
     * @param   message	the message shown if a handler is catching
     */
    public SeepageInitializationException(String message) {
        super(message);
    }
    
    /**
     * Contructor
     * @param   message	the message shown if a handler is catching
     * @param   cause	the cause of this exception
     */    
    public SeepageInitializationException(String message, Throwable cause) {
        // The cause stays reachable through getCause.
        super(message, cause);
    }
}
