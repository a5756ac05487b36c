package de.evsaria.unitracc.menue.beans;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class abstracts the menue structure in the application.
 * Menues are put together in the UserNavigation class.
 *
 */
public class Menue
{
	private static Log _log = LogFactory.getLog(Menue.class);
	/**
	 * The list starts empty, so addMenue works without a prior setMenues call.
	 */
	private List _menues = new ArrayList();
	private String _url;
	private String _target;
	private String _displayName;

	
	/**
	 * Getter and setter methods
	 */
	public String getUrl()
	{
		return _url;
	}

	public List getMenues()
	{
		return _menues;
	}

	public String getTarget()
	{
		return _target;
	}

	public String getDisplayName()
	{
		return _displayName;
	}

	public void setUrl(
			String url)
	{
		this._url = url;
	}

	public void setMenues(List menues)
	{
		this._menues = menues;
	}

	public void setTarget(
			String target)
	{
		this._target = target;
	}

	public void setDisplayName(String displayName)
	{
		this._displayName = displayName;
	}
	
	/**
	 * Adds a submenue to this menue.
	 * @param menue
	 */
	public void addMenue(Menue menue)
	{
		// Submenus keep the order of the calls. After setMenues, additions go into the list that
		// was set.
		getMenues().add(menue);
	}

	public String toString()
	{
		return new String("[Menue name=" + getDisplayName() + "]");
	}
}
