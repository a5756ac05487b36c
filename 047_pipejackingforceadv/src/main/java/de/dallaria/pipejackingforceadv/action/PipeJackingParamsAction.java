/*
 * Handles the form step that collects the confidence and curve parameters of a pipe jacking
 * calculation and decides which view comes next. doExecute first copies the submitted strings into
 * InputData slots 15 to 19. It then branches on which button field is non-null: back, go on
 * (validate, derive sigmaMax, check the warning level), or a confidence attenuation choice that
 * prefills slots and shows the form again. doHandleWarning answers the follow-up page that a
 * "warning" result leads to.
 */
package de.dallaria.pipejackingforceadv.action;

import de.dallaria.pipejackingforceadv.beans.view.InputData;
import de.dallaria.pipejackingforceadv.util.MessagesTranslator;
import de.dallaria.pipejackingforceadv.util.ValidationHelper;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

public class PipeJackingParamsAction 
	extends BaseAction
	implements CommandDriven {

	public static final Logger log =
		Logger.getLogger(PipeJackingParamsAction.class);

	private String _pipeCompressionConsideration;
	private String _curveRadiusPlan;
	private String _confidenceAttenuation;
	private String _calcConfidenceBaseCoeff;
	private String _confidenceAttenuationSel;
	private String _confidenceAttenuationSubmit;    

	/**
	 * Submit button values; doExecute and doHandleWarning treat a non-null value as that button
	 * having been pressed.
	 */
	private String goBack;
	private String goOn;
	private String ignoreWarning;
	private String considerWarning;

	public PipeJackingParamsAction(InputData inputData) {
		super(inputData);
	}

	public String getPipeCompressionConsideration() {
		return this._pipeCompressionConsideration;
	}
    
	public String getCurveRadiusPlan() {
		return this._curveRadiusPlan;
	}
    
	public String getConfidenceAttenuation() {
		return this._confidenceAttenuation;
	}

	public String getCalcConfidenceBaseCoeff() {
		return this._calcConfidenceBaseCoeff;
	}
    
	public String getConfidenceAttenuationSel() {
		return this._confidenceAttenuationSel;
	}
    
	public String getConfidenceAttenuationSubmit() {
		return this._confidenceAttenuationSubmit;
	}
    
	public String getGoBack() {
		return this.goBack;
	}

	public String getGoOn() {
		return this.goOn;
	}

	public String getIgnoreWarning() {
		return this.ignoreWarning;
	}

	public String getConsiderWarning() {
		return this.considerWarning;
	}

	public void setPipeCompressionConsideration(String pipeCompressionConsideration) {
		this._pipeCompressionConsideration = pipeCompressionConsideration;
	}
    
	public void setCurveRadiusPlan(String curveRadiusPlan) {
		this._curveRadiusPlan = curveRadiusPlan;
	}
    
	public void setConfidenceAttenuation(String confidenceAttenuation) {
		this._confidenceAttenuation = confidenceAttenuation;
	}    

	public void setCalcConfidenceBaseCoeff(String calcConfidenceBaseCoeff) {
		this._calcConfidenceBaseCoeff = calcConfidenceBaseCoeff;
	}    

	public void setConfidenceAttenuationSel(String confidenceAttenuationSel) {
		this._confidenceAttenuationSel = confidenceAttenuationSel;
	}
    
	public void setConfidenceAttenuationSubmit(String confidenceAttenuationSubmit) {
		this._confidenceAttenuationSubmit = confidenceAttenuationSubmit;
	}
    
	public void setGoBack(String goBack) {
		this.goBack = goBack;
	}
    
	public void setGoOn(String goOn) {
		this.goOn = goOn;
	}

	public void setIgnoreWarning(String ignoreWarning) {
		this.ignoreWarning = ignoreWarning;
	}

	public void setConsiderWarning(String considerWarning) {
		this.considerWarning = considerWarning;
	}




	/**
	 * Returns back, input, success or warning; "input" is also the fallback when no known button
	 * value arrived.
	 */
	public String doExecute() throws Exception {
		log.debug("getGoOn: " + this.getGoOn());
		log.debug("getGoBack: " + this.getGoBack());        
		log.debug("getGoConfidenceAttenuationSel: " + this.getConfidenceAttenuationSel());        
		log.debug("getGoConfidenceAttenuationSubmit: " + this.getConfidenceAttenuationSubmit());        

		// Inputs are stored before any branching, so every outcome, including back, keeps what the
		// user typed in the shared InputData.
		InputData inputs = this.getInputData();
		inputs.setInput(15,this.getCalcConfidenceBaseCoeff());
		inputs.setInput(16,this.getConfidenceAttenuationSel());
		inputs.setInput(17,this.getConfidenceAttenuation());
		inputs.setInput(18,this.getCurveRadiusPlan());
		inputs.setInput(19,this.getPipeCompressionConsideration());        

		// goBack is tested first, so it wins if more than one button value arrives.
		if(this.getGoBack() != null) {
			return "back";
		} else if(this.getGoOn() != null) {
			// Errors from validate accumulate on the action; any field error or error message
			// sends the user back to the form with result input.
			this.validate();
			if(this.getHasErrors() || this.getHasErrorMessages()) {
				return "input";
			} else {

				//calculate sigmaMax

				inputs.getEModulData().setSigmaMax(inputs.getInput(12)/inputs.getInput(15));
				// sigmaMax has just been set to input slot 12 divided by slot 15, the base
				// coefficient; for example 60 and 1.5 give 40.
				log.debug("WebView - sigmaMax: " + inputs.getWebView().getSigmaMax());        

				// getWarningLevel comes from the base class; any nonzero level leads to a page
				// whose answer is handled by doHandleWarning.
				if(this.getWarningLevel() == 0) {  //no warning
					return "success";
				} else {  //ask user to ignore warnings or not
					return "warning";
				}
			}
		} else if(this.getConfidenceAttenuationSel() != null || this.getConfidenceAttenuationSubmit() != null) {

			// This branch shows the form again without running validate; it refreshes slots 15, 18
			// and 19 and recomputes sigmaMax the same way as the go-on branch.
			inputs.setInput(15,this.getCalcConfidenceBaseCoeff());
			inputs.setInput(18,this.getCurveRadiusPlan());
			inputs.setInput(19,this.getPipeCompressionConsideration());

			//calculate sigmaMax

			inputs.getEModulData().setSigmaMax(inputs.getInput(12)/inputs.getInput(15));
            
			// The presets 100 and 80 also copy that value into the attenuation slot 17, while
			// choose and user clear slot 17 so a value must be entered; any other selection keeps
			// the raw values stored at the top.
			if("choose".equals(this.getConfidenceAttenuationSel())) {
				inputs.setInput(16,"choose");
				inputs.setInput(17,null);
			} else  if("user".equals(this.getConfidenceAttenuationSel())) {
				inputs.setInput(16,"user");
				inputs.setInput(17,null);
			} else  if("100".equals(this.getConfidenceAttenuationSel())) {
				inputs.setInput(16,"100");
				inputs.setInput(17,"100");
			} else  if("80".equals(this.getConfidenceAttenuationSel())) {
				inputs.setInput(16,"80");
				inputs.setInput(17,"80");
			}
            
			return "input";
		}
		return "input";
	}
    
	/**
	 * The two warning buttons are checked in this order; a request carrying neither of them yields
	 * error.
	 */
	public String doHandleWarning() throws Exception {
		if(this.getConsiderWarning() != null) {
			return "considerwarning";
		} else if(this.getIgnoreWarning() != null) {
			return "ignorewarning";
		}
		return "error";
	}
    
	@Override
	public void validate() {
		// Each field is required and must be a positive number; the empty check comes first, so a
		// field gets at most one error per call.
		if (ValidationHelper.isEmpty(this.getCalcConfidenceBaseCoeff())) {    
			addError("calcConfidenceBaseCoeff", MessagesTranslator.getString("con_base_coeff_req"));
		} else if ( ValidationHelper.isInvalid(this.getCalcConfidenceBaseCoeff(), ValidationHelper.POS_DOUBLE)) {
			addError("calcConfidenceBaseCoeff", MessagesTranslator.getString("con_base_coeff_false"));
		}
		if (ValidationHelper.isEmpty(this.getCurveRadiusPlan())) {    
			addError("curveRadiusPlan", MessagesTranslator.getString("curve_rad_req"));
		} else if ( ValidationHelper.isInvalid(this.getCurveRadiusPlan(), ValidationHelper.POS_DOUBLE)) {
			addError("curveRadiusPlan", MessagesTranslator.getString("curve_rad_false"));
		}
		if (ValidationHelper.isEmpty(this.getPipeCompressionConsideration())) {    
			addError("pipeCompressionConsideration", MessagesTranslator.getString("pipe_comp_req"));
		} else if ( ValidationHelper.isInvalid(this.getPipeCompressionConsideration(), ValidationHelper.POS_DOUBLE_INCL_0)) {
			addError("pipeCompressionConsideration", MessagesTranslator.getString("pipe_comp_false"));
		}
		if (ValidationHelper.isEmpty(this.getConfidenceAttenuation())) {    
			addError("confidenceAttenuation", MessagesTranslator.getString("conf_att_req"));
		} else if ( ValidationHelper.isInvalid(this.getConfidenceAttenuation(), ValidationHelper.POS_DOUBLE)) {
			addError("confidenceAttenuation", MessagesTranslator.getString("conf_att_false"));
		}
	}
    
}
