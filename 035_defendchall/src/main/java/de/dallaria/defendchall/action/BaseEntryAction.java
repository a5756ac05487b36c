package de.dallaria.defendchall.action;

import de.dallaria.defendchall.beans.cost.CostItems;
import de.dallaria.defendchall.beans.cost.NetworkItems;
import de.dallaria.defendchall.beans.pricing.GlobalOptions;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/**
 * 
 * The BaseEntryAction defines the attributes and methods needed for the common actions
 * with all kinds of CostItems  
 * 
 *
 */
public class BaseEntryAction extends BaseAction implements CommandDriven {

	/**
	 * Logger used for logging statements all around this class
	 */
  public static final Logger log = Logger.getLogger(BaseEntryAction.class);
  
  
  /**
   * The measurements stay strings as entered, so validate can reject bad input before subclasses
   * convert them to numbers.
   */
  private String _diam;
  private String _depth;
  private String _length;
  private String _correctionFactor;
  private String _roadType;
  
  /**
   * 
   * BaseEntryAction is created with a given GlobalOptions- and a given NetworkItems object
   * @param globalOptions the given GlobalOptions object
   * @param networkItems the given NetworkItems object
   * 
   */
	public BaseEntryAction(GlobalOptions globalOptions, NetworkItems networkItems) {
		super(globalOptions, networkItems);
	}
  
    /**
     * Getter method for diameter attribute
     * @return the _diam
     */
    public String getDiam() {
    	return _diam;
    }
	
    /**
     * Getter method for depth attribute
     * @return the _depth
     */
    public String getDepth() {
      return _depth;
    }

	
    /**
     * Getter method for length attribute
     * @return the length
     */
    public String getLength() {
      return _length;
    }

    /**
     * Getter method for correction factor attribute
     * @return the correction factor
     */
    public String getCorrectionFactor() {
      return _correctionFactor;
    }

    
    /**
     * Getter method for road type attribute
     * @return the road type
     */
    public String getRoadType() {
      return _roadType;
    }
	
    /**
     * Setter method for diameter attribute
     * @param diam the diameter
     */
    public void setDiam(String diam) {
      _diam = diam;
    }
    
    /**
     * Setter method for depth attribute
     * @param depth the depth
     */
    public void setDepth(String depth) {
      _depth = depth;
    }

    /**
     * Setter method for length attribute
     * @param length the length
     */
    public void setLength(String length) {
      _length = length;
    }
    
    /**
     * Setter method for correction factor attribute
     * @param correctionFactor the correction factor
     */
    public void setCorrectionFactor(String correctionFactor) {
  	  _correctionFactor = correctionFactor;
    }
    
    /**
     * Setter method for road type attribute
     * @param roadType the road type
     */
	public void setRoadType(String roadType) {
		_roadType = roadType;
	}
	
    /**
     * this method remove the cost item by using the uniqueId of costItem
     * @return if this method is performed successfully, "success" will be returned, or an exception will be shown up  
     * @throws Exception if an exception occurs, it will be thrown out
     */	
	public String doRemoveEntry() throws Exception {
		// The int id set on this action picks the entry to delete; doLoad and doEdit use the same
		// value to read and replace entries.
		CostItems ci = getNetworkItems().getItem(); 
		ci.delCostItem(getId());	
		return SUCCESS;
	}
   
    /**
     * this method clear all cost items
     * @return if this method is performed successfully, "success" will be returned, or an exception will be shown up  
     * @throws Exception if an exception occurs, it will be thrown out
     */	    
	public String doClear() throws Exception {
		// This empties the shared list itself, so every action holding these NetworkItems sees no
		// cost items afterwards.
		getNetworkItems().getItem().clear(); 
		return SUCCESS;
	}
    /**
     * removes global options
     * @return String
     * @throws Exception the exception
     */	
	public String doClearGlobal() throws Exception {
		// Only these three options are blanked, to empty strings rather than null; basic choice,
		// edit flag and price mode are left untouched.
		GlobalOptions go = getGlobalOptions();
		go.setLineAssur("");
		go.setLotInstall("");
		go.setEngineerBenefit("");
		return SUCCESS;
	}

}
