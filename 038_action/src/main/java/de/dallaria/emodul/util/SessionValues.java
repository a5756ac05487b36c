package de.dallaria.emodul.util;

/**
 * Values of the E-modulus application that live in the session beside the data:
 * whether the graph is shown, whether sigmaMax and selSigma have been entered,
 * the selected entry for sigmaMax and the number of the loaded data set.
 */
public class SessionValues
{
	/** "true" when the graph is to be shown */
	private String _showGraph;

	/** "true" once selSigma has been set */
	private String _selSigmaEntered;

	/** "true" once sigmaMax has been set */
	private String _sigmaMaxEntered;

	/** The entry selected for sigmaMax */
	private String _sigmaMaxSel;

	/** Number of the loaded data set, 0 for none */
	private int _dataSetNr;

	public String getShowGraph()
	{
		return _showGraph;
	}

	public String getSelSigmaEntered()
	{
		return _selSigmaEntered;
	}

	public String getSigmaMaxEntered()
	{
		return _sigmaMaxEntered;
	}

	public String getSigmaMaxSel()
	{
		return _sigmaMaxSel;
	}

	public int getDataSetNr()
	{
		return _dataSetNr;
	}

	public void setShowGraph(String myShowGraph)
	{
		_showGraph = myShowGraph;
	}

	public void setSelSigmaEntered(String mySelSigmaEntered)
	{
		_selSigmaEntered = mySelSigmaEntered;
	}

	public void setSigmaMaxEntered(String mySigmaMaxEntered)
	{
		_sigmaMaxEntered = mySigmaMaxEntered;
	}

	public void setSigmaMaxSel(String mySigmaMaxSel)
	{
		_sigmaMaxSel = mySigmaMaxSel;
	}

	public void setDataSetNr(int myDataSetNr)
	{
		_dataSetNr = myDataSetNr;
	}
}
