/*
 * Abstract base for the calculation actions: it holds the GlobalOptions and MessageTranslator
 * passed to its constructor and gives subclasses one way to read error messages and the active
 * locale. The locale comes from the session first, then from the request.
 */
package de.dallaria.hpflushing.action;

import de.dallaria.hpflushing.beans.GlobalOptions;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Collection;
import java.util.Locale;

import org.apache.log4j.Logger;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

public abstract class BaseCalculateAction extends ActionSupport {

	public static final Logger log = Logger.getLogger(BaseCalculateAction.class);
	MessageTranslator messageTranslator;
	private GlobalOptions globalOptions;

	public BaseCalculateAction(GlobalOptions go, MessageTranslator mt) {
		this.setGlobalOptions(go);
		this.setMessageTranslator(mt);
	}

	/**
	 * Getter Methods for common members of all Action Objects
	 */

	public GlobalOptions getGlobalOptions() {
		return globalOptions;
	}

	/**
	 * Logs how many error messages there are, then returns the superclass's error message
	 * collection.
	 */
	public Collection getAllErrors() {
		log.debug("size errormessages" + this.getErrorMessages().size());
		return super.getErrorMessages();
	}

	/**
	 * A "locale" attribute stored in the session overrides the locale of the current request.
	 */
	public Locale getLocaleFromContext() {
		if (ActionContext.getSession().get("locale") != null)
			return (Locale) ActionContext.getSession().get("locale");
		else
			return ActionContext.getRequest().getLocale();
	}

	public MessageTranslator getMessageTranslator() {
		return messageTranslator;
	}

	public void setGlobalOptions(GlobalOptions globalOptions) {
		this.globalOptions = globalOptions;
	}

	public void setMessageTranslator(MessageTranslator messageTranslator) {
		this.messageTranslator = messageTranslator;
	}
}
