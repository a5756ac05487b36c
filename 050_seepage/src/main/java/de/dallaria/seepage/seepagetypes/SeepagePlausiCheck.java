package de.dallaria.seepage.seepagetypes;

import de.dallaria.seepage.SeepagePlausiCheckMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SeepagePlausiCheck implements ISeepagePlausiCheck {

	public static final Log log = LogFactory.getLog(SeepagePlausiCheck.class);

	private List messagesPass;	// all plausibility check messages with type PASSED
	private List	messagesFail;	// all plausibility check messages with type FAILED
	private List messagesCritical;	// all plausibility check messages with type CRITICAL

	protected Locale locale;
	
	public SeepagePlausiCheck() {
		// init is overridable and runs before subclass field initializers; an override that skips
		// super.init() leaves the lists null, and the add methods then throw NullPointerException.
		init();
			
	}


	protected void init() {
		messagesPass 	= new Vector();
		messagesFail = new Vector();
		messagesCritical = new Vector();
	}
	
	/**
	 * Like the other two getters, this returns the stored list itself, so changes by the caller
	 * change this check's messages.
	 */
	public List getMessagesPass() {
		return messagesPass;
	}
	
	/*
	 * Returns the passed messages that are to be displayed.
	 */
	public List getMessagesPassDisplay() {
		return filterDisplayMessages(messagesPass);
	}
	
	public List getMessagesFail() {
		return messagesFail;
	}
	
	/*
	 * Returns the failed messages that are to be displayed.
	 */
	public List getMessagesFailDisplay() {
		return filterDisplayMessages(messagesFail);
	}


	public List getMessagesCritical() {
		return messagesCritical;
	}

	/*
	 * Returns the critical messages that are to be displayed.
	 */
	public List getMessagesCriticalDisplay() {
		return filterDisplayMessages(messagesCritical);
	}

	/**
	 * Null messages are dropped silently; the same holds for the other two add methods.
	 */
	public void addToPassedMessages(SeepagePlausiCheckMessage m) {
		if (m != null)
			messagesPass.add(m);
	}
	
	public void addToFailedMessages(SeepagePlausiCheckMessage m) {
		if (m != null)
			messagesFail.add(m);
	}
	
	public void addToCriticalMessages(SeepagePlausiCheckMessage m) {
		if (m != null) 
			messagesCritical.add(m);
	}
	
	// keeps only the messages whose display type is DISPLAY
	private List filterDisplayMessages(List messages) {
		// A new list on each call, so editing it leaves the stored messages unchanged.
		List displayMessages = new Vector();
		Iterator i = messages.iterator();
		while (i.hasNext()) {
			SeepagePlausiCheckMessage m = (SeepagePlausiCheckMessage) i.next();
			if (m.getDisplayType() == SeepagePlausiCheckMessage.DISPLAY)
				displayMessages.add(m);
		}
		return displayMessages;
	}

	/*
	 * (non-Javadoc)
	 * @see de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck#getLocale()
	 */
	public Locale getLocale() {
		// Falls back to Locale.GERMANY while no locale is set, so setLocale(null) restores this
		// default.
		if (locale == null) 
			return Locale.GERMANY;
		else 
			return locale;
	}

	/*
	 * (non-Javadoc)
	 * @see de.dallaria.seepage.seepagetypes.ISeepagePlausiCheck#setLocale(java.util.Locale)
	 */
	public void setLocale(Locale locale) {
		this.locale =locale;
		if(log.isDebugEnabled())
			log.debug("Attribute \"this.locale\" set to: " + locale);
	}
	
}
