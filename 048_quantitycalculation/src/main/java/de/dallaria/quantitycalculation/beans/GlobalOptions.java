package de.dallaria.quantitycalculation.beans;

import java.util.ArrayList;

/**
 * Bean that consists of global options and constants needed by various part of the application 
 */
public class GlobalOptions {
	private String basicChoice = ""; 	// choice whether a new network is to be created or a
									 	// existing network is to be opened
	private ArrayList singleResult = null; // ArrayList of the single results
	/**
	 * Both result lists and totalResult stay null until their setters run. The setters store the
	 * caller's object itself.
	 */
	private ArrayList newResult = null;
	private boolean isEdited = false; 	// shows if CostCalc table was edited
	private String calcType = ""; //  "old" oder "new", the old calculates with singleResult-object, the new with newResult-object
	private String[] totalResult = null;
	
	public GlobalOptions(){
		// This replaces the empty-string initializer, so basicChoice always starts as "manhole".
		setBasicChoice("manhole"); // default value
	}
	/**
	 * @return the basicChoice
	 */
	public String getBasicChoice() {
		return this.basicChoice;
	}
	/**
	 * @return the singleResult
	 */
	public ArrayList getSingleResult() {
		return this.singleResult;
	}
	/**
	 * @return the isEdited
	 */
	public boolean isIsEdited() {
		// The name follows the bean pattern for a boolean property called "isEdited".
		return this.isEdited;
	}
	/**
	 * @return the newResult
	 */
	public ArrayList getNewResult() {
		return this.newResult;
	}
	public String getCalcType() {
		return this.calcType;
	}
	public String[] getTotalResult() {
		return this.totalResult;
	}

	/**
	 * @param basicChoice the basicChoice to set
	 */
	public void setBasicChoice(String basicChoice) {
		this.basicChoice = basicChoice;
	}
	/**
	 * @param singleResult the singleResult to set
	 */
	public void setSingleResult(ArrayList singleResult) {
		this.singleResult = singleResult;
	}
	/**
	 * @param isEdited the isEdited to set
	 */
	public void setIsEdited(boolean isEdited) {
		this.isEdited = isEdited;
	}

	/**
	 * @param newResult the newResult to set
	 */
	public void setNewResult(ArrayList newResult) {
		this.newResult = newResult;
	}
	public void setCalcType(String calcType) {
		this.calcType = calcType;
	}
	public void setTotalResult(String[] totalResult) {
		this.totalResult = totalResult;
	}
}
