/*
 * Takes the pressure transfer ring's elastic modulus and wall thickness, stores them in InputData
 * slots 13 and 14, and either goes back or, once validation passes, moves forward.
 */
package de.dallaria.pipejackingforceadv.action;

import de.dallaria.pipejackingforceadv.beans.view.InputData;
import de.dallaria.pipejackingforceadv.util.MessagesTranslator;
import de.dallaria.pipejackingforceadv.util.ValidationHelper;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class PressureTransferRingAction
	extends BaseAction
	implements CommandDriven {

	public static final Logger log =
		Logger.getLogger(PressureTransferRingAction.class);

	private String _thickness;
	private String _emodul;
	private String goOn;
	private String goBack;

	public PressureTransferRingAction(InputData inputData) {
		super(inputData);
	}

	public String getThickness() {
		return this._thickness;
	}

	public String getEmodul() {
		return this._emodul;
	}

	public String getGoOn() {
		return this.goOn;
	}

	public String getGoBack() {
		return this.goBack;
	}

	/**
	 *  WebWork bean property set method
	 *
	 * @param  thickness: wall thickness of pressure transfer ring
	 *
	 */
	public void setThickness(String thickness) {
		this._thickness = thickness;
	}

	/**
	 *  WebWork bean property set method
	 *
	 * @param  emodul: elastic module of pressure transfer ring
	 *
	 */
	public void setEmodul(String emodul) {
		this._emodul = emodul;
	}

	public void setGoOn(String goOn) {
		this.goOn = goOn;
	}

	public void setGoBack(String goBack) {
		this.goBack = goBack;
	}

	public String doExecute() throws Exception {

		// Values are saved before branching, so going back keeps them in the shared InputData.
		InputData inputs = this.getInputData();
		inputs.setInput(13,this.getEmodul());
		inputs.setInput(14,this.getThickness());

		log.debug("INPUTS [13]: " + inputs.getInputFormatted(13));
		log.debug("INPUTS [14]: " + inputs.getInputFormatted(14));
        
		// Any submit other than back is treated as going on; the goOn value itself is never tested
		// here.
		if(this.getGoBack() != null) {
			return "back";
		} else {
			this.validate();
			if(this.getHasErrors() || this.getHasErrorMessages()) {
				return "input";
			} else {
				return "success";
			}    
		}
	}

	/**
	 * Both fields are required and must be positive numbers; the empty check runs first, so each
	 * field gets at most one error.
	 */
	public void validate() {
		if (ValidationHelper.isEmpty(this.getEmodul())) {    
			addError("emodul", MessagesTranslator.getString("emod_req"));
		} else if ( ValidationHelper.isInvalid(this.getEmodul(), ValidationHelper.POS_DOUBLE)) {
			addError("emodul", MessagesTranslator.getString("emod_false"));
		}
		if (ValidationHelper.isEmpty(this.getThickness())) {    
			addError("thickness", MessagesTranslator.getString("thick_req"));
		} else if ( ValidationHelper.isInvalid(this.getThickness(), ValidationHelper.POS_DOUBLE)) {
			addError("thickness", MessagesTranslator.getString("thick_false"));
		}
		// The collected errors and messages are also printed to standard error on every call.
		System.err.println("ERRORS " + this.getErrors());
		System.err.println("MESSAGES " + this.getErrorMessages());
	}

}
