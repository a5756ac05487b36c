/*
 * Handles the submergence calculation form. Form values arrive as strings, and validate checks
 * each one for presence and format, recording localized field errors. doSubmergenceCalculation
 * then parses the values, replacing commas with dots. It fills the assessment that
 * SubmergenceService builds for the chosen calculation type and stores the returned result map in
 * GlobalSubOptions. doChangeLocale switches between German and English and keeps the choice in the
 * session for getLocaleFromContext.
 */
package de.dallaria.submergence.action;

import de.dallaria.submergence.assessment.AssessmentSubmergence;
import de.dallaria.submergence.service.GlobalSubOptions;
import de.dallaria.submergence.service.SubmergenceService;
import de.dallaria.unitcalculator.helpers.ValidationHelpers;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.HashMap;
import java.util.Locale;

import org.apache.log4j.Logger;

import webwork.action.ActionContext;
import webwork.action.CommandDriven;

public class SubmergenceCalcAction extends SubmergenceBaseAction implements
		CommandDriven {

	public static final Logger log = 
  	  Logger.getLogger(SubmergenceCalcAction.class);
	
	/**
	 * These hold the raw request strings, which may use a comma as decimal separator; they are
	 * only parsed after validate has passed.
	 */
	private String tapering;
	private String overcut;
	private String tubeDiameter;
	private String distTunnelAxis;
	private String covering;
	private String calcType;
	private String anglePhi;
	private String appLocale;
	
	
	
	public SubmergenceCalcAction(GlobalSubOptions globalOpts, MessageTranslator messTrans) {
		super(globalOpts, messTrans);
	}

	public String doChangeLocale() {
		// Only "de" and "en" are recognised; a null appLocale throws here, and any other value is
		// logged. The current context locale is then still written to the session.
		if (appLocale.equals("de")) {
			ActionContext.setLocale(new Locale("de", "DE"));
			log.debug("changed Locale to de_DE");
		} else if (appLocale.equals("en")) {
			ActionContext.setLocale(new Locale("en", "US"));
			log.debug("changed Locale to en_US");
		} else {
			log.error("Could not set locale");
		}

		// Storing the locale in the session makes getLocaleFromContext return it on later
		// requests.
		ActionContext.getSession().put("locale", ActionContext.getLocale());

		return SUCCESS;
	}
	
	
	/**
	 * Returns INPUT when validation finds errors, or when parsing or calculation throws; in that
	 * case the result is not set. Otherwise it returns SUCCESS.
	 */
	public String doSubmergenceCalculation() {

		
		log.debug("*** Entered doSubmergenceCalculation ***");
		validate();
		if (!getHasErrors()) {
			// A new service is made per call, and initAssessment has to run before
			// getAssessmentSub so that an assessment for the chosen type exists.
			SubmergenceService subService = new SubmergenceService();
			subService.initAssessment(this.getCalcType());
			AssessmentSubmergence as = subService.getAssessmentSub();

			try {
				log.debug("Start parsing input-fields");
				// Replacing ',' with '.' lets "1,2" parse as 1.2; the tube length is fixed at 1
				// here rather than taken from the form.
				as.getJackLine().getTube().setExternalDiameter(Double.parseDouble(this.getTubeDiameter().replace(',', '.')));
				as.getJackLine().getTube().setLength(1);
				as.getJackLine().setTapering(Double.parseDouble(this.getTapering().replace(',','.')));
				as.getJackLine().setOvercut(Double.parseDouble(this.getOvercut().replace(',','.')));
				as.getJackLine().setCoverHeight(Double.parseDouble(this.getCovering().replace(',','.')));
				// The friction angle is parsed only for "criticalBeta"; for other types any
				// anglePhi input is ignored.
				if (calcType.equals("criticalBeta")) {
					as.getSoil().setFrictionAngle(Double.parseDouble(this.getAnglePhi().replace(',','.')));
				}
				
				// The distance is not stored on the assessment but passed to calcSubmergence as an
				// argument.
				double distanceX = Double.parseDouble(this.getDistTunnelAxis().replace(',','.'));
				Locale loc = super.getLocaleFromContext();
				log.debug("Locale from context" + loc.getLanguage());

				
				// The cast needs the returned map to be a HashMap at runtime; otherwise the
				// ClassCastException is caught below and the user gets INPUT.
				getGlobalOptions().setResult((HashMap) subService.calcSubmergence(distanceX,loc));
				
				
			} catch (Exception e) {
				// Every exception from the block ends here, is logged and sends the user back to input.
				log.error("Doubleparsing in Action went wrong!" + e.getMessage());
				// A single generic calculation message is added, not a field error, because the
				// cause could be any of the steps above.
				addErrorMessage(super.getMessageTranslator().getString
						(getLocaleFromContext(),"submergence.input.error.calculation"));
				return INPUT;
			}
			

			return SUCCESS;

		} else {
			return INPUT;
		}
	}

	
	/**
	 * Each field gets at most one error: a missing-value message when empty, otherwise a format
	 * message when it fails its pattern. Tapering and overcut are checked against
	 * POS_DOUBLE_INCL_0, the other numeric fields against POS_DOUBLE.
	 */
	public void validate() {

		
		if (ValidationHelpers.isEmpty(getTapering())) {
			addError("tapering", super.getMessageTranslator().getString 
					 (getLocaleFromContext(),"submergence.input.default.missingvalue"));
		} else if (ValidationHelpers.isInvalid(getTapering(),
				ValidationHelpers.POS_DOUBLE_INCL_0)) {
			addError("tapering",super.getMessageTranslator().getString 
					 (getLocaleFromContext(),"submergence.input.error.tapering"));
		}

		if (ValidationHelpers.isEmpty(getOvercut())) {
			addError("overcut", super.getMessageTranslator().getString 
					 (getLocaleFromContext(),"submergence.input.default.missingvalue"));
		} else if (ValidationHelpers.isInvalid(getOvercut(),
				ValidationHelpers.POS_DOUBLE_INCL_0)) {
			addError("overcut",super.getMessageTranslator().getString 
					 (getLocaleFromContext(),"submergence.input.error.overcut"));
		}
		
		
		if (ValidationHelpers.isEmpty(getTubeDiameter())) {
			addError("tubeDiameter", super.getMessageTranslator().getString 
					(getLocaleFromContext(),"submergence.input.default.missingvalue"));
		} else if (ValidationHelpers.isInvalid(getTubeDiameter(),
				ValidationHelpers.POS_DOUBLE)) {
			addError("tubeDiameter", super.getMessageTranslator().getString 
					(getLocaleFromContext(),"submergence.input.error.tubediameter"));
		}
		

		if (ValidationHelpers.isEmpty(getDistTunnelAxis())) {
			addError("distTunnelAxis", super.getMessageTranslator().getString 
					 (getLocaleFromContext(),"submergence.input.default.missingvalue"));
		} else if (ValidationHelpers.isInvalid(getDistTunnelAxis(),
				ValidationHelpers.POS_DOUBLE)) {
			addError("distTunnelAxis",super.getMessageTranslator().getString 
					 (getLocaleFromContext(),"submergence.input.error.disttunnelaxis"));
		}
		
		if (ValidationHelpers.isEmpty(getCovering())) {
			addError("covering", super.getMessageTranslator().getString 
					 (getLocaleFromContext(),"submergence.input.default.missingvalue"));
		} else if (ValidationHelpers.isInvalid(getCovering(),
				ValidationHelpers.POS_DOUBLE)) {
			addError("covering",super.getMessageTranslator().getString 
					 (getLocaleFromContext(),"submergence.input.error.covering"));
		}
		
		
		// An empty phi only counts as missing for "criticalBeta"; for other types the empty value
		// still goes on to the format check in the else branch.
		if (ValidationHelpers.isEmpty(getAnglePhi())
				&& getCalcType().equals("criticalBeta")) {
			addError("anglePhi", super.getMessageTranslator().getString 
					(getLocaleFromContext(),"submergence.input.default.missingvalue"));
		} else if (ValidationHelpers.isInvalid(getAnglePhi(),
				ValidationHelpers.POS_DOUBLE)) {
			addError("anglePhi", super.getMessageTranslator().getString 
					(getLocaleFromContext(),"submergence.input.error.anglephi"));
		}
		
	}

	
	
	public String getCovering() {
		return covering;	
	}

	public String getDistTunnelAxis() {
		return distTunnelAxis;
	}

	public void setCovering(String covering) {
		this.covering = covering;
	}

	public void setDistTunnelAxis(String distTunnelAxis) {
		this.distTunnelAxis = distTunnelAxis;
	}

	public String getAnglePhi() {
		return anglePhi;
	}

	public void setAnglePhi(String anglePhi) {
		this.anglePhi = anglePhi;
	}

	public String getOvercut() {
		return overcut;
	}

	public String getTapering() {
		return tapering;
	}

	public String getTubeDiameter() {
		return tubeDiameter;
	}

	public void setOvercut(String overcut) {
		this.overcut = overcut;
	}

	public void setTapering(String tapering) {
		this.tapering = tapering;
	}

	public void setTubeDiameter(String tubeDiameter) {
		this.tubeDiameter = tubeDiameter;
	}

	/**
	 * The calculation type both selects the assessment in initAssessment and decides whether the
	 * friction angle is read.
	 */
	public String getCalcType() {
		return calcType;
	}

	public void setCalcType(String calcBy) {
		this.calcType = calcBy;
	}

public String getAppLocale() {
	return appLocale;
}

/**
 * Set from the request before doChangeLocale, which reads it.
 */
public void setAppLocale(String appLocale) {
	this.appLocale = appLocale;
}
	
}
