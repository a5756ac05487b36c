/*
 * Resolves the category picked in a category list request: execute reads the catID parameter,
 * finds the matching category element beneath the XML root and stores both in the session-scoped
 * detail bean, where EquationsDetailAction later starts its group and equation lookups. findById
 * is the child lookup shared by all three levels.
 */
package de.dallaria.equations.action;

import de.dallaria.equations.bean.XMLDocument;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.dom4j.Element;

/**
 * basic webwork action responsible for handling requests
 * from the category list view
 * 
 */
public class EquationsListAction extends GeneralEquationsAction 
{
	public static final Logger log = Logger.getLogger(EquationsListAction.class);
    
    /**
     * Both fields are filled when the action is constructed, so the action must be created while a
     * request is being handled.
     */
    private HttpServletRequest request = this.getRequest();
    private XMLDocument document = this.getXMLDocument();
    
    public EquationsListAction() 
	{
        super();
    }
    
    /**
     * this command-method extracts parameters from the request
	 * and writes them into the EquationsDetailBean for further
	 * use during the list phase
     */
    public String execute()
    {
    	log.debug("execute()");
    	
        log.debug("catID: " + this.request.getParameter("catID"));
        
        Element rootElement = this.document.getRootElement();
        
		if (this.request.getParameter("catID") == null)
		{
			log.debug("returned ERROR");
			return ERROR;
		}
		this.getDetailBean().setCatID(this.request.getParameter("catID").toString());

		// A catID that matches no category stores null in the bean, which the check below turns
		// into ERROR.
		this.getDetailBean().setEquationCategory(findById(rootElement, "category",
                                    this.getDetailBean().getCatID()));
        if (this.getDetailBean().getEquationCategory() == null)
        {
            log.debug("returned ERROR");
            return ERROR;
        }
        log.debug(this.getDetailBean().getEquationCategory().asXML());

	    log.debug("returned SUCCESS");
        return SUCCESS;
    }

    /**
     * Returns the first direct child with the given element name whose id attribute equals id,
     * e.g. (root, "category", "3") matches <category id="3">, or null if none matches; id must not
     * be null.
     */
    static Element findById(Element parent, String name, String id)
    {
        for (Iterator it = parent.elementIterator(name); it.hasNext();)
        {
            Element element = (Element) it.next();
            if (id.equals(element.attributeValue("id")))
                return element;
        }
        return null;
    }
}
