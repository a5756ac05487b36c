package de.dallaria.drawdown.action;

import de.evsaria.unitracc.i18n.MessageTranslator;

import org.apache.log4j.Logger;

/**
 * <code>DrawdownBuildingPitTypeAction</code> is a
 * <code>GeneralDrawdownAction</code> that handles input during the wizard
 * to choose the building pit type
 * 
 * @see de.dallaria.drawdown.action.GeneralDrawdownAction
 */

public class DrawdownBuildingPitTypeAction extends
		GeneralDrawdownAction {

	private static final long		serialVersionUID	= 5429391104026684784L;
	public static final Logger		log					= Logger.getLogger(DrawdownBuildingPitTypeAction.class);

	private String					goBack;												// stores
																						// the
																						// goBack
																						// ProjectTree
																						// action
	private String					goOn;												// stores
																						// the
																						// goOn
																						// ProjectTree
																						// action
	private String					pitTypeChoice;
	private String					pitTypeSubmit;

	/** Returns the choice of the building pit type */
	public String getPitTypeChoice() {

		return pitTypeChoice;
	}

	/** Returns the input of the submit button */
	public String getPitTypeSubmit() {

		return pitTypeSubmit;
	}

	/** Returns the goBack ProjectTree action */
	public String getGoBack() {

		return goBack;
	}

	/** Returns the goOn ProjectTree action */
	public String getGoOn() {

		return goOn;
	}

	/**
	 * Sets the chosen type of the building pit
	 * 
	 * @param buildingPitTypeChoice
	 *            String "CIRC" stands for a circular and "RECT" for a
	 *            rectangular building pit
	 */
	public void setPitTypeChoice(String buildingPitTypeChoice) {

		this.pitTypeChoice = buildingPitTypeChoice;
	}

	/**
	 * Sets the buildingPitTypeSubmit String, which is the value of the bean of
	 * the submit input button
	 * 
	 * @param buildingPitTypeSubmit
	 *            String value of the bean of the submit input button
	 */
	public void setPitTypeSubmit(String buildingPitTypeSubmit) {

		this.pitTypeSubmit = buildingPitTypeSubmit;
	}

	/**
	 * Sets the goBack String
	 * 
	 * @param goBack
	 *            goBack String
	 */
	public void setGoBack(String goBack) {

		this.goBack = goBack;
	}

	/**
	 * Sets the goOn String
	 * 
	 * @param goOn
	 *            goOn String
	 */
	public void setGoOn(String goOn) {

		this.goOn = goOn;
	}

	@Override
	/**
	 * Processes the chosen building pit type and sets the drawdown mode
	 * accordingly. Redirects to the next input page in case of valid input,
	 * otherwise back to the input view.
	 * 
	 * @return String to specify the next action to redirect
	 */
	public String execute() {

		// The choice is stored before validation, so it is kept in the input data even when the
		// page is returned with an error.
		getInputData().put("pitType", pitTypeChoice);

		validate();

		// Mode 1 means a circular pit and mode 2 a rectangular one;
		// DrawdownLoweringConfidenceAction branches on exactly these two numbers.
		if(!getHasErrors()){

			// The match ignores case, so "circ" and "Circ" also select mode 1. A value other than
			// CIRC or RECT that passed validation leaves the mode unchanged and still returns
			// success.
			if(pitTypeChoice.toUpperCase().equals("CIRC")){

				// circular building pit
				getDrawdown().setDrawdownMode(1);
			}
			else if(pitTypeChoice.toUpperCase().equals("RECT")){

				// rectangular building pit
				getDrawdown().setDrawdownMode(2);
			}

			log.debug("returned SUCCESS");
			return "success";
		}

		log.debug("returned INPUT");
		return "input";
	}

	/**
	 * Validates the chosen of the building pit type
	 */
	public void validate() {

		// "CHOOSE" is the placeholder entry of the selection and is the only value rejected here.
		// The match ignores case.
		if(pitTypeChoice.toUpperCase().equals("CHOOSE")){

			addError("pitTypeChoice", MessageTranslator.getString(getLocale(), "drawdown.error.required.pittype"));
		}
	}
}
