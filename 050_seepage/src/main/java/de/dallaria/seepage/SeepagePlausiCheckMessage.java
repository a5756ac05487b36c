package de.dallaria.seepage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Default Implementierung für eine Message, die bei der Plausi-Prüfung
 * ausgegeben wird. 
 */
public class SeepagePlausiCheckMessage {
    
    /**
     * Log-Object for this class (Log for debugging and error logging by the
     * apache commons logging API)
     */
    private static final Log log = LogFactory.getLog(SeepagePlausiCheckMessage.class);

    /**
     * Constant for NO_DISPLAY
     */
    public static final int NO_DISPLAY					= 0;
    

    /**
     * Constant for DISPLAY
     */
    public static final int DISPLAY						= 1;
    

	 /**
	  * Key of the message for usage in message bundles.
	  */
	 private String key;

    /**
	 * The message text (memo entry) 
	 */
    private String message;
    
    
    /**
     * The "Type" of the Message
     * If its DISPLAY, the message is displayed to the user
     * If its NO_DISPLAY, message is not displayed to the user.
     */
    private int displayType;
    
    /**
	 * Constructs a new impl. of a SeepagePlausiCheckMessage
	 */
    public SeepagePlausiCheckMessage(){
	// Leaves key and message null and the display type 0, which equals NO_DISPLAY.
	super();
    }
    
    
    /**
     * Each value goes through its setter, so construction logs three debug lines. The display type
     * is not checked; any int is stored, not only DISPLAY or NO_DISPLAY.
     */
    public SeepagePlausiCheckMessage(String key, String message, int display){
	setKey(key);
	setMessage(message);
	setDisplayType(display);
    }
    
    /**
     * Returns the message (value of this.message)
     */
    public String getMessage() {
	return this.message;
    }

    /**
     * Sets the message (value of this.messsage)
     */
    public void setMessage(String message) {
        this.message = message;
        log.debug("Attribute \"this.message\" set to: " + message);
    }

    
    /**
     * Returns the type (value of this.displayType) ( DISPLAY / NO_DISPLAY )
     */
    public int getDisplayType() {
	return this.displayType;
    }

    /**
     * Sets the type (value of this.displayType) (DISPLAY / NO_DISPLAY)
     */
    public void setDisplayType(int type) {
        this.displayType = type;
        log.debug("Attribute \"this.type\" set to: " + type);
    }
    
	/**
	 * Returns the key (value of this.key)
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * Sets the key. (value of this.key)
	 * @param key
	 */
	public void setKey( String key ) {
		// The key is meant for lookup in message bundles; null is stored as given.
		this.key = key;
		log.debug("Attribute \"this.key\" set to: " + key);
	}

	
	/**
	 * Returns a String representation of this object.
	 * @return	A String representation of this object.
	 */
	public String toString() {
		// The display type is left out of this text.
		return "Key: " + getKey() + ", Text: " + getMessage();
	}
}
