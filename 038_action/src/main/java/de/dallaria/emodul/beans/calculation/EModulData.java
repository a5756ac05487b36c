package de.dallaria.emodul.beans.calculation;

import de.dallaria.emodul.beans.view.WebView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stress/strain data of a pressure transfer ring, kept in the session: one row per pre-load
 * sigma (N/mm²) with the elastic and the plastic strain (%) measured after it, ordered by
 * sigma, which is unique and serves as the index of table and curve. Also holds sigmaMax, the
 * maximum permissible concrete compressive stress, and selSigma, the stress on the outer edge.
 * -1 marks a value that is not set. An attached WebView is refreshed on every change.
 */
public class EModulData
{
	/** Rows as double[] {sigma, epsilon el., epsilon pl.}, ascending by sigma */
	private List _rows = new ArrayList();

	private double _sigmaMax = -1;

	private double _selSigma = -1;

	private WebView _webView;

	/**
	 * Attaches the web view that shows this data and fills it.
	 */
	public void attach(WebView myWebView)
	{
		_webView = myWebView;
		update();
	}

	/**
	 * Adds a row at the place its sigma takes in the ascending order.
	 */
	public void addRow(double sigma, double epsilEl, double epsilPl)
	{
		int i = 0;
		while (i < _rows.size() && ((double[]) _rows.get(i))[0] < sigma)
			i++;
		_rows.add(i, new double[] {sigma, epsilEl, epsilPl});
		update();
	}

	public void delRow(int index)
	{
		_rows.remove(index);
		update();
	}

	public void clearRows()
	{
		_rows.clear();
		update();
	}

	public boolean containsSigma(double sigma)
	{
		for (int i = 0; i < _rows.size(); i++)
		{
			if (((double[]) _rows.get(i))[0] == sigma)
				return true;
		}
		return false;
	}

	/**
	 * @return the biggest sigma entered, -1 when there is no row
	 */
	public double getBiggestSigmaEntered()
	{
		if (_rows.isEmpty())
			return -1;
		return ((double[]) _rows.get(_rows.size() - 1))[0];
	}

	/**
	 * @return the rows as double[] {sigma, epsilon el., epsilon pl.}, ascending by sigma
	 */
	public List getRows()
	{
		return _rows;
	}

	public double getSigmaMax()
	{
		return _sigmaMax;
	}

	public double getSelSigma()
	{
		return _selSigma;
	}

	public void setSigmaMax(double mySigmaMax)
	{
		_sigmaMax = mySigmaMax;
		update();
	}

	public void setSelSigma(double mySelSigma)
	{
		_selSigma = mySelSigma;
		update();
	}

	/**
	 * Copies the rows, the curve points and the values derived from sigmaMax and selSigma into
	 * the attached web view.
	 */
	private void update()
	{
		if (_webView == null)
			return;
		DecimalFormat df = new DecimalFormat("0.00");
		EModulCalculation calc = new EModulCalculation();
		calc.setEModulData(this);

		List rows = new ArrayList();
		List curve = new ArrayList();
		for (int i = 0; i < _rows.size(); i++)
		{
			double[] row = (double[]) _rows.get(i);
			rows.add(new String[] {df.format(row[0]), df.format(row[1]), df.format(row[2])});
			curve.add(new String[] {df.format(row[0]), df.format(calc.getEmodul(row[0]))});
		}
		_webView.setRows(rows);
		_webView.setCurve(curve);

		_webView.setSigmaMax(_sigmaMax == -1 ? null : df.format(_sigmaMax));
		_webView.setEmodul(_sigmaMax == -1 || _rows.isEmpty() ? null : df.format(calc.getEmodul(_sigmaMax)));
		_webView.setSelSigma(_selSigma == -1 ? null : df.format(_selSigma));
		_webView.setMaxStrain(_selSigma == -1 || _rows.isEmpty() ? null : df.format(calc.getStrain(_selSigma)));
	}
}
