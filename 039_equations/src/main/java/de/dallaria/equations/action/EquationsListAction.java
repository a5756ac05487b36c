package de.dallaria.equations.action;

import de.dallaria.equations.bean.XMLDocument;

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
        
		this.getDetailBean().setCatID(this.request.getParameter("catID").toString());

		this.getDetailBean().setEquationCategory((Element)rootElement.selectSingleNode("category[@id='"
                                    + this.getDetailBean().getCatID() + "']"));
        log.debug(this.getDetailBean().getEquationCategory().asXML());

	    log.debug("returned SUCCESS");
        return SUCCESS;
    }
}
