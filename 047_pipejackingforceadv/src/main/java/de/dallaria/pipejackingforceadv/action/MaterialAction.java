/*
 * Handles the material step of a pipe-jacking input form and keeps the choices in numbered slots
 * of a shared InputData object. doSetMaterial stores the chosen material code in slot 6 and resets
 * dependent slots when the code changes. doSetMatType reads slot 6 and, for the two concrete
 * standards, writes the chosen strength class plus the material values taken from the matching
 * concrete object. doForward runs validate itself, copies user-entered values for material "3" and
 * derives slot 12. Each do-method returns "success" to stay on the step or "forward" to move on.
 */
package de.dallaria.pipejackingforceadv.action;

import de.dallaria.pipejackingforceadv.beans.entity.ConcreteDIN1045_1988;
import de.dallaria.pipejackingforceadv.beans.entity.ConcreteDIN1045_1_2001;
import de.dallaria.pipejackingforceadv.beans.view.InputData;
import de.dallaria.pipejackingforceadv.util.MessagesTranslator;
import de.dallaria.pipejackingforceadv.util.ValidationHelper;

import java.text.DecimalFormat;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class MaterialAction
		extends BaseAction
		implements CommandDriven {
	public static final Logger log = Logger.getLogger(MaterialAction.class);

	/**
	 * The InputData passed in goes to BaseAction, and every do-method below works on the object
	 * that getInputData returns.
	 */
	public MaterialAction(InputData inputData) {
			super(inputData);
	}	

	private String _strengthChar;
	
	private String _strengthCalc;

	private String _strengthConfidenceCoeff;
	
	private String _emodul;
	
	/**
	 * Material code: "0" or empty means none chosen, "1" is concrete after DIN 1045-1 (2001), "2"
	 * is concrete after DIN 1045 (1988), and "3" means the user types in strength, coefficient and
	 * E-modulus.
	 */
	private String _pipeMatSel;
	/**
	 * Strength class as a number string, where "0" means no class; doSetMatType parses it with
	 * Integer.parseInt, so a non-numeric value throws NumberFormatException out of that method.
	 */
	private String _matTypeSel;
	
	private String _matTypeSubmit;

	/**
	 * @return kern_f_1
	 */
	public String getStrengthChar() {
			return _strengthChar;
	}

	/**
	 * @return kern_f_1/kern_f_2
	 */
	public String getStrengthCalc() {
			return _strengthCalc;
	}

	/**
	 * @return kern_f_2
	 */
	public String getStrengthConfidenceCoeff() {
			return _strengthConfidenceCoeff;
	}

	/**
	 * @return kern_e
	 */
	public String getEmodul() {
			return _emodul;
	}

	public String getPipeMatSel() {
			return _pipeMatSel;
	}
	
	public String getMatTypeSel() {
		return _matTypeSel;
}
		public String getMatTypeSubmit() {
			return _matTypeSubmit;
	}
	
	/** 
	 * @param strengthChar kern_f_1
	 */
	public void setStrengthChar(String strengthChar) {
			this._strengthChar = strengthChar;
	}

	public void setStrengthCalc(String strengthCalc) {
		this._strengthCalc = strengthCalc;
}

	/**
	 * theta
	 */
	public void setStrengthConfidenceCoeff(String strengthConfidenceCoeff) {
			this._strengthConfidenceCoeff = strengthConfidenceCoeff;
	}

	/**
	 * @param emodul kern_e
	 */
	public void setEmodul(String emodul) {
			this._emodul = emodul;
	}

	/**
	 * @param pipeMatSel Material des Pipe-Jacking Rohres
	 */
	public void setPipeMatSel(String pipeMatSel) {
			this._pipeMatSel = pipeMatSel;
	}
	
	/**
	 * @param matTypeSel Festigkeitsklasse des Pipe-Jacking Rohres
	 */
	public void setMatTypeSel(String matTypeSel) {
		this._matTypeSel = matTypeSel;
	}
	
	public void setMatTypeSubmit(String matTypeSubmit) {
		this._matTypeSubmit = matTypeSubmit;
}
			
	/**
	 * Collects field errors through addError; doForward calls this method explicitly and then
	 * checks getHasErrors and getHasErrorMessages to pick its result.
	 */
	public void validate(){

			log.debug("Entered validation method of MaterialAction.class");
			
			if (getPipeMatSel().equals("0") || getPipeMatSel().equals(""))
			{
				addError("pipeMatSel", MessagesTranslator.getString("material_req"));
			}

			// Both concrete standards need a class, so class "0" is rejected for material "1" or
			// "2".
			if ((getPipeMatSel().equals("1") || (getPipeMatSel().equals("2"))) && getMatTypeSel().equals("0") )
			{
				addError("matTypeSel", MessagesTranslator.getString("stability_class_req"));
			}
			// Only material "3" needs the three typed values; for "1" and "2" they come from the
			// concrete classes.
			if (getPipeMatSel().equals("3"))
			{
				// Emptiness is checked first and the format check sits in the else branch, so each
				// field gets at most one error.
				if (ValidationHelper.isEmpty(getStrengthChar())) {
						addError("strengthChar", MessagesTranslator.getString("stability_req"));
				}
				else if (ValidationHelper.isInvalid(getStrengthChar(), ValidationHelper.POS_DOUBLE)) {
						addError("strengthChar", MessagesTranslator.getString("stability_false"));
				}
				if (ValidationHelper.isEmpty(getStrengthConfidenceCoeff())) {
						addError("strengthConfidenceCoeff", MessagesTranslator.getString("savety_factor_req"));
				}
				else if (ValidationHelper.isInvalid(getStrengthConfidenceCoeff(), ValidationHelper.POS_DOUBLE)) {
						addError("strengthConfidenceCoeff", MessagesTranslator.getString("savety_factor_false"));
				}
				if (ValidationHelper.isEmpty(getEmodul())) {
						addError("emodul", MessagesTranslator.getString("coefficient_req"));
				}
				else if (ValidationHelper.isInvalid(getEmodul(), ValidationHelper.POS_DOUBLE)) {
						addError("emodul", MessagesTranslator.getString("coefficient_false"));
				}	
			}
			System.err.println("ERRORS " + getErrors());	
			System.err.println("MESSAGES " + getErrorMessages());
	}

	
	/**
	 * Stores the material code and returns "success" so the user can pick a class next.
	 */
	public String doSetMaterial()
	throws Exception {

			DecimalFormat df = new DecimalFormat("###.##");
			
			InputData inputs = getInputData();
			
			// A material change clears slots 7 and 8 and the derived slots 9 to 12 and 15, so values set
			// for the previous material are not carried over. This only happens when slot 6
			// already held a value.
			if( (inputs.getInputFormatted(6) != null) && (!inputs.getInputFormatted(6).equals(getPipeMatSel())) )
			{
				inputs.setInput(7, "0");
				inputs.setInput(8, "0");
				inputs.setInput(9, null);
				inputs.setInput(10, null);
				inputs.setInput(11, null);
				inputs.setInput(12, null);
				inputs.setInput(15, null);
			}
			
			// Written only after the comparison above, because that comparison needs the previous
			// code in slot 6.
			inputs.setInput(6, getPipeMatSel());

			log.debug("INPUTS [6]: " + inputs.getInputFormatted(6));
			log.debug("INPUTS [7]: " + inputs.getInputFormatted(7));
			log.debug("INPUTS [9]: " + inputs.getInputFormatted(9));
			log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
			log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
			log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
			log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
		
			return "success";

	}
	
	/**
	 * Branches on the material already stored in slot 6 by doSetMaterial, so it must run after
	 * that method; for any code other than "1" or "2", or a null class, no slot changes.
	 */
	public String doSetMatType()
	throws Exception {

			// The pattern "###.##" keeps at most two fraction digits and drops trailing zeros, so
			// 31.666 becomes "31.67" and 30.0 becomes "30"; the separator follows the default
			// locale.
			DecimalFormat df = new DecimalFormat("###.##");
			
			InputData inputs = getInputData();
						
			//Fall, dass Beton nach DIN 1045 (1988)
			if(inputs.getInputFormatted(6).equals("2") && getMatTypeSel() != null)
			{
				// The 1988 class goes to slot 8 and slot 7 is zeroed, so only the slot of the
				// active standard holds a class.
				inputs.setInput(7, "0");
				inputs.setInput(8, getMatTypeSel());		
				if (!getMatTypeSel().equals("0"))
				{
					ConcreteDIN1045_1988 bConc = new ConcreteDIN1045_1988(Integer.parseInt(getMatTypeSel()));
					
					// The 1988 object supplies only E-modulus and design strength, so f_K and
					// theta stay empty.
					inputs.setInput(9, null); //f_K
					inputs.setInput(10, null); //theta
					inputs.setInput(11, df.format(bConc.getEmodul())); //E-Modul
					inputs.setInput(12, df.format(bConc.getStrengthCalc())); //f_d
					inputs.setInput(15, "1,6"); //γ_f
				}
				else
				{
					// Class "0" clears every derived slot so values from an earlier class do not
					// remain.
					inputs.setInput(9, null);
					inputs.setInput(10, null);
					inputs.setInput(11, null);
					inputs.setInput(12, null);
					inputs.setInput(15, null);
				}
				log.debug("INPUTS [6]: " + inputs.getInputFormatted(6));
				log.debug("INPUTS [7]: " + inputs.getInputFormatted(7));
				log.debug("INPUTS [8]: " + inputs.getInputFormatted(8));
				log.debug("INPUTS [9]: " + inputs.getInputFormatted(9));
				log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
				log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
				log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
				log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
			}
			//Fall, dass Beton nach DIN 1045-1 (2001)
			if( inputs.getInputFormatted(6).equals("1") && getMatTypeSel() != null)
			{
				// Mirror of the 1988 branch: the class goes to slot 7 and slot 8 is zeroed.
				inputs.setInput(7, getMatTypeSel());
				inputs.setInput(8, "0");
				if (!getMatTypeSel().equals("0"))
				{
					ConcreteDIN1045_1_2001 cConc = new ConcreteDIN1045_1_2001(Integer.parseInt(getMatTypeSel()));
					
					inputs.setInput(9, df.format(cConc.getStrengthChar())); //f_K
					inputs.setInput(10, df.format(cConc.getStrengthConfidenceCoeff())); //theta
					inputs.setInput(11, df.format(cConc.getEmodul())); //E-Modul
					// Unlike the 1988 branch, the design strength here is computed by
					// calcStrengthCalc rather than read with a getter.
					double sc = cConc.calcStrengthCalc();     
					inputs.setInput(12, df.format(sc)); //f_d
					inputs.setInput(15, "1,6"); //γ_f
				}
				else
				{
					inputs.setInput(9, null);
					inputs.setInput(10, null);
					inputs.setInput(11, null);
					inputs.setInput(12, null);
					inputs.setInput(15, null);
				}
				log.debug("INPUTS [6]: " + inputs.getInputFormatted(6));
				log.debug("INPUTS [7]: " + inputs.getInputFormatted(7));
				log.debug("INPUTS [8]: " + inputs.getInputFormatted(8));
				log.debug("INPUTS [9]: " + inputs.getInputFormatted(9));
				log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
				log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
				log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
				log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
			}
			
		
			return "success";

	}
	
	/**
	 * Validates first, then decides between staying ("success") and moving on ("forward").
	 */
	public String doForward() throws Exception {

		DecimalFormat df = new DecimalFormat("###.##");
		
		InputData inputs = getInputData();
						
		this.validate();
		
		if (inputs.getInputFormatted(6).equals("3")){
				// The typed strings are written into slots 9 to 11 before the error check, so they
				// are stored even when validation fails.
				inputs.setInput(9, getStrengthChar());  //f_k
				inputs.setInput(10, getStrengthConfidenceCoeff());  //theta
				inputs.setInput(11, getEmodul());  //E-Modul	
				
			
			if (!this.getHasErrors() && !this.getHasErrorMessages()) {
					
				// Design strength is f_k divided by theta; for example 40 and 1.5 give 26.666…,
				// stored as "26.67".
				double sc = inputs.getInput(9) / inputs.getInput(10);
				
				inputs.setInput(12, df.format(sc));  //f_d
				
				log.debug("INPUTS [6]: " + inputs.getInputFormatted(6));
				log.debug("INPUTS [7]: " + inputs.getInputFormatted(7));
				log.debug("INPUTS [8]: " + inputs.getInputFormatted(8));
				log.debug("INPUTS [9]: " + inputs.getInputFormatted(9));
				log.debug("INPUTS [10]: " + inputs.getInputFormatted(10));
				log.debug("INPUTS [11]: " + inputs.getInputFormatted(11));
				log.debug("INPUTS [12]: " + inputs.getInputFormatted(12));
				log.debug("INPUTS [15]: " + inputs.getInputFormatted(15));
				
				return "forward";
				}
				else {
					return "success";
				}
		}
		else 
		{
			// For the concrete materials the slots were already filled by doSetMatType, so passing
			// validation is enough to move on.
			if (!this.getHasErrors() && !this.getHasErrorMessages()){
				return "forward";
			}
			else
			{
				// On errors, slot 22 gets the formatted ratio of slot 12 to slot 15 before the
				// step is shown again.
				inputs.setInput(22, df.format(inputs.getInput(12) / inputs.getInput(15)));
				return "success";			
			}
		}
	
	}

}
