/*
 * Keeps the selection made across requests of one session: the list action sets catID and
 * equationCategory, doGenerateDetailView then sets the group and equation IDs, their elements, the
 * result var and the input vars, and doCalculate reads vars and equation. The detail view
 * therefore works only after a category has been chosen in the same session.
 */
package de.dallaria.equations.bean;

import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Element;

/**
 * This class holds the result view request parameters
 * within a session scope.
 * 
 */
public class EquationsDetailBean
	{
    public static final Logger log = Logger.getLogger(EquationsDetailBean.class);
	
	// temporary extracted data from the XML structure holding the final Element objects to render
	private String groupID;
	private String equationID;
	/**
	 * These point at nodes of the application-wide XML document, as returned by the lookups, so
	 * changes to them would reach every session.
	 */
	private Element equationCategory;
	private Element equationGroup;
	private Element equation;
	/**
	 * The var with resultvar='true', or null if none; vars holds the others, those without
	 * resultvar or with resultvar='false'.
	 */
	private Element resultVar;
	private List vars;
    
	private String catID;
    
	public EquationsDetailBean() {}
    
	public String getCatID() 
    {
		return this.catID;
	}
    
	public Element getEquation() 
    {
		return this.equation;
	}
    
	public Element getEquationGroup() 
    {
		return this.equationGroup;
	}
    
	public String getEquationID() 
    {
		return this.equationID;
	}
    
	public String getGroupID() 
    {
		return this.groupID;
	}

	public Element getResultVar() 
    {
		return this.resultVar;
	}
    
	public List getVars() 
    {
		return this.vars;
	}
    
	public Element getEquationCategory()
	{
		return this.equationCategory;
	}
    
	public void setCatID(String aCatID) 
    {
		this.catID = aCatID;
	}
    
	public void setEquation(Element anEquation) 
    {
		this.equation = anEquation;
	}

	public void setEquationGroup(Element anEquationGroup) 
    {
		this.equationGroup = anEquationGroup;
	}
    
	public void setEquationID(String anEquationID) 
    {
		this.equationID = anEquationID;
	}
    
	public void setGroupID(String aGroupID) 
    {
		this.groupID = aGroupID;
	}
    
    public void setResultVar(Element aResultVar)
    {
        this.resultVar = aResultVar;
    }
	
	public void setVars(List aVarList)
    {
		this.vars = aVarList;
	}
    
    public void setEquationCategory(Element anEquationCategory)
    {
        this.equationCategory = anEquationCategory;
    }
	
}
