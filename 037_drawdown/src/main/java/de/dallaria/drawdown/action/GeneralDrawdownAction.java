/*
 * Base class for the drawdown actions, built on WebWork's ActionSupport. It reaches the
 * per-session PicoContainer stored under the nanocontainer.session key of the current request's
 * session and returns the InputData, Results and Drawdown components from it. This means every
 * subclass reads and writes the same session-wide objects. It also picks the locale for messages,
 * preferring a locale stored in the session over the request's own.
 */
package de.dallaria.drawdown.action;

import de.dallaria.drawdown.Drawdown;
import de.dallaria.drawdown.web.InputData;
import de.dallaria.drawdown.web.Results;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.nanocontainer.nanowar.SessionScopeObjectReference;
import org.picocontainer.PicoContainer;
import org.picocontainer.defaults.ObjectReference;

import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public class GeneralDrawdownAction extends ActionSupport {
	private static final long serialVersionUID = -4252313878580905237L;

	public static final Logger log = Logger.getLogger(GeneralDrawdownAction.generalDrawdownActionClass == null ? (GeneralDrawdownAction.generalDrawdownActionClass = classForName("de.dallaria.drawdown.action.GeneralDrawdownAction")) : GeneralDrawdownAction.generalDrawdownActionClass);

	public static final String CHOOSE_VALUE = "CHOOSE";
	public static final String USERCUSTOM_VALUE = "USER";
	
    public InputData getInputData() {
    	// A new reference is built on each call, so every getter looks the container up afresh
    	// from the current session.
    	ObjectReference containerRef = new SessionScopeObjectReference(this.getRequest().getSession(),"nanocontainer.session");
    	PicoContainer container = (PicoContainer) containerRef.get();
		if (container == null) {
			GeneralDrawdownAction.log.error("no request container was started. check nanocontainer configuration");
			// TODO exception abstimmen
        }
		// The component is found by its type, and the Class is resolved once and then cached in
		// inputDataClass.
		return (InputData) container.getComponentInstanceOfType(GeneralDrawdownAction.inputDataClass == null ? (GeneralDrawdownAction.inputDataClass = classForName("de.dallaria.drawdown.web.InputData")) : GeneralDrawdownAction.inputDataClass);
    }
    
    public Results getResults() {
    	ObjectReference containerRef = new SessionScopeObjectReference(this.getRequest().getSession(),"nanocontainer.session");
    	PicoContainer container = (PicoContainer) containerRef.get();
		if (container == null) {
			GeneralDrawdownAction.log.error("no request container was started. check nanocontainer configuration");
			// TODO exception abstimmen
        }
		return (Results) container.getComponentInstanceOfType(GeneralDrawdownAction.resultsClass == null ? (GeneralDrawdownAction.resultsClass = classForName("de.dallaria.drawdown.web.Results")) : GeneralDrawdownAction.resultsClass);
    }

	public Drawdown getDrawdown() {
    	ObjectReference containerRef = new SessionScopeObjectReference(this.getRequest().getSession(),"nanocontainer.session");
    	PicoContainer container = (PicoContainer) containerRef.get();
		if (container == null) {
			GeneralDrawdownAction.log.error("no request container was started. check nanocontainer configuration");
			// TODO exception abstimmen
        }
		// The Drawdown component carries the well arrangement and building pit that subclasses
		// such as the well radius action read and update.
		return (Drawdown) container.getComponentInstanceOfType(GeneralDrawdownAction.drawdownClass == null ? (GeneralDrawdownAction.drawdownClass = classForName("de.dallaria.drawdown.Drawdown")) : GeneralDrawdownAction.drawdownClass);
    }

	public HttpServletRequest getRequest() {
		// WebWork binds the current request to the executing thread; all session and locale access
		// in this class goes through it.
		return ServletActionContext.getRequest();
	}

    public Locale getLocale() {
        // A Locale stored in the session attribute locale takes precedence over the locale the
        // browser sent with the request.
        if (this.getRequest().getSession().getAttribute("locale") != null) {
        	return (Locale) this.getRequest().getSession().getAttribute("locale");
        }
        else {
            return this.getRequest().getLocale();
        }
    }
	
    /**
     * Looks up a message key for the locale chosen by getLocale.
     */
    public String getString(String key) {
    	return MessageTranslator.getString(this.getLocale(), key);
    }

    static Class generalDrawdownActionClass;
    static Class inputDataClass;
    static Class resultsClass;
    static Class drawdownClass;
    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so the
     * cached lookups in static initialisers and getters need no checked exception handling.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }

}
