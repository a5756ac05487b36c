/*
 * Manages a table of connected areas for a seepage form. Each do-method sets a flag for its
 * operation, then runs validate(). Only when no errors were recorded does it call the edit
 * workflow and return "success"; otherwise it returns "input". validate() checks only the fields
 * that the set flags need: the row id for edit and delete, area size and flow coefficient for add
 * and update, and the unit selection for a unit change. Form values arrive as strings through the
 * setters, and the workflow is built with this action, so it can read the same values once they
 * pass validation.
 */
package de.dallaria.seepage.web.actions;

import de.dallaria.seepage.web.workflows.ConnectedAreasEditController;
import de.dallaria.seepage.web.workflows.ISeepageConnectedAreasTableEditWorkflow;
import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeepageConnectedAreasAction extends SeepageBaseAction implements SeepageConnectedAreasForm {
	
	/**
	 * Generated serial version id
	 */
	private static final long serialVersionUID = -3754813214989973503L;
	
	private String areaSize;
	private String areaSizeUnitSelect;
	private String flowCoeff;
	private String description;
	private String id;
	
	/**
	 * These flags start false and are set but never cleared. validate() therefore checks the
	 * fields of every operation invoked on this instance so far.
	 */
	private boolean add = false;
	private boolean delete = false;
	private boolean edit = false;
	private boolean update = false;
	private boolean changeSizeUnit = false;
	
	/**
	 * Built by a field initializer, so getSessionAttribs() and getLocale() are called while the
	 * action is being constructed, before any setter has supplied form values.
	 */
	private ISeepageConnectedAreasTableEditWorkflow controller = new ConnectedAreasEditController(getSessionAttribs(), this, getLocale());
	
	/* Defines a new instance of the logger interface */
	private static final Log log = LogFactory
			.getLog(SeepageConnectedAreasAction.class);
	
	public SeepageConnectedAreasAction()
	{
	}

    
    /**
     * Sets the add flag before validate() so that size and coefficient are checked. createTableRow
     * runs only when no error was recorded.
     */
    public String doAddArea() {
    	this.add = true;
    	validate();
    	if (!getHasErrors())
    	{
    		this.controller.createTableRow();
			log.debug("returned: success");
    		return "success";
    	}
		log.debug("returned: input");
		return "input";
    }
    
    public String doDeleteArea() {
    	this.delete = true;
    	validate();
    	if (!getHasErrors())
    	{
    		this.controller.deleteTableRow();
			log.debug("returned: success");
    		return "success";
    	}
		log.debug("returned: input");
		return "input";
    }

    
    public String doEditArea() {
    	this.edit = true;
    	validate();
    	if (!getHasErrors())
    	{
    		this.controller.prepareTableRowEdit();
			log.debug("returned: success");
    		return "success";
    	}
		log.debug("returned: input");
		return "input";
    }
    
    public String doUpdateArea() {
    	this.update = true;
    	validate();
    	if (!getHasErrors())
    	{
    		this.controller.updateTableRow();
			log.debug("returned: success");
    		return "success";
    	}
		log.debug("returned: input");
		return "input";
    }
    
    /**
     * Needs no input, so it sets no flag, skips validation and always returns "success".
     */
    public String doClearAreas() {
		this.controller.clearTableRows();
		log.debug("returned: success");
		return "success";
    }
    
    
    /**
     * Checks the unit selection first and then lets the workflow change the area size unit.
     */
    public String doChangeSizeUnit() {
    	this.changeSizeUnit = true;
    	validate();
    	if (!getHasErrors())
    	{
    		this.controller.changeAreaSizeUnit();
			log.debug("returned: success");
    		return "success";
    	}
		log.debug("returned: input");
		return "input";
    }

      
    
    

	/**
	 * Errors are recorded through addError, keyed by field name, and the calling do-method reads
	 * them back through getHasErrors(). One run can add errors for several fields, but at most one
	 * per field, because each field's checks are chained with else-if.
	 */
	public void validate() {
		log.debug("ADD: " + add);
		log.debug("DELETE: " + delete);
		log.debug("EDIT: " + edit);
		log.debug("UPDATE: " + update);
		log.debug("CHANGE SIZE UNIT: " + changeSizeUnit);
		
        // Edit and delete address an existing row, so only the id is needed. Emptiness is checked
        // before format, so a blank id gives the "empty" message rather than "invalid".
        if (this.edit || this.delete)
        {
	        if (ValidationUtil.isEmpty(this.id)) {
	            this.addError("areaconnected.id", MessageTranslator.getString(getLocale(), "seepage.connectedarea.id.empty"));
	        }
	        else if (ValidationUtil.isInvalid(this.id, ValidationUtil.POS_INTEGER_INCL_0))	{
	            this.addError("areaconnected.id", MessageTranslator.getString(getLocale(), "seepage.connectedarea.id.invalid"));
	        }
	        else
	        {
	        	// Parsed only after the format check passes. The row must then exist in the
	        	// session's connected areas. For example, id "3" gets the "notfound" error if
	        	// areaExists(3) is false.
	        	int row = Integer.parseInt(this.id);
	        	if (!getSessionAttribs().getConnectedAreas().areaExists(row))
	        	{
		            this.addError("areaconnected.id", MessageTranslator.getString(getLocale(), "seepage.connectedarea.id.notfound"));
	        	}
	        }
        }
        
        
        if (this.add || this.update)
        {
	        if (ValidationUtil.isEmpty(this.areaSize)) {
	            this.addError("seepageConnectedAreas.areaSize", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
	        }
	        else if (ValidationUtil.isInvalid(this.areaSize, ValidationUtil.POS_DOUBLE))	{
	            this.addError("seepageConnectedAreas.areaSize", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
	        }
	
	        
	        if (ValidationUtil.isEmpty(this.flowCoeff)) {
	            this.addError("seepageConnectedAreas.flowCoeff", MessageTranslator.getString(getLocale(), "seepage.text.value.empty"));
	        }
	        else if (ValidationUtil.isInvalid(this.flowCoeff, ValidationUtil.POS_DOUBLE_INCL_0))	{
	            this.addError("seepageConnectedAreas.flowCoeff", MessageTranslator.getString(getLocale(), "seepage.text.value.invalid"));
	        }
        }
        
        
        if (this.changeSizeUnit)
        {
	        // Validate the area size unit selection (only 0 or 1 allowed)
	        if (ValidationUtil.isEmpty(this.areaSizeUnitSelect)) {
	            this.addError("seepageConnectedAreas.areaSizeUnitSelect", MessageTranslator.getString(getLocale(), "seepage.text.select.empty"));
	        }
	        else if (ValidationUtil.isInvalid(this.areaSizeUnitSelect, ValidationUtil.POS_INTEGER_INCL_0))	{
	            this.addError("seepageConnectedAreas.areaSizeUnitSelect", MessageTranslator.getString(getLocale(), "seepage.text.select.invalid"));
	        }
	        else
	        {
	        	int areaSizeUnitSel = Integer.parseInt(this.areaSizeUnitSelect);
	        	// The format check alone accepts any non-negative integer. This extra bound keeps
	        	// the selection to 0 or 1, so "2" passes the pattern but still gets the "invalid"
	        	// message here.
	        	if ((areaSizeUnitSel < 0) || (areaSizeUnitSel > 1))
	        	{
		            this.addError("seepageConnectedAreas.areaSizeUnitSelect", MessageTranslator.getString(getLocale(), "seepage.text.select.invalid"));
	        	}
	        }
        }
    	
	}


	public String getAreaSize() {
		return this.areaSize;
	}

	/**
	 * Each setter stores the raw string unchanged and logs it at debug level. Conversion and
	 * checking happen later, in validate().
	 */
	public void setAreaSize(String areaSize) {
		this.areaSize = areaSize;
		log.debug("Attribute \"this.areaSize\" set to: " + areaSize);
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
		log.debug("Attribute \"this.description\" set to: " + description);
	}

	public String getFlowCoeff() {
		return this.flowCoeff;
	}

	public void setFlowCoeff(String flowCoeff) {
		this.flowCoeff = flowCoeff;
		log.debug("Attribute \"this.flowCoeff\" set to: " + flowCoeff);

	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
		log.debug("Attribute \"this.id\" set to: " + id);
	}
	
	/**
	 * Both areaSizeUnit accessors delegate to the areaSizeUnitSelect accessors, so either property
	 * name reads and writes the same field.
	 */
	public String getAreaSizeUnit() {
		return this.getAreaSizeUnitSelect();
	}

	public void setAreaSizeUnit(String areaSizeUnit) {
		this.setAreaSizeUnitSelect(areaSizeUnit);
	}
	
	
	public String getAreaSizeUnitSelect() {
		return this.areaSizeUnitSelect;
	}

	public void setAreaSizeUnitSelect(String areaSizeUnitSelect) {
		this.areaSizeUnitSelect = areaSizeUnitSelect;
		log.debug("Attribute \"this.areaSizeUnitSelect\" set to: " + areaSizeUnitSelect);
	}
}
