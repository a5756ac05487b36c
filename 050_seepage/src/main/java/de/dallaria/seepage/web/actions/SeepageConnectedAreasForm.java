package de.dallaria.seepage.web.actions;

/**
* Interface for input data for the seepage connected areas action. 
*/
public interface SeepageConnectedAreasForm {
	
	/**
	 * Returns the area size.
	 * @return the area size.
	 */
	public String getAreaSize();

	/**
	 * Sets the area size.
	 * @param size the area size.
	 */
	public void setAreaSize(String size);
	
	
	/** Getter for property areaSizeUnit.
     * @return Value of property areaSizeUnit.
     */
    public String getAreaSizeUnit();
    
    /** Setter for property areaSizeUnit.
     * @param unit New value of property areaSizeUnit.
     */
    public void setAreaSizeUnit(String unit);
	
	/**
	 * Returns the flow coefficient.
	 * @return the flow coefficient.
	 */
	public String getFlowCoeff();

	/**
	 * Sets the flow coefficient.
	 * @param coeff the flow coefficient.
	 */
	public void setFlowCoeff(String coeff);
	
	/**
	 * Returns description field.
	 * @return description field.
	 */
	public String getDescription();

	/**
	 * Sets the description field.
	 * @param desc the description field.
	 */
	public void setDescription(String desc);
	
	
	/**
	 * Returns the id field.
	 * @return the id field.
	 */
	public String getId();

	/**
	 * Sets the id field.
	 * @param id the id field.
	 */
	public void setId(String id);
	
}
