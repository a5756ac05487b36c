package de.dallaria.emodul.action;

import de.dallaria.emodul.beans.calculation.EModulData;
import de.dallaria.emodul.beans.view.WebView;
import de.dallaria.pipejackingforceadv.util.NumberConversion;
import de.dallaria.emodul.util.SessionValues;
import de.dallaria.pipejackingforceadv.util.ValidationHelper;

import org.apache.log4j.Logger;

/**
* This action class sets the value of selSigma, the stress on the outer edge of a 
* member.
*/

public class SetSelSigmaAction extends EModulAction
{
	/** Log4j */
	static final private Logger log = Logger.getLogger(SetSelSigmaAction.class);
	
	/** String attribute which has to be read from the text field */
	private String _selSigma;
	
	/** Stores information if selSigma has been set */
	private SessionValues _sessionValues;
	

	/** Stores the session values */
	public SetSelSigmaAction(EModulData myEModulData, WebView myWebView, SessionValues mySessionValues)
	{
		super(myEModulData, myWebView);
		setSessionValues(mySessionValues);
	}

	/**
	 * @return	session values which should be held in the session
	 */
	public SessionValues getSessionValues()
	{
		return _sessionValues;
	}
	
	/**
	 * Return the value for selSigma which should be set.
	 * @return Returns the selSigma.
	 */
	public String getSelSigma()
	{
		return _selSigma;
	}
	
	/** Sets class-wide session values */
	public void setSessionValues(SessionValues mySessionValues)
	{
		_sessionValues = mySessionValues;
	}

	/** Sets the attribute _selSigma by the Webwork framework.
	 * @param mySelSigma The selSigma to set.
	 */
	public void setSelSigma(String mySelSigma)
	{
		_selSigma = mySelSigma;
	}
	
	/**
	 * Sets the value for selSigma
	 */
	public String doExecute() throws Exception
	{
		// Leave method when input fields contain errors
		validate();
		// Errors return SUCCESS as well, not INPUT; selSigma and its session flag then keep their
		// previous values.
		if (getHasErrors())
			return SUCCESS;
		
		EModulData emd = getEModulData();
					
		// Input fields have correct values
		NumberConversion conv = new NumberConversion();
		// Reached only when validate added no error, so the text passed both the empty and the
		// POS_DOUBLE_INCL_0 checks.
		emd.setSelSigma(conv.getDouble(getSelSigma()));
		
		// Store flag in sessionValues if the selSigma has been set -> show the max dehnung
		getSessionValues().setSelSigmaEntered("true");

		return SUCCESS;
	}
	
	
	/**
	 * Validates the input for correctness.
	 */
	public void validate()
	{
		// Test if the input value is correct
		if (ValidationHelper.isEmpty(getSelSigma()))
		{
			addError("selSigma", "Die Vorbelastung am Rand muss angegeben werden.");
			// Empty input clears the field in the view.
			getWebView().setSelSigma(null);
		}
		if (ValidationHelper.isInvalid(getSelSigma(), ValidationHelper.POS_DOUBLE_INCL_0))
		{
			addError("selSigma", "Die Vorbelastung am Rand ist ung\u00fcltig.");
			// The rejected text is handed back to the view so the form shows what was typed.
			getWebView().setSelSigma(getSelSigma());
		}
	}
}
