package de.dallaria.emodul.action;

import de.dallaria.emodul.beans.calculation.EModulData;
import de.dallaria.emodul.beans.view.WebView;
import de.dallaria.pipejackingforceadv.util.NumberConversion;
import de.dallaria.emodul.util.SessionValues;
import de.dallaria.pipejackingforceadv.util.ValidationHelper;

import org.apache.log4j.Logger;

/**
 * This action class sets the value of sigmaMax, the maximum stress of the material,
 * denoted sigma 0.
 */

public class SetSigmaMaxAction extends EModulAction
{
	/** Log4j */
	static final public Logger log = Logger.getLogger(SetSigmaMaxAction.class);

	/** Holds information about sigmaMax being entered or not */
	private SessionValues _sessionValues;
	
	/** String way to communicate the maximum stress of the member */
	private String _sigmaMax;
	
	/** Selected entry for the maximum stress; the value follows the last "_" */
	private String _sigmaMaxSel;
		

	/** Stores the session values */
	public SetSigmaMaxAction(EModulData myEModulData, WebView myWebView, SessionValues mySessionValues)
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
	 * Return the value for sigmaMax which should be set. If an entry has been
	 * selected, the value is taken from there. If not, the entered sigmaMax
	 * value is taken.
	 * @return Returns the sigmaMax.
	 */
	public String getSigmaMax()
	{
		// If an entry has been selected, extract the value from it
		if (getSigmaMaxSel() != null && !getSigmaMaxSel().equals(""))
		{
			// A selection takes precedence over typed text. Only the part after the last
			// underscore is the value, e.g. "opt_a_32.5" gives "32.5"; text without an underscore
			// is used whole.
			String sMaxSel = getSigmaMaxSel();
			// Reading the value clears the typed field whenever a selection is present, so this
			// getter changes state and the selection wins on every later call.
			setSigmaMax("");
			if (sMaxSel.indexOf("_") >= 0)
				return sMaxSel.substring(sMaxSel.lastIndexOf("_") + 1);
			else
				return sMaxSel;
		}
		return _sigmaMax;
	}
	
	/**
	 * Return the selected entry for sigmaMax.
	 * @return Returns the sigmaMaxSel.
	 */
	public String getSigmaMaxSel()
	{
		return _sigmaMaxSel;
	}
	
	/** Sets class-wide session values */
	public void setSessionValues(SessionValues mySessionValues)
	{
		_sessionValues = mySessionValues;
	}

	/** Sets the attribute _sigmaMax by the Webwork framework.
	 * @param mySigmaMax The sigmaMax to set.
	 */
	public void setSigmaMax(String mySigmaMax)
	{
		_sigmaMax = mySigmaMax;
	}
	
	/** Sets the attribute _sigmaMaxSel by the Webwork framework.
	 * @param mySigmaMaxSel The sigmaMaxSel to set.
	 */
	public void setSigmaMaxSel(String mySigmaMaxSel)
	{
		_sigmaMaxSel = mySigmaMaxSel;
	}
	
	/**
	 * Sets the value for sigmaMax
	 */
	public String doExecute() throws Exception
	{
		// Leave method when form fields contain errors
		validate();
		// Errors return SUCCESS as well; sigmaMax and its session flag then keep their previous
		// values.
		if (getHasErrors())
			return SUCCESS;
		
		NumberConversion conv = new NumberConversion();
		
		// Input fields have correct values		
		EModulData emd = getEModulData();
		// getSigmaMax also ran during validate; both calls give the same value because the
		// selection does not change in between.
		emd.setSigmaMax(conv.getDouble(getSigmaMax()));
		
		// Store flag in sessionValues that sigmaMax has been set
		getSessionValues().setSigmaMaxEntered("true");
		
		// Store the selected entry
		getSessionValues().setSigmaMaxSel(getSigmaMaxSel());
		
		// Reset "show Graph" due to the lack of information to make the necessary calculations
		if (!getGraphEnabled())
			getSessionValues().setShowGraph(null);

		return SUCCESS;
	}
	
	/**
	 * Validates the input for correctness.
	 */
	public void validate()
	{
		// Test if the input value is correct
		if (ValidationHelper.isEmpty(getSigmaMax()))
		{	
			addError("sigmaMax", "Die maximal zul\u00e4ssige Betondruckspannung muss angegeben werden.");
			// Empty and invalid are exclusive here, so at most one error is added. Empty input
			// clears the view field; invalid input is echoed back.
			getWebView().setSigmaMax(null);
		}
		else if (ValidationHelper.isInvalid(getSigmaMax(), ValidationHelper.POS_DOUBLE))
		{
			addError("sigmaMax", "Die maximal zul\u00e4ssige Betondruckspannung ist ung\u00fcltig.");
			getWebView().setSigmaMax(getSigmaMax());
		}
	}

}
