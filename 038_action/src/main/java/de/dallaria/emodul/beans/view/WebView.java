package de.dallaria.emodul.beans.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The E-modulus data as the web view shows it: the form values of sigmaMax and selSigma,
 * the table rows, the points of the curve, the E-modulus at sigmaMax and the maximum strain
 * at selSigma. EModulData fills it whenever its values change.
 */
public class WebView
{
	/** Text of the sigmaMax field */
	private String _sigmaMax;

	/** Text of the selSigma field */
	private String _selSigma;

	/** Rows of the table, each String[] {sigma, epsilon el., epsilon pl.} */
	private List _rows = new ArrayList();

	/** Points of the E-modulus curve, each String[] {sigma, E} */
	private List _curve = new ArrayList();

	/** E-modulus at sigmaMax in N/mm², null while it cannot be calculated */
	private String _emodul;

	/** Maximum strain in % at selSigma, null while it cannot be calculated */
	private String _maxStrain;

	public String getSigmaMax()
	{
		return _sigmaMax;
	}

	public String getSelSigma()
	{
		return _selSigma;
	}

	public List getRows()
	{
		return _rows;
	}

	public List getCurve()
	{
		return _curve;
	}

	public String getEmodul()
	{
		return _emodul;
	}

	public String getMaxStrain()
	{
		return _maxStrain;
	}

	public void setSigmaMax(String mySigmaMax)
	{
		_sigmaMax = mySigmaMax;
	}

	public void setSelSigma(String mySelSigma)
	{
		_selSigma = mySelSigma;
	}

	public void setRows(List myRows)
	{
		_rows = myRows;
	}

	public void setCurve(List myCurve)
	{
		_curve = myCurve;
	}

	public void setEmodul(String myEmodul)
	{
		_emodul = myEmodul;
	}

	public void setMaxStrain(String myMaxStrain)
	{
		_maxStrain = myMaxStrain;
	}
}
