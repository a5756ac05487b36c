package de.dallaria.equations.bean;

import de.dallaria.equations.util.NumberConversion;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;
import org.nfunk.jep.JEP;

/**
 * This is a convenience class for evaluating/parsing a
 * mathematical expression that either contains only constants
 * or algebraic placeholder variables. 
 * 
 */
public class ExpressionParser 
{
    public static final Logger log = Logger.getLogger(ExpressionParser.class);
    
    private JEP parser;
    
    public ExpressionParser()
    {
        // instantiate parser & setup its operation
        this.parser = new JEP();
    
		// add some standard functions and constants to the parser
		this.parser.addStandardFunctions();
		this.parser.addStandardConstants();
	
		// add some constants of our own such as e.g. earth gravity constant
		this.parser.addConstant("EARTH_GRAV", new Double(9.81));
		
		// allow implicit multiplication, i.e "3x" will be read like "3*x"
		this.parser.setImplicitMul(true);
		
		// add some abilities to handle complex numbers
		this.parser.addComplex();
	
	 	this.parser.setTraverse(true);
    }

    /**
     * parses a formula using the named variable's set of values from the map.
     * 
     * @return result of the expression or throws an appropriate ParseException depending
	 * on what error occured 
     */
	public double parseExpression(HashMap assignment, String formula) 
	    throws ParseException, org.nfunk.jep.ParseException
	{
	   	// assignment must bear the current var value
	   	Set varNames = assignment.keySet();
	   	Iterator iter = varNames.iterator();
	    
	   	while(iter.hasNext())
	   	{
	   	    String varName = (String)iter.next();
	   	    
	   	    double varValue = NumberConversion.getDouble((String)assignment.get(varName));
	   	    
	   	    log.debug("varName: " + varName);
	   	    log.debug("varValue: " + varValue);
            
	   	    this.parser.addVariable(varName, varValue);
	   	}	    
	    
	    this.parser.parseExpression(formula);
	 	
		// diagnostic stuff
	 	log.debug("errorInfo: " + this.parser.getErrorInfo());
		log.debug("formula: " + formula);
		log.debug("result: " + this.parser.getValue());
		
		if (this.parser.hasError())
		{
		    throw new ParseException(this.parser.getErrorInfo(), 0);
		}
		
		return this.parser.getValue();
	}
    
}
