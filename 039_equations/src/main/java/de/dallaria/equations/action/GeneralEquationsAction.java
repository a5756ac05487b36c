/*
 * Base for the equation actions, supplying the locale, the shared XML document and the detail
 * bean. The document comes from an application-wide PicoContainer and the bean from a container
 * kept in the session, both looked up by fixed attribute names on every call, so list and detail
 * requests of one session share state through the same bean.
 */
package de.dallaria.equations.action;

import de.dallaria.equations.bean.EquationsDetailBean;
import de.dallaria.equations.bean.XMLDocument;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.nanocontainer.nanowar.ApplicationScopeObjectReference;
import org.nanocontainer.nanowar.SessionScopeObjectReference;
import org.picocontainer.PicoContainer;
import org.picocontainer.defaults.ObjectReference;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

/**
 * webwork action class extending the common ActionSupport class
 * for being used with the equations collection application.
 * holds the default i18n methods
 * 
 */
public class GeneralEquationsAction extends ActionSupport
{
    public static final Logger log = Logger.getLogger(GeneralEquationsAction.class);

	public Locale getLocaleFromContext()
	{
	    // A Locale stored in the session under "locale" takes precedence; otherwise the locale
	    // sent with the request is used.
	    if (ActionContext.getSession().get("locale") == null)
	    {
	        return ActionContext.getRequest().getLocale();
	    }
	    else
	    {
	        return (Locale)ActionContext.getSession().get("locale");
	    }
	}

    public XMLDocument getXMLDocument()
    {
        // The container is read from the servlet context attribute "nanocontainer.application";
        // the null branch below only logs and does not return.
        ObjectReference containerRef = new ApplicationScopeObjectReference(ActionContext.getServletContext(),
                                            "nanocontainer.application");
        PicoContainer container = (PicoContainer)containerRef.get();
        
        if (container == null)
        {
            log.error("no application container was started. check nanocontainer configuration");
        }
        return (XMLDocument)container.getComponentInstanceOfType(XMLDocument.class);
    }
    
    public EquationsDetailBean getDetailBean()
    {
        // The container comes from the HTTP session, so the bean it returns keeps catID and the
        // selected elements across requests of that session.
        ObjectReference containerRef = new SessionScopeObjectReference(this.getRequest().getSession(),
                                           "nanocontainer.session");
        
        PicoContainer container = (PicoContainer)containerRef.get();
        if (container == null)
        {
            log.error("no session container was started. check nanocontainer configuration");
        }
    
        return (EquationsDetailBean)container.getComponentInstanceOfType(EquationsDetailBean.class);
    }
    
    protected HttpServletRequest getRequest()
    {
        return ServletActionContext.getRequest();
    }
    
}
