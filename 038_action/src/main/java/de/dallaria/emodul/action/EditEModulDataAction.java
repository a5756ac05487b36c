package de.dallaria.emodul.action;

import de.dallaria.emodul.beans.calculation.EModulData;
import de.dallaria.emodul.beans.view.WebView;
import de.dallaria.pipejackingforceadv.util.NumberConversion;
import de.dallaria.emodul.util.SessionValues;
import de.dallaria.pipejackingforceadv.util.ValidationHelper;

import org.apache.log4j.Logger;

import webwork.action.CommandDriven;

/** 
 * This action class handles the extending of the rows in the table, adding and 
 * removing rows and also deleting the fields and restore to default values.
 */

public class EditEModulDataAction extends EModulAction implements CommandDriven
{
	/** Log4j */
	static final public Logger log = Logger.getLogger(EditEModulDataAction.class);
	
	/** For adding a new row to the table, sigma attribute has to be read. This is the 
	 * applied stress. */
	private String _sigma;
	
	/** For adding a new row, epsilon elastic must be read from the text field */
	private String _epsilEl;
	
	/** For adding a new row, epsilon plastic must be read from the text field */
	private String _epsilPl;
	
	/** The index of the entry to be removed */
	private int _index;
	
	/** Contains application-related data that is necessary to be stored in the session.
	 * This includes an indicator for the graph display and the last selected sigmaMax */
	private SessionValues _sessionValues;
	
	
	/**
	 * Stores the session values and attaches the data to the web view.
	 */
	public EditEModulDataAction(EModulData myEModulData, WebView myWebView, SessionValues mySessionValues)
	{
		super(myEModulData, myWebView);
		setSessionValues(mySessionValues);
		// Attaching in the constructor makes the current rows available to the view before any
		// command method runs.
		attachData();
	}

	/** Returns the applied stress 
	 * @return Returns the sigma.
	 */
	public String getSigma()
	{
		return _sigma;
	}

	/**
	 * Returns the entry epsilon el. value
	 * @return Returns the epsilon el.
	 */
	public String getEpsilEl()
	{
		return _epsilEl;
	}

	/**
	 * Returns the entry epsilon pl. value
	 * @return Returns the epsilon pl.
	 */
	public String getEpsilPl()
	{
		return _epsilPl;
	}
	
	/** Returns index corresponding to the entry which is to be deleted.
	 * @return Returns the index.
	 */
	public int getIndex()
	{
		return _index;
	}
	
	/**
	 * @return	session values which should be held in the session
	 */
	public SessionValues getSessionValues()
	{
		return _sessionValues;
	}
		
	/** Sets the applied stress.
	 * @param mySigma The applied stress to set.
	 */
	public void setSigma(String mySigma)
	{
		_sigma = mySigma;
	}

	/** Sets the entry value for epsilon el., the elastic deformation. 
	 * @param myEpsilEl The epsilon el. to set.
	 */
	public void setEpsilEl(String myEpsilEl)
	{
		_epsilEl = myEpsilEl;
	}

	/** Sets the entry value for epsilon pl., the plastic deformation. 
	 * @param myEpsilPl The epsilon pl. to set.
	 */
	public void setEpsilPl(String myEpsilPl)
	{
		_epsilPl = myEpsilPl;
	}
	
	/** Sets the index of the entry which is to be deleted.
	 * @param myIndex The index to set.
	 */
	public void setIndex(int myIndex)
	{
		_index = myIndex;
	}
	
	/** Sets the session values to be held in the session.
	 * 
	 * @param mySessionValues	session values to hold in session.
	 */
	public void setSessionValues(SessionValues mySessionValues)
	{
		_sessionValues = mySessionValues;
	}

