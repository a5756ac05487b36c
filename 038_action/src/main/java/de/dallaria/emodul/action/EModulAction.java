package de.dallaria.emodul.action;

import de.dallaria.emodul.beans.calculation.EModulData;
import de.dallaria.emodul.beans.view.WebView;

import org.apache.log4j.Logger;

import webwork.action.ActionSupport;

/**
 * Simple ActionSupport class which implements some helper methods
 * used by the other application actions.
 */

public abstract class EModulAction extends ActionSupport
{
	/** Log4j */
	static final public Logger log = Logger.getLogger(EModulAction.class);
	
	/** This stores the current data in the session */
	private EModulData _eModulData;
	
	/** Holds references to all important Webwork view beans */
	private WebView _webView;
	
	public EModulAction(EModulData myEModulData, WebView myWebView)
	{
		setEModulData(myEModulData);
		setWebView(myWebView);
	}
	
	/**
	 * @return	class-wide e-modul data
	 */
	public EModulData getEModulData()
	{
		return _eModulData;
	}
	
	/**
	 * @return	Returns a class-wide webView representation of this app
	 */
	public WebView getWebView()
	{
		return _webView;
	}
	
	/**
	 * Returns boolean value if graph is to be displayed or not.
	 * Conditions for graph being displayed:
	 * <ul>
	 * <li>a sigma has been entered (biggest sigma entered is not -1)
	 * <li>biggest sigma entered is at least sigmaMax
	 * </ul>
	 * @return true if graph can be displayed with the according data
	 */
	public boolean getGraphEnabled()
	{
		EModulData emd = getEModulData();
		// -1 marks that no sigma has been entered yet. The first test is needed because sigmaMax
		// can also be -1 (doRemove sets it), and then -1 >= -1 alone would pass.
		if (emd.getBiggestSigmaEntered() != -1 && emd.getBiggestSigmaEntered() >= emd.getSigmaMax())
		{
			log.debug("******** GRAPH ENABLED *********");
			return true;
		}
		else
		{
			log.debug("******** GRAPH NOT ENABLED *********");
			return false;
		}
	}
	
	/**
	 * Returns the current time in milli seconds since 01.01.1970
	 * @return String with current time in milliseconds
	 */
	public String getTime()
	{
		// Epoch milliseconds as decimal text, so each call yields a new value.
		return String.valueOf(System.currentTimeMillis());
	}
	
	public void setEModulData(EModulData myData)
	{
		_eModulData = myData;
	}
	
	public void setWebView(WebView myWebView)
	{
		_webView = myWebView;
	}
	
	/**
	 * Attaches the data managed in the session to the web view.
	 */
	public void attachData()
	{
		EModulData emd = getEModulData();
		log.debug("EModulData: " + emd);
		WebView webview = getWebView();
		// Needs both EModulData and WebView set; subclasses call this in their constructor only
		// after super() has stored them.
		emd.attach(webview);
	}
}
