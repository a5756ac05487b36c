package de.dallaria.seepage.seepagetypes;

import de.dallaria.seepage.SeepageInitializationException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Messages come in three kinds, passed, failed and critical; for each kind there is one getter for
 * all messages and one for those marked for display. getLocale gives the locale used for the
 * messages.
 */
public interface ISeepagePlausiCheck {
	/**
	 * Performs the plausibility check for each class. 
	 * 
	 * Override the method to implement plausibility check.
	 */
	public void checkPlausibility(Map params)  throws SeepageInitializationException;
	
	/**
	 * Returns a list of messages with type MESSAGE_TYPE_PASSED.
	 * 
	 * @return List
	 */
	public List getMessagesPass();
	
	/**
	 * Returns the passed messages that are to be displayed.
	 * 
	 * @return List
	 */
	public List getMessagesPassDisplay();
	
	/**
	 * Returns a list of messages with type MESSAGE_TYPE_FAILED.
	 * 
	 * @return List
	 */
	public List getMessagesFail();
	
	/**
	 * Returns the failed messages that are to be displayed.
	 * 
	 * @return List
	 */
	public List getMessagesFailDisplay();
	
	/**
	 * 
	 * Returns a list of messages with type MESSAGE_TYPE_CRITICAL.
	 * 
	 * @return List
	 */
	public List getMessagesCritical();
	
	/**
	 * Returns the critical messages that are to be displayed.
	 * 
	 * @return List
	 */
	public List getMessagesCriticalDisplay();
	
	/**
	 * Sets the locale for the messages.
	 * 
	 * @param locale The locale to be set.
	 */
	public void setLocale(Locale locale);
	
	/**
	 * Returns the currently used locale for internationalization.
	 * 
	 * @return Locale The currently used locale.
	 */
	public Locale getLocale();
}
