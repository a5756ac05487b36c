/*
 * Web action that turns three text inputs (alpha, radius and load) into a force table. validate
 * records a field error for each input that is empty or is not an unsigned decimal. doExecute
 * returns "input" when any error exists. Otherwise it parses the strings with the user's locale
 * and has the injected CombineLoadingCond fill its TableBean. The view reads the table from that
 * shared bean after "success".
 */
package de.dallaria.cuttingforce.action;

import de.dallaria.cuttingforce.beans.CombineLoadingCond;
import de.dallaria.cuttingforce.math.helper.NumberConversion;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.Locale;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

public class CalcTableAction extends ActionSupport {

	private CombineLoadingCond _combineLoadingCond;
	/**
	 * Raw form values stay strings until doExecute, so validate can reject bad text before any
	 * parsing.
	 */
	private String _alpha;
	private String _radius;
	private String _load;
	private MessageTranslator messageTranslator;

	/**
	 * @param combineLoadingCond
	 */
	public CalcTableAction(CombineLoadingCond combineLoadingCond,
			MessageTranslator messageTranslator) {
		setCombineLoadingCond(combineLoadingCond);
		setMessageTranslator(messageTranslator);
	}

	public String getLoad() {
		return _load;
	}

	public CombineLoadingCond getCombineLoadingCond() {
		return _combineLoadingCond;
	}

	public String getAlpha() {
		return _alpha;
	}

	public String getRadius() {
		return _radius;
	}

	/**
	 * A locale stored in the session under "locale" takes precedence over the request's locale, so
	 * both number parsing and error texts follow it.
	 */
	public Locale getLocaleFromContext() {
        if (ActionContext.getSession().get("locale") != null) {
        	return (Locale) ActionContext.getSession().get("locale");
        }
        return ActionContext.getRequest().getLocale();
	}
	
	/**
	 * @return the messageTranslator
	 */
	public MessageTranslator getMessageTranslator() {
		return messageTranslator;
	}

	public void setLoad(String load) {
		_load = load;
	}

	public void setCombineLoadingCond(CombineLoadingCond combineLoadingCond) {
		_combineLoadingCond = combineLoadingCond;
	}

	public void setAlpha(String alpha) {
		_alpha = alpha;
	}

	public void setRadius(String radius) {
		_radius = radius;
	}

	/**
	 * @param messageTranslator the messageTranslator to set
	 */
	public void setMessageTranslator(MessageTranslator messageTranslator) {
		this.messageTranslator = messageTranslator;
	}

	/**
	 * Checks errors already recorded, for example by validate, and skips parsing entirely when any
	 * exist.
	 */
	public String doExecute() throws Exception {
		if (!super.getHasErrors()) {
			new NumberConversion();
			Locale locale = getLocaleFromContext();
			// The arguments follow createTable(alpha, p, radius), so the load goes in the middle.
			// The returned bean is ignored because it is the instance already reachable through
			// getCombineLoadingCond().
			getCombineLoadingCond().createTable(NumberConversion.getDouble(getAlpha(), locale),
					NumberConversion.getDouble(getLoad(), locale),
					NumberConversion.getDouble(getRadius(), locale));
			return "success";
		} else {
			return "input";
		}
	}

	/**
	 * Validiert die obligatorischen Eingabefelder p, radius, alpha
	 */
	public void validate() {
		// p,alpha u. radius sind obligatorisch
		// Validierung alpha
		Locale locale = getLocaleFromContext(); 
		// Each field is checked independently, so all three messages can appear at once. The
		// else-if gives a blank field only the "empty" message. POS_DOUBLE accepts "3", "3,5" or
		// ".5" but rejects "-1" or "1e3".
		if (ValidationHelpers.isEmpty(getAlpha())) {
			log.debug("Alpha is empty");
			getMessageTranslator();
			addError("alpha", MessageTranslator.getString(locale, "cuttingforce.errors.alphaempty"));
		} else if (ValidationHelpers.isInvalid(getAlpha(),
				ValidationHelpers.POS_DOUBLE)) {
			log.debug("Alpha is no double");
			getMessageTranslator();
			addError("alpha", MessageTranslator.getString(locale, "cuttingforce.errors.alphainvalid"));
		}
		// Validierung Radius
		if (ValidationHelpers.isEmpty(getRadius())) {
			log.debug("Radius is empty");
			getMessageTranslator();
			addError("radius", MessageTranslator.getString(locale, "cuttingforce.errors.radiusempty"));
		} else if (ValidationHelpers.isInvalid(getRadius(),
				ValidationHelpers.POS_DOUBLE)) {
			log.debug("Radius is no double");
			getMessageTranslator();
			addError("radius", MessageTranslator.getString(locale, "cuttingforce.errors.radiusinvalid"));
		}
		// Validierung Load
		if (ValidationHelpers.isEmpty(getLoad())) {
			log.debug("Load is empty");
			getMessageTranslator();
			addError("load", MessageTranslator.getString(locale, "cuttingforce.errors.loadempty"));
		} else if (ValidationHelpers.isInvalid(getLoad(),
				ValidationHelpers.POS_DOUBLE)) {
			log.debug("Load is no double");
			getMessageTranslator();
			addError("load", MessageTranslator.getString(locale, "cuttingforce.errors.loadinvalid"));
		}
	}
}