	/**
	 * Adds another row to the table. All fields have to be filled.
	 * It is not possible to add a row when another contains the same
	 * value for sigma. By that, both plot and table can use the same
	 * sigma as index.
	 */
	public String doAdd() throws Exception
	{
		EModulData emd = getEModulData();
		// validate() only records errors; they are read back through getHasErrors and
		// getHasErrorMessages.
		validate();
		
		// Form is only processed if no errors where detected
		if (!getHasErrors() && !getHasErrorMessages())
		{
			//			 input fields have correct values
			NumberConversion conv = new NumberConversion();
			// Only reached after validate accepted all three fields as positive doubles, so these
			// conversions are expected to succeed.
			double sig = conv.getDouble(getSigma());
			double epsPl = conv.getDouble(getEpsilPl());
			double epsEl = conv.getDouble(getEpsilEl());
			
			// addRow takes sigma, elastic, plastic, while the fields above are read in another
			// order; keep the argument positions as they are.
			emd.addRow(sig, epsEl, epsPl);
			
			// Erase all form fields
			setSigma(null);
			setEpsilEl(null);
			setEpsilPl(null);
		}
		else
			return INPUT;
		
		return SUCCESS;
	}

	
	/**
	 * Removes one row from the table. Necessary information is gained by index.
	 */
	public String doRemoveRow() throws Exception
	{
		// The index goes to delRow as received. Only the graph flag is reset afterwards; sigmaMax,
		// selSigma and their session flags stay in place.
		EModulData emd = getEModulData();
		// Remove row on the index retrieved by the webview
		emd.delRow(getIndex());
		
		// Reset "show Graph" due to the lack of information to make the necessary calculations
		if (!getGraphEnabled())
			getSessionValues().setShowGraph(null);
		
		return SUCCESS;
	}
	
	
	/**
	 * Removes all elements from EModulData's values
	 */
	public String doRemove() throws Exception
	{
		EModulData emd = getEModulData();
		// Remove all rows
		emd.clearRows();
		
		// Erase all field values
		setSigma(null);
		setEpsilEl(null);
		setEpsilPl(null);
		// -1 marks the values as unset, the same marker getGraphEnabled checks for the biggest
		// sigma.
		emd.setSelSigma(-1);
		emd.setSigmaMax(-1);
		
		// Reset to "false" rather than null; validate treats both as not entered.
		getSessionValues().setSelSigmaEntered("false");
		getSessionValues().setSigmaMaxEntered("false");
		getSessionValues().setShowGraph(null);
		// Data set 0 matches none of the predefined sets in LoadStoreDataAction.
		getSessionValues().setDataSetNr(0);
		
		return SUCCESS;
	}
	
	public void validate()
	{
		// Convert input fields to double values
		NumberConversion conv = new NumberConversion();
		// sigmaMax is checked through the session flag only, because its value is set by
		// SetSigmaMaxAction in an earlier request. Within each field only the first failing check
		// adds an error, so containsSigma is only reached for text already accepted as a positive
		// double.
		try
		{
		
			// First validate sigma max.
			if (getSessionValues().getSigmaMaxEntered() == null 
					|| getSessionValues().getSigmaMaxEntered() != null && getSessionValues().getSigmaMaxEntered().equals("false"))
				addError("sigmaMax", "Die maximal zul\u00e4ssige Betondruckspannung muss angegeben werden.");
			
		
			// Validate sigma
			if (ValidationHelper.isEmpty(getSigma()))
				addError("sigma", "Die Vorbelastung muss angegeben werden.");
			else if (ValidationHelper.isInvalid(getSigma(), ValidationHelper.POS_DOUBLE))
				addError("sigma", "Die Vorbelastung ist ung\u00fcltig.");
			else if (getEModulData().containsSigma(conv.getDouble(getSigma())))
				addError("sigma", "Eine Vorbelastung mit diesem Wert wurde bereits eingegeben.");
	
			
			// Validate epsilon el.
			if (ValidationHelper.isEmpty(getEpsilEl()))
				addError("epsilEl", "Die elastische Verformung muss angegeben werden.");
			else if (ValidationHelper.isInvalid(getEpsilEl(), ValidationHelper.POS_DOUBLE))
				addError("epsilEl", "Die elastische Verformung ist ung\u00fcltig.");
	
	
			// Validate epsilon pl.
			if (ValidationHelper.isEmpty(getEpsilPl()))
				addError("epsilPl", "Die plastische Verformung muss angegeben werden.");
			else if (ValidationHelper.isInvalid(getEpsilPl(), ValidationHelper.POS_DOUBLE))
				addError("epsilPl", "Die plastische Verformung ist ung\u00fcltig.");
		}
		catch (Exception wasgegangen)
		{
			// Validation errors while converting are ignored
		}
	}
}
