package de.dallaria.seepage.web.actions;

import de.dallaria.unitracc.util.ValidationUtil;
import de.evsaria.unitracc.i18n.MessageTranslator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action to set the current input level.
 * 
 * 
 */
public class SeepageInputLevelAction extends SeepageBaseAction {

// ------------------------------------- Class Attributes ---------------------------------------

    /**
	 * The SVUID.
	 */
	private static final long serialVersionUID = 1L;

// ------------------------------------ Instance Attributes -------------------------------------

	/**
	 * Logger.
	 */
	private static final Log log = LogFactory.getLog(SeepageInputLevelAction.class);
	
	/**
	 * Stores the input level the user has chosen.
	 */
	private String inputLevel;

// ----------------------------------------- Methods --------------------------------------------

	public String execute() {
		
		validate();
		if (!getHasErrors()) {
			// Parsing is safe only because validate() has accepted the string as a non-negative
			// integer. execute() calls validate() itself before it relies on that.
			int level = Integer.parseInt(this.getInputLevel());
			this.log.debug("inputLevel set to: " + level);
			
			// Level 0 leaves the connected-area edit mode as it was.
			if (level > 0) {
				// When an input level above 0 is chosen, the connected area editing mode
				// must be turned off.
				this.getSessionAttribs().getConnectedAreas().setEditConnectedArea(false);
			}
			this.getSessionAttribs().setInputLevel(level);
			this.log.debug("returned: success");
			return "success";
		} else {
			this.log.debug("returned: input");
			// The session input level is not changed when validation fails.
			return "input";
		}
	}

	/**
	 * Validation of input paramter.
	 */
	public void validate() {
		// The empty check comes first, so the field gets at most one error message.
		if (ValidationUtil.isEmpty(this.getInputLevel())) {
			this.addError("inputLevel", MessageTranslator.getString(this.getLocale(), "seepage.text.reqparam.empty"));
		} else if (ValidationUtil.isInvalid(this.getInputLevel(), ValidationUtil.POS_INTEGER_INCL_0)) {
			this.addError("inputLevel", MessageTranslator.getString(this.getLocale(), "seepage.text.reqparam.invalid"));
		}
	}

// ------------------------------------ Getter and Setter ---------------------------------------

	/**
	 * This parameter contains the value of the input level.
	 * @return The inputLevel to get.
	 */
	public String getInputLevel() {
		return this.inputLevel;
	}

	/**
	 * This parameter contains the value of the input level.
	 * @param inputLevel The inputLevel to set.
	 */
	public void setInputLevel(String inputLevel) {
		this.inputLevel = inputLevel;
		this.log.debug("Attribute \"this.inputLevel\" set to: " + inputLevel);
	}

}
