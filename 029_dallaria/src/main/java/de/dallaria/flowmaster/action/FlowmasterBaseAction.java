package de.dallaria.flowmaster.action;

import de.dallaria.flowmaster.service.GlobalFlowOptions;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Collection;
import java.util.Locale;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class FlowmasterBaseAction extends ActionSupport implements
    CommandDriven {
    private GlobalFlowOptions globalFlowOptions;
    private MessageTranslator messageTranslator;
    /**
     * Creates the action with its flow options and translator.
     */
    public FlowmasterBaseAction(GlobalFlowOptions globalFlowOptions, MessageTranslator messageTranslator) {
        this.setGlobalFlowOptions(globalFlowOptions);
        this.setMessageTranslator(messageTranslator);
    }

    /**
     * Gets all the errors in the Action
     */
    public Collection getAllErrors() {
        Collection errors = getErrorMessages();
        // Field error texts are appended to the collection that getErrorMessages returns, so
        // general messages come first and field messages follow.
        errors.addAll(getErrors().values());
        System.err.println("errors "+ errors);
        return errors;
    }

    /**
     * Get's the globalFlowOptions
     * @return Returns the globalFlowOptions.
     */
    public GlobalFlowOptions getGlobalFlowOptions() {
        return globalFlowOptions;
    }

    /**
     * Sets the globalFlowOptions.
     * @param globalFlowOptions The globalFlowOptions to set.
     */
    public void setGlobalFlowOptions(GlobalFlowOptions globalFlowOptions) {
        this.globalFlowOptions = globalFlowOptions;
    }
    /**
     * This method gives us the Locale how it is set in the Session,
     * or the request's Locale if none is set there.
     * @return Locale
     */
    public Locale getLocaleFromContext(){
        // A locale stored in the session by doChangeLocale takes precedence over the browser's
        // request locale. The request locale is used only while no session entry exists.
        if(ActionContext.getSession().get("locale") != null) {
            return (Locale) ActionContext.getSession().get("locale");
        }
        else{
            return ActionContext.getRequest().getLocale();
        }
    }
    /**
     * Gets the messageTranslator.
     * @return Returns the messageTranslator.
     */
    public MessageTranslator getMessageTranslator() {
        return messageTranslator;
    }
    /**
     * Sets the messageTranslator.
     * @param messageTranslator The messageTranslator to set.
     */
    public void setMessageTranslator(MessageTranslator messageTranslator) {
        this.messageTranslator = messageTranslator;
    }
}
