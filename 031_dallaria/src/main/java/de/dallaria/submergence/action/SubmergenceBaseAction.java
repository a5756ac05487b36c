/*
 * Base for the submergence web actions. It holds the shared GlobalSubOptions, where results are
 * stored, and the MessageTranslator used for localized messages. It merges action-level and
 * field-level errors into one collection. It resolves the user's locale, preferring the one kept
 * in the session over the request's.
 */
package de.dallaria.submergence.action;

import de.dallaria.submergence.service.GlobalSubOptions;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Collection;
import java.util.Locale;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

public abstract class SubmergenceBaseAction extends ActionSupport {

	private GlobalSubOptions globalOptions;
	private MessageTranslator messageTranslator;

	

	public SubmergenceBaseAction(GlobalSubOptions globalOpts, MessageTranslator messTrans) {
	
		setGlobalOptions(globalOpts);
		setMessageTranslator(messTrans);
	}

	public GlobalSubOptions getGlobalOptions() {
		return globalOptions;
	}

	public void setGlobalOptions(GlobalSubOptions newGlobOpts) {
		this.globalOptions = newGlobOpts;
	}


	public Collection getAllErrors(){
		Collection errors = this.getErrorMessages();
		// Field errors are appended to the collection that getErrorMessages returns, and that
		// combined collection is returned.
		errors.addAll(this.getErrors().values());
		log.error("errors "+errors);
		return errors;
	}
	
	public Locale getLocaleFromContext(){
		// A locale stored in the session under "locale" by doChangeLocale wins; otherwise the
		// request locale is used.
		if (ActionContext.getSession().get("locale") != null) {
				return (Locale) ActionContext.getSession().get("locale");
				
		}
		return ActionContext.getRequest().getLocale();
	}
	
	public MessageTranslator getMessageTranslator() {
		return messageTranslator;
	}
	
	public void setMessageTranslator(MessageTranslator messageTranslator) {
		this.messageTranslator = messageTranslator;
	}
}
