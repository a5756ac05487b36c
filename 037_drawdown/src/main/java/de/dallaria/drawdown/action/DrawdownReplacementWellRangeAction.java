package de.dallaria.drawdown.action;

import de.dallaria.drawdown.calculation.DrawdownCalculationService;
import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.dallaria.drawdown.well.ReplacementWell;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

/**
 * <code>DrawdownReplacementWellRangeAction</code> is a
 * <code>GeneralDrawdownAction</code> that handles input during the wizard
 * to choose the replacement wells range
 * 
 * @see de.dallaria.drawdown.action.GeneralDrawdownAction
 */
public class DrawdownReplacementWellRangeAction extends
		GeneralDrawdownAction {

	private static final long			serialVersionUID	= 2783563563949230026L;
	public static final Logger			log					= Logger.getLogger(DrawdownReplacementWellRangeAction.class);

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
	private String						replWellRangeRadio;
	private String						replWellRange;

	/**
	 * Returns the goBack ProjectTree action
	 * 
	 * @return goBack
	 */
	public String getGoBack() {

		return this.goBack;
	}

	/**
	 * Returns the goOn ProjectTree action
	 * 
	 * @return goOn
	 */
	public String getGoOn() {

		return this.goOn;
	}

	/**
	 * Returns the replacement wells range in [m]
	 * 
	 * @return replWellRange
	 */
	public String getReplWellRange() {

		return this.replWellRange;
	}

	public String getReplWellRangeRadio() {

		return this.replWellRangeRadio;
	}

	/**
	 * Sets the goBack String
	 * 
	 * @param goBack
	 */
	public void setGoBack(String goBack) {

		this.goBack = goBack;
	}

	/**
	 * Sets the goOn String
	 * 
	 * @param goOn
	 */
	public void setGoOn(String goOn) {

		this.goOn = goOn;
	}

	/**
	 * Sets the replacement wells range in [m]
	 * 
	 * @param replWellRange
	 */
	public void setReplWellRange(String replWellRange) {

		this.replWellRange = replWellRange;
	}

	public void setReplWellRangeRadio(String replWellRangeRadio) {

		this.replWellRangeRadio = replWellRangeRadio;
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

		// goBack takes precedence over goOn, and then no input is stored or validated.
		if(goBack != null){

			log.debug("returned GOBACK");
			return "GOBACK";
		}
		else if(goOn != null){

			// INPUT PROCESSING
			getInputData().put("replWellRangeRadio", replWellRangeRadio);
			getInputData().put("replWellRange", replWellRange);

			validate();

			if(!getHasErrors()){

				// CALCULATIONS
				ReplacementWell rw = this.getDrawdown().getReplWell();
				double wellRange = 0;
				double wellRangeCorr = 0;
				double wellRangeChosen = 0;
				try{
					// SICHARDT and WEBER match the recommendation keys written by
					// DrawdownLoweringConfidenceAction. Their values are read back from the
					// strings that action formatted with getDoubleAsString. A radio value other
					// than the three leaves the chosen range unchanged.
					if(replWellRangeRadio.toUpperCase().equals("SICHARDT")){

						wellRange = NumberConversion.getDouble(this.getResults().get("replWellRangeSichardt").toString());
						rw.setRangeChosen(wellRange);
						getInputData().put("replWellRangeChosen", this.getResults().get("replWellRangeSichardt").toString());
					}
					else if(replWellRangeRadio.toUpperCase().equals("WEBER")){

						wellRangeCorr = NumberConversion.getDouble(this.getResults().get("replWellRangeWeber").toString());
						rw.setRangeChosen(wellRangeCorr);
						getInputData().put("replWellRangeChosen", this.getResults().get("replWellRangeWeber").toString());
					}
					else if(replWellRangeRadio.toUpperCase().equals("USER")){

						wellRangeChosen = NumberConversion.getDouble(replWellRange);
						rw.setRangeChosen(wellRangeChosen);
						getInputData().put("replWellRangeChosen", replWellRange);
					}
				}
				catch(ParseException e){

					// Exception never will occur, because of validation
				}

				// perform the level 3 calculation
				calcServ = new DrawdownCalculationService(DrawdownCalculationService.LEVEL_THREE);
				// The level three calculation runs after the chosen range is set on the
				// replacement well, so the ratio and quantities read below follow from that
				// choice.
				calcServ.calculate(this.getDrawdown());

				// write the results of the fluid quantity
				// concerning the chosen wells range
				getResults().put(
						"replWellRadiusRangeChosenRatio",
						NumberConversion.getDoubleAsString(getDrawdown().getReplWell().getRadiusRangeRatio()));
				// These quantities are formatted with getScientific.
				// DrawdownReplacementWellFluidQuantAction parses them back with parseScientific,
				// so the two calls must stay paired.
				getResults().put(
						"replWellFluidQuant",
						NumberConversion.getScientific(getDrawdown().getReplWell().getFluidQuant()));
				getResults().put(
						"replWellFluidQuantWeyrauch",
						NumberConversion.getScientific(getDrawdown().getReplWell().getFluidQuantWeyrauch()));

				// The limit here is 0.5, not the 0.4 used for the range. A ratio of 0.5 recommends
				// DEFAULT and 0.51 recommends WEYRAUCH; both names are radio values of the fluid
				// quantity step.
				if(getDrawdown().getReplWell().getRadiusRangeRatio() <= 0.5){

					// if the radiusRangeRatio is less or equal 0.5, then
					// the default fluid quantity is recommended
					getResults().put("replWellFluidQuantRecommend", "DEFAULT");
				}
				else{

					// if the radiusRangeRatio is greater 0.5, then the
					// fluid quantity by weyrauch's formula is recommended
					getResults().put("replWellFluidQuantRecommend", "WEYRAUCH");
				}

				log.debug("returned SUCCESS");
				return "success";
			}
		}

		log.debug("returned INPUT");
		return "input";
	}

	@Override
	/**
	 * Validates the chosen input of the replacement wells range
	 */
	public void validate() {

		// Only the USER option is checked here. A user range must be present and a positive
		// double; the other options take their values from stored results.
		if(replWellRangeRadio.toUpperCase().equals("USER")){

			if(ValidationUtils.isEmpty(replWellRange)){

				addError(
						"replWellRange",
						MessageTranslator.getString(getLocale(), "drawdown.error.required.replwellrange"));
			}
			else if(ValidationUtils.isInvalid(replWellRange, ValidationUtils.POS_DOUBLE)){

				addError(
						"replWellRange",
						MessageTranslator.getString(getLocale(), "drawdown.error.invalid.replwellrange"));
			}
		}
	}
}
