package de.dallaria.drawdown.action;

import de.dallaria.drawdown.calculation.DrawdownCalculationService;
import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

/**
 * <code>DrawdownLoweringConfidenceAction</code> is a
 * <code>GeneralDrawdownAction</code> that handles input during the wizard
 * to define a lowering confidence
 * 
 * @see de.dallaria.drawdown.action.GeneralDrawdownAction
 */

public class DrawdownLoweringConfidenceAction extends
		GeneralDrawdownAction {

	private static final long			serialVersionUID	= -8343476383304457167L;
	public static final Logger			log					= Logger.getLogger(DrawdownLoweringConfidenceAction.class);

	/**
	 * A new service is created on each successful submit, so this field only holds the one from
	 * the latest calculation.
	 */
	private DrawdownCalculationService	calcServ;
	private String						goOn;												// stores
																							// the
																							// goOn
																							// ProjectTree
																							// action
	private String						goBack;												// stores
																							// the
																							// goBack
																							// ProjectTree
																							// action
	private String						gwLoweringConfidenceChoice;
	private String						gwLoweringConfidenceChoiceSubmit;
	private String						gwLoweringConfidence;

	/**
	 * Returns the goBack ProjectTree action
	 */
	public String getGoBack() {

		return this.goBack;
	}

	/**
	 * Returns the goOn ProjectTree action
	 */
	public String getGoOn() {

		return this.goOn;
	}

	/**
	 * Returns the lowering confidence in meters
	 */
	public String getGwLoweringConfidence() {

		return gwLoweringConfidence;
	}

	public String getGwLoweringConfidenceChoice() {

		return gwLoweringConfidenceChoice;
	}

	public String getGwLoweringConfidenceChoiceSubmit() {

		return gwLoweringConfidenceChoiceSubmit;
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

	/**
	 * Sets the lowering confidence in meters
	 * 
	 * @param gwLoweringConfidence
	 *            lowering confidence in meters
	 */
	public void setGwLoweringConfidence(String gwLoweringConfidence) {

		this.gwLoweringConfidence = gwLoweringConfidence;
	}

	public void setGwLoweringConfidenceChoice(String gwLoweringConfidenceChoice) {

		this.gwLoweringConfidenceChoice = gwLoweringConfidenceChoice;
	}

	public void setGwLoweringConfidenceChoiceSubmit(String gwLoweringConfidenceChoiceSubmit) {

		this.gwLoweringConfidenceChoiceSubmit = gwLoweringConfidenceChoiceSubmit;
	}

	@Override
	/**
	 * Process the input and forwards the input data depending on the chosen tree
	 * item to the corresponding view or redirects to the starting view in case of
	 * invalid input. Redirects to the next input page in case of valid input, or
	 * when using the "goOn" project tree item
	 * 
	 * @return String to specify the next action to redirect
	 */
	public String execute() {

		// goBack is checked first. If both goBack and goOn are set, the request goes back without
		// storing or validating input. If neither is set, "input" is returned.
		if(goBack != null){

			log.debug("returned GOBACK");
			return "GOBACK";
		}
		else if(goOn != null){

			// INPUT PROCESSING
			getInputData().put("gwLoweringConfidenceChoice", gwLoweringConfidenceChoice);
			// Both values are stored before validation, so they survive an "input" result and can
			// be shown again.
			getInputData().put("gwLoweringConfidence", gwLoweringConfidence);

			validate();

			if(!getHasErrors()){

				// CALCULATIONS

				double gwlc = 0;
				try{
					// This parse only runs after validate() has accepted the text as a positive
					// double.
					gwlc = NumberConversion.getDouble(gwLoweringConfidence);
					getDrawdown().getBuildingPit().setLoweringConfidence(gwlc);
				}
				catch(ParseException e){

					// Exception never will occur, because of validation
				}

				// perform the level 2 calculation
				calcServ = new DrawdownCalculationService(DrawdownCalculationService.LEVEL_TWO);
				// The level two calculation runs after the confidence is set on the building pit,
				// so the results read below reflect it.
				calcServ.calculate(this.getDrawdown());				

				// write the results of the lowering
				getResults().put(
						"gwLowering",
						NumberConversion.getDoubleAsString(getDrawdown().getBuildingPit().getLowering()));
				
				// write the filling level in the center of the building pit
				getResults().put(
						"gwFillingLevelCenter",
						NumberConversion.getDoubleAsString(getDrawdown().getBuildingPit().getBuildingGround().getGroundwaterDepthBuildingPitCenter()));
				
				// check if the groundwater reaches the surface
				if(getDrawdown().getBuildingPit().getBuildingGround().getGroundwaterDepthBuildingPitCenter() <= 0){

					// A center depth of zero or less means the groundwater reaches the surface.
					// The lowering and filling level results are already written at this point,
					// but no mode-specific results are.
					log.debug("returned WARNING");
					return "WARNING";
				}		

				// circular building pit
				if(getDrawdown().getDrawdownMode() == 1){

					// Mode 1 was set for CIRC by DrawdownBuildingPitTypeAction. A mode other than
					// 1 or 2 reaches "input" even though there are no errors.
					getResults().put(
							"replWellRadiusRangeSichardtRatio",
							NumberConversion.getDoubleAsString(getDrawdown().getReplWell().getRadiusRangeRatio()));
					getResults().put(
							"replWellRangeSichardt",
							NumberConversion.getDoubleAsString(getDrawdown().getReplWell().getRange()));
					getResults().put(
							"replWellRangeWeber",
							NumberConversion.getDoubleAsString(getDrawdown().getReplWell().getRangeCorr()));

					// The recommendation changes at 0.4. For example, a ratio of 0.4 recommends
					// SICHARDT and 0.41 recommends WEBER. These keys are the radio values that
					// DrawdownReplacementWellRangeAction accepts.
					if(getDrawdown().getReplWell().getRadiusRangeRatio() <= 0.4){

						// if the radiusRangeRatio is less or equal 0.4, then
						// the recommendation of a range is done by sichardt's
						// formula
						getResults().put("replWellRangeRecommend", "SICHARDT");
					}
					else{

						// if the radiusRangeRatio is greater 0.4, then the
						// recommendation of a range is done by weber's formula
						getResults().put("replWellRangeRecommend", "WEBER");
					}

					log.debug("returned SUCCESS");
					return "success";
				}
				// rectangular building pit
				else if(getDrawdown().getDrawdownMode() == 2){

					log.debug("returned RADIUS");
					return "RADIUS";
				}
			}
		}

		log.debug("returned INPUT");
		return "input";
	}

	@Override
	/**
	 * Validates the chosen option of the lowering confidence
	 */
	public void validate() {

		if(ValidationUtils.isEmpty(gwLoweringConfidence)){

			addError(
					"gwLoweringConfidence",
					MessageTranslator.getString(getLocale(), "drawdown.error.required.gwloweringconfidence"));
		}
		else if(ValidationUtils.isInvalid(gwLoweringConfidence, ValidationUtils.POS_DOUBLE)){

			addError(
					"gwLoweringConfidence",
					MessageTranslator.getString(getLocale(), "drawdown.error.invalid.gwloweringconfidence"));
		}
		else{

			double loweringConfidence = 0;
			double loweringConfidenceRange = 0;

			try{
				loweringConfidence = NumberConversion.getDouble(gwLoweringConfidence);
				// "loweringConfidenceRange" must already be in the input data from an earlier
				// step, since toString() is called on it directly.
				loweringConfidenceRange = NumberConversion.getDouble(getInputData().get(
						"loweringConfidenceRange").toString());
			}
			catch(ParseException e){

				// parse errors are ignored, the values stay 0
			}

			// The confidence must be strictly below the range. With a range of 2.0, an input of
			// 2.0 is rejected and 1.99 passes. The range is passed to the message as its argument.
			if(loweringConfidence >= loweringConfidenceRange){

				addError(
						"gwLoweringConfidence",
						MessageTranslator.getString(
								getLocale(),
								"drawdown.error.limitexceeded.gwloweringconfidence",
								new Object[] { NumberConversion.getDoubleAsString(loweringConfidenceRange) }));
			}
		}
	}
}
