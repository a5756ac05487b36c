package de.dallaria.emodul.action;

import de.dallaria.emodul.beans.calculation.EModulData;
import de.dallaria.emodul.beans.view.WebView;
import de.dallaria.emodul.util.SessionValues;

import org.apache.log4j.Logger;

/**
 * This Action-class is implemented to decouple the loading of predefined 
 * values from the EditEModulAction class. It consists of only one method.
 */

public class LoadStoreDataAction extends EModulAction
{
	/** Log4j */
	static final public Logger log = Logger.getLogger(LoadStoreDataAction.class);
	
	/** Stores the number of the loaded data set */
	private SessionValues _sessionValues;
	
	/** Unique integer value representing the selected data set */
	private int _dataSetNr;
	
	
	/**
	 * Stores the session values and attaches the data to the web view.
	 */
	public LoadStoreDataAction(EModulData myEModulData, WebView myWebView, SessionValues mySessionValues)
	{
		super(myEModulData, myWebView);
		setSessionValues(mySessionValues);
		attachData();
	}
	
	/** Returns the unique value of the data set of choice.
	 * @return Returns an integer value for the data set.
	 */
	public int getDataSetNr()
	{
		return _dataSetNr;
	}
	
	/**
	 * @return	session values which should be held in the session
	 */
	public SessionValues getSessionValues()
	{
		return _sessionValues;
	}
	
	/**
	 * @param	mySessionValues to be set
	 */
	public void setSessionValues(SessionValues mySessionValues)
	{
		_sessionValues = mySessionValues;
	}
	
	/** Sets the value of the data set of choice.
	 * @param myDataSetNr An integer value for the data set.
	 */
	public void setDataSetNr(int myDataSetNr)
	{
		_dataSetNr = myDataSetNr;
	}

	/**
	 * Replaces the rows of the table with the predefined data set
	 * selected by the data set number.
	 */
	public String doExecute() 
	{
		// Rows are cleared before the switch, so a number matching no case leaves the table empty
		// while that number is still stored in the session.
		EModulData data = getEModulData();
		
		// Clear existing rows before adding any values
		data.clearRows();
		
		getSessionValues().setDataSetNr(getDataSetNr());
		System.err.println("Gewählter Datensatz: " + getDataSetNr());
		
		// Use this switch statement for predefined data sets
		switch (getDataSetNr())
		{
			// Each row is addRow(sigma, epsilon el., epsilon pl.). These rows skip validate, so
			// nothing checks for duplicates; sigma must stay distinct within a set because table
			// and plot use it as the row index.
			case 1:
				// Sigma rises strictly down every set, so the last row holds the largest value,
				// e.g. 26.08 here. In this set epsilon el. plus epsilon pl. grows by 4.00 per row:
				// 4.00, 8.00, up to 32.00.
				data.addRow(4.32, 2.54, 1.46);
				data.addRow(6.61, 3.97, 4.03);
				data.addRow(9.06, 4.99, 7.01);
				data.addRow(11.63, 6.02, 9.98);
				data.addRow(14.53, 6.70, 13.30 );
				data.addRow(17.57, 7.49, 16.51);
				data.addRow(21.33, 7.93, 20.07);
				data.addRow(26.08, 8.00, 24.00 );
			break;
			case 2:
				data.addRow(3.83, 3.03, 0.96);
				data.addRow(5.54, 4.47, 3.49);
				data.addRow(7.05, 5.56, 6.39);
				data.addRow(8.72, 6.38, 9.55);
				data.addRow(10.48, 7.05, 12.87);
				data.addRow(12.57, 7.57, 16.33);
				data.addRow(15.13, 7.91, 19.96);
				data.addRow(18.50, 8.12, 23.74 );
				data.addRow(22.67, 8.32, 27.52 );
			break;
			case 3:
				data.addRow(3.38, 1.98, 1.16);
				data.addRow(3.43, 2.42, 3.87);
				data.addRow(3.56, 2.67, 6.76);
				data.addRow(3.72, 3.14, 9.44);
				data.addRow(4.16, 3.52, 12.21);
				data.addRow(4.48, 3.83, 15.03);
				data.addRow(4.97, 4.11, 17.90);
				data.addRow(5.44, 4.44, 20.72);
				data.addRow(5.89, 4.63, 23.67);
				data.addRow(6.42, 4.89, 26.56);
				data.addRow(7.03, 5.08, 29.51);
				data.addRow(7.88, 5.18, 32.56);
				data.addRow(8.66, 5.38, 35.50);
				data.addRow(9.77, 5.60, 38.43);
				data.addRow(11.42, 5.84, 41.33);
				data.addRow(13.18, 6.10, 44.21);
				data.addRow(15.23, 6.25, 47.21);
				data.addRow(17.24, 6.38, 50.22);
				data.addRow(20.08, 6.47, 53.27);
				data.addRow(23.51, 6.59, 56.30);
				data.addRow(27.47, 6.68, 59.36);
				data.addRow(34.30, 6.58, 62.60);
				data.addRow(45.03, 6.60, 65.73);
			break;
		}
		
		return SUCCESS;
	}
	
}
