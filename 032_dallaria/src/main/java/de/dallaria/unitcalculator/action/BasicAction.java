/*
 * Abstract WebWork action base that keeps the shared GlobalOptions and MessageTranslator passed in
 * through the constructor. It also exposes the collected error messages and resolves the locale
 * for the current request. Subclasses use these to store results in GlobalOptions and to translate
 * error texts.
 */
package de.dallaria.unitcalculator.action;

import de.dallaria.unitcalculator.beans.GlobalOptions;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Collection;
import java.util.Locale;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

 /*
  * This class creates basic actions for every class derived from it. 
  * All derived classes get the GlobalOptions data structure and the MessageTranslator passed in.
  * 
  */
public abstract class BasicAction extends ActionSupport implements CommandDriven {
    private GlobalOptions globalOptions;
    private MessageTranslator messageTranslator;
    
    public BasicAction(GlobalOptions globalOptions, MessageTranslator messageTranslator ) {
        this.setGlobalOptions(globalOptions);
        this.setMessageTranslator(messageTranslator);
   }
    
    public GlobalOptions getGlobalOptions() {
        return globalOptions;
    }

    /**
     * Returns the messages added through addErrorMessage during this action's run.
     */
    public Collection getAllErrors() {
        return this.getErrorMessages();
    }


    public void setGlobalOptions(GlobalOptions globalOptions) {
        this.globalOptions = globalOptions;
    }
    
    
    /**
     * A locale stored in the session under "locale" wins over the browser's request locale; that
     * attribute must hold a Locale or the cast fails.
     */
    public Locale getLocaleFromContext() {
        if (ActionContext.getSession().get("locale")!=null) {
            return (Locale) ActionContext.getSession().get("locale");
        } else {
            return ActionContext.getRequest().getLocale();
        }
    }


    public MessageTranslator getMessageTranslator() {
        return messageTranslator;
    }


    public void setMessageTranslator(MessageTranslator messageTranslator) {
        this.messageTranslator = messageTranslator;
    }


 
}
