package de.dallaria.emodul.action;

import de.dallaria.emodul.beans.calculation.EModulData;
import de.dallaria.emodul.beans.view.WebView;
import de.dallaria.emodul.util.SessionValues;

import org.apache.log4j.Logger;

public class DrawGraphAction extends EModulAction
{
	/** Log4j */
	static final public Logger log = Logger.getLogger(DrawGraphAction.class);
	
	private SessionValues _sessionValues;
	
	/**
	 * @param myEModulData
	 * @param myWebView
	 * @param myValues
	 */
	public DrawGraphAction(EModulData myEModulData, WebView myWebView, SessionValues myValues)
	{
		super(myEModulData, myWebView);
		setSessionValues(myValues);
	}

	/**
	 * @return Returns the _sessionValues.
	 */
	public SessionValues getSessionValues()
	{
		return _sessionValues;
	}

	/**
	 * @param myValues The _sessionValues to set.
	 */
	public void setSessionValues(SessionValues myValues)
	{
		_sessionValues = myValues;
	}

	/**
	 * Draws the graph to the screen by re-loading the graph-viewlet
	 */
	public String doExecute()
	{
		// Save flag that graph should be displayed
		if (getGraphEnabled())
		{
			// The flag is only ever set here and never cleared, so when the graph is not enabled
			// the session keeps whatever flag it already held.
			getSessionValues().setShowGraph("true");
			log.debug("*** Graph should be shown ***");
		}
		
		return SUCCESS;
	}	

}
