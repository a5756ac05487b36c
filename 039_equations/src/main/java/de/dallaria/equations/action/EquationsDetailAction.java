package de.dallaria.equations.action;

import de.dallaria.equations.bean.ExpressionParser;
import de.dallaria.equations.bean.XMLDocument;
import de.dallaria.equations.util.NumberConversion;
import de.dallaria.equations.util.ValidationHelper;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.dom4j.Element;

import webwork.action.CommandDriven;

/**
 * webwork action class responsible for handling the detail view
 * where the equation is calculated and the result displayed.
 * 
 */
public class EquationsDetailAction extends GeneralEquationsAction implements CommandDriven 
{
	
	public static final Logger log = Logger.getLogger(EquationsDetailAction.class);

	private String resultValue;
	private XMLDocument document;
	private HashMap assignment;
	private ExpressionParser parser;
    
    private HttpServletRequest request = this.getRequest();
    
    public EquationsDetailAction() 
	{
    	super();

		this.assignment = new HashMap();
		this.parser = new ExpressionParser();
    }

	public XMLDocument getDocument() 
	{
		return document;
	}
    
	public HashMap getAssignment() 
	{
		return assignment;
	}
    
	public String getResultValue() 
	{
		return this.resultValue;
	}
    
	public void setDocument(XMLDocument aDocument) 
	{
		this.document = aDocument;
	}
    
	public void setAssignment(HashMap aHashMap) 
	{
		this.assignment = aHashMap;
	}
    
	public void setResultValue(String aResult)
	{
		this.resultValue = aResult;
	}
    
    /**
     * this command-method extracts parameters from the request
	 * and writes them into the EquationsDetailBean for further
	 * use during the calculate phase. 
	 */
	public String doGenerateDetailView()
	{
    	log.debug("doGenerateDetailView()");
    	
		this.document = this.getXMLDocument();
		
		log.debug("groupID: " + this.request.getParameter("groupID"));
		log.debug("equationID: " + this.request.getParameter("equationID"));

		if (this.request.getParameter("groupID") == null || this.request.getParameter("equationID") == null
		        || this.getDetailBean().getEquationCategory() == null)
		{
		    log.debug("returned ERROR");
		    return ERROR;
		}
		this.getDetailBean().setGroupID(this.request.getParameter("groupID").toString());
		this.getDetailBean().setEquationID(this.request.getParameter("equationID").toString());
		
        this.document.getRootElement();
		
		this.getDetailBean().setEquationGroup(EquationsListAction.findById(this.getDetailBean().getEquationCategory(),
                                    "equationgroup", this.getDetailBean().getGroupID()));
		if (this.getDetailBean().getEquationGroup() == null)
		{
		    log.debug("returned ERROR");
		    return ERROR;
		}
		this.getDetailBean().setEquation(EquationsListAction.findById(this.getDetailBean().getEquationGroup(),
                                    "equation", this.getDetailBean().getEquationID()));
		if (this.getDetailBean().getEquation() == null)
		{
		    log.debug("returned ERROR");
		    return ERROR;
		}
		
		this.getDetailBean().setResultVar((Element)this.getDetailBean().getEquation()
                                .selectSingleNode("var[@resultvar='true']"));

        this.getDetailBean().setVars(this.getDetailBean().getEquation()
                                .selectNodes("var[not(@resultvar) or @resultvar='false']"));
        
    	log.debug("returned SUCCESS");
    	return SUCCESS;
    }
	
    /**
	 * this command-method checks if any buttons have been pressed
	 * by checking if the buttons names appear as
	 * request parameters. If not-> error (log it!)
	 * 
	 * If yes-> pass on
	 */
    public String doCalculate()
    {
        log.debug("doCalculate()");
        
        this.resultValue = null; /** clean up first ! */
        
        if (this.request.getParameter("reset") != null)
        {
            return SUCCESS;
        }
        
        else if (this.request.getParameter("calculate") != null)
        {
	        // validate input fields
            validate();
            
	        // put the assignable values of each var into a hash map for
	        // use when the JEP expression parser parses the expression
	        Iterator varIter = this.getDetailBean().getVars().iterator();
	        
			while(varIter.hasNext())
	        {
	        	Element var = (Element)varIter.next();

	        	String varPropName = var.element("propname").getText();
	            String varValue = this.request.getParameter(varPropName);
	            
				// place current assignment into a map so we can replace
		        // the assignable vars in the formula with their current values
		        this.assignment.put(varPropName, varValue);
	        }

        	// as a last step calculate the expression by passing it to the parser
	        if (!this.getHasErrors())
	        {
	            double result = 0;
	            
	            try
	            {
		            result = this.parser.parseExpression(this.assignment,
		                        this.getDetailBean().getEquation().element("formula").getText());
	            }
	            
	            catch(ParseException ex)
	            {
	                log.debug("java.text.ParseException: " + ex.getMessage());
	                return "error";
	            }
	            
	            catch(org.nfunk.jep.ParseException ex)
	            {
	                log.debug("org.nfunk.jep.ParseException: " + ex.getMessage());
	                return "error";
	            }

				this.resultValue = NumberConversion.getDoubleAsString(result);
	        }
	            
        	log.debug("returned SUCCESS");
	        return SUCCESS;
        }
        
		else
		{
            log.debug("button parameter-names in request do not match with the ones in " 
                        + this.getClass().getName());
            log.debug("returned ERROR");
		    return ERROR;
		}
    }
	/**
	 * validates the input fields of all vars. an error is added for each
	 * empty field and for each field that is invalid according to
	 * the var's 'validation'-element, checked by the ValidationHelper
	 * class
	 */
	public void validate()
	{
        Iterator varIter = this.getDetailBean().getVars().iterator();
	            
		while(varIter.hasNext())
        {
        	Element var = (Element)varIter.next();

        	String varName = MessageTranslator
                                .getString(this.getLocaleFromContext(), var.element("name").getText());
        	
        	String varPropName = var.element("propname").getText();
        	String varValue = this.request.getParameter(varPropName);
        	
        	String validationMode = var.element("validation").getText();

	        if (ValidationHelper.isEmpty(varValue))
	        {
				addError(varPropName, MessageTranslator
                                .getString(this.getLocaleFromContext(), "equations.error.required",
                                    new Object[] { varName }));
	        }
	        
	        else                    
	        {
	            if (ValidationHelper.isInvalid(varValue, validationMode))
	            {
					this.addError(varPropName, MessageTranslator 
                                .getString(this.getLocaleFromContext(), "equations.error.invalid",
                                    new Object[] { varName }));
	            }
	        }
        }
        
        /**
         * for debugging, print any warnings or error messages
         */
        Iterator errorIter = this.getErrors().values().iterator();
        Iterator errorMsgIter = this.getErrorMessages().iterator();
        
        while(errorIter.hasNext())
        {
            log.debug("Error: " + errorIter.next().toString());
        }

        while(errorMsgIter.hasNext())
        {
            log.debug("ErrorMessage: " + errorMsgIter.next().toString());
        }
	}
}
