package de.dallaria.drawdown.action;

import de.dallaria.drawdown.util.NumberConversion;
import de.dallaria.drawdown.util.ValidationUtils;
import de.dallaria.drawdown.web.SimpleSelectionBean;
import de.dallaria.drawdown.web.ValueLabelBinding;
import de.dallaria.drawdown.well.ReplacementWell;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.text.ParseException;

import org.apache.log4j.Logger;

/**
 * <code>DrawdownReplacementWellFluidQuantAction</code> is a
 * <code>GeneralDrawdownAction</code> that handles input during the wizard
 * to choose the replacement well fluid quantity
 * 
 * @see de.dallaria.drawdown.action.GeneralDrawdownAction
 */
public class DrawdownReplacementWellFluidQuantAction extends
		GeneralDrawdownAction {

	private static final long		serialVersionUID	= -1328042852415842451L;
	public static final Logger		log					= Logger.getLogger(DrawdownReplacementWellFluidQuantAction.class);

	private String					goOn;												// stores
																						// the
																						// goOn
																						// ProjectTree
																						// action
	private String					goBack;												// stores
																						// the
																						// goBack
																						// ProjectTree
																						// action
	private String					replWellFluidQuantRadio;
	private String					replWellFluidQuant;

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
	 * Returns the replacement well fluid quantity
	 * 
	 * @return replWellFluidQuant
	 */
	public String getReplWellFluidQuant() {
	
		return this.replWellFluidQuant;
	}

	public String getReplWellFluidQuantRadio() {
	
		return this.replWellFluidQuantRadio;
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
	 * Sets the replacement well fluid quantity
	 * 
	 * @param replWellFluidQuant
	 */
	public void setReplWellFluidQuant(String replWellFluidQuant) {
	
		this.replWellFluidQuant = replWellFluidQuant;
	}

	public void setReplWellFluidQuantRadio(String replWellFluidQuantRadio) {
	
		this.replWellFluidQuantRadio = replWellFluidQuantRadio;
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

		if(goBack != null){

			log.debug("returned GOBACK");
			return "GOBACK";
		}
		else if(goOn != null){

			// INPUT PROCESSING
			getInputData().put("replWellFluidQuantRadio", replWellFluidQuantRadio);
			getInputData().put("replWellFluidQuant", replWellFluidQuant);

			validate();

			if(!getHasErrors()){

				// CALCULATIONS
				ReplacementWell rw = this.getDrawdown().getReplWell();
				// Only the variable for the selected radio option is filled; the others stay 0.
				double wellFluidQuant = 0;
				double wellFluidQuantWeyrauch = 0;
				double wellFluidQuantChosen = 0;
				try{
					// DEFAULT and WEYRAUCH read back the result strings that
					// DrawdownReplacementWellRangeAction wrote with getScientific. The chosen
					// quantity therefore has the precision of that text, not of the original
					// double. A radio value other than the three leaves the chosen quantity
					// unchanged and still proceeds.
					if(replWellFluidQuantRadio.toUpperCase().equals("DEFAULT")){

						wellFluidQuant = NumberConversion.parseScientific(this.getResults().get(
								"replWellFluidQuant").toString());
						rw.setFluidQuantChosen(wellFluidQuant);
						// The text itself is stored as well as the parsed value, so later pages
						// show exactly the string that was picked.
						getInputData().put("replWellFluidQuantChosen", this.getResults().get("replWellFluidQuant").toString());
					}
					else if(replWellFluidQuantRadio.toUpperCase().equals("WEYRAUCH")){

						wellFluidQuantWeyrauch = NumberConversion.parseScientific(this.getResults().get(
								"replWellFluidQuantWeyrauch").toString());
						rw.setFluidQuantChosen(wellFluidQuantWeyrauch);
						getInputData().put("replWellFluidQuantChosen", this.getResults().get("replWellFluidQuantWeyrauch").toString());
					}
					else if(replWellFluidQuantRadio.toUpperCase().equals("USER")){

						wellFluidQuantChosen = NumberConversion.parseScientific(replWellFluidQuant);
						rw.setFluidQuantChosen(wellFluidQuantChosen);
						getInputData().put("replWellFluidQuantChosen", replWellFluidQuant);
					}
				}
				catch(ParseException e){

					// Exception never will occur, because of validation
				}

				// supply a beans that contains the pipe diameter / wall
				// thickness combinations
				SimpleSelectionBean fppb = new SimpleSelectionBean();
				// The array size must equal the number of entries, here indexes 0 to 10. Index 0
				// is the "CHOOSE" placeholder and index 1 lets the user enter their own pipe. The
				// wall thickness in each label is fixed text with a decimal comma; only the
				// abbreviation before it is translated.
				ValueLabelBinding[] fppBindings = new ValueLabelBinding[11];

				fppBindings[0] = new ValueLabelBinding("CHOOSE", MessageTranslator.getString(
						getLocale(),
						"drawdown.input.select.choose"));
				fppBindings[1] = new ValueLabelBinding("USER", MessageTranslator.getString(getLocale(), "drawdown.input.select.filterpipeuser"));
				fppBindings[2] = new ValueLabelBinding("DN150", "DN150 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.value.wellwallthicknessshort") + " 7,5 mm)");
				fppBindings[3] = new ValueLabelBinding("DN175", "DN175 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.value.wellwallthicknessshort") + " 8,5 mm)");
				fppBindings[4] = new ValueLabelBinding("DN200", "DN200 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.value.wellwallthicknessshort") + " 10,0 mm)");
				fppBindings[5] = new ValueLabelBinding("DN250", "DN250 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.value.wellwallthicknessshort") + " 12,5 mm)");
				fppBindings[6] = new ValueLabelBinding("DN300", "DN300 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.value.wellwallthicknessshort") + " 14,5 mm)");
				fppBindings[7] = new ValueLabelBinding("DN350", "DN350 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.value.wellwallthicknessshort") + " 17,5 mm)");
				fppBindings[8] = new ValueLabelBinding("DN400", "DN400 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.value.wellwallthicknessshort") + " 19,5 mm)");
				fppBindings[9] = new ValueLabelBinding("DN500", "DN500 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.value.wellwallthicknessshort") + " 20,0 mm)");
				fppBindings[10] = new ValueLabelBinding("DN600", "DN600 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.value.wellwallthicknessshort") + " 18,5 mm)");

				fppb.setValueLabelBindings(fppBindings);
				// The bean is put into the input data so that the next page can render this
				// selection.
				getInputData().put("filteringPipePreselectionBean", fppb);

				// supply a bean that contains the filtering layer thickness
				// and its limits
				SimpleSelectionBean fltsb = new SimpleSelectionBean();
				// The four entries are the placeholder, the user entry, and the fixed minimum 75
				// and maximum 250 under the keys A_75 and B_250.
				ValueLabelBinding[] fltBindings = new ValueLabelBinding[4];

				fltBindings[0] = new ValueLabelBinding("CHOOSE", MessageTranslator.getString(
						getLocale(),
						"drawdown.input.select.choose"));
				fltBindings[1] = new ValueLabelBinding("USER", MessageTranslator.getString(getLocale(), "drawdown.input.select.user"));
				fltBindings[2] = new ValueLabelBinding("A_75", "75 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.select.minimum") + ")");
				fltBindings[3] = new ValueLabelBinding("B_250", "250 ("
						+ MessageTranslator.getString(getLocale(), "drawdown.input.select.maximum") + ")");

				fltsb.setValueLabelBindings(fltBindings);
				getInputData().put("filteringLayerThicknessSelectionBean", fltsb);

				log.debug("returned SUCCESS");
				return "success";
			}	
		}

		log.debug("returned INPUT");
		return "input";
	}

	@Override
	/**
	 * Validates the chosen input of the replacement well fluid quantity
	 */
	public void validate() {

		// Only the USER option is checked here. DEFAULT and WEYRAUCH take their values from
		// results written by the previous step. Validation uses the same parseScientific call as
		// execute(), so any text accepted here also parses there.
		if(replWellFluidQuantRadio.toUpperCase().equals("USER")){

			if(ValidationUtils.isEmpty(replWellFluidQuant)){

				addError(
						"replWellFluidQuant",
						MessageTranslator.getString(getLocale(), "drawdown.error.required.replwellfluidquant"));
			}
			else{
				
				try{
					NumberConversion.parseScientific(replWellFluidQuant);
				}
				catch(ParseException e){					

					addError("replWellFluidQuant", MessageTranslator.getString(
							getLocale(),
							"drawdown.error.invalid.replwellfluidquant"));
				}
			}
		}
	}
}
