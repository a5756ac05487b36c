package de.dallaria.emodul.beans.calculation;

import java.util.List;

/**
 * E-modulus of a pressure transfer ring from its stress/strain data. After a pre-load sigma the
 * ring deforms elastically on re-loading up to that stress, so its E-modulus is the pre-load
 * over the elastic strain, E = sigma / epsilon el. (Hooke's law; strains in %, hence the factor
 * 100; E in N/mm² like the pipe material's modulus after DIN 1045). Between two rows the strains
 * are interpolated linearly in sigma; below the first row they grow in proportion to sigma from
 * the origin, above the last row the last row's E holds.
 */
public class EModulCalculation
{
	private EModulData _eModulData;

	public EModulData getEModulData()
	{
		return _eModulData;
	}

	public void setEModulData(EModulData myEModulData)
	{
		_eModulData = myEModulData;
	}

	/**
	 * @param sigma pre-load in N/mm²
	 * @return E-modulus in N/mm², -1 when there is no row
	 */
	public double getEmodul(double sigma)
	{
		if (_eModulData.getRows().isEmpty())
			return -1;
		double[] first = (double[]) _eModulData.getRows().get(0);
		if (sigma <= first[0])
			return first[0] * 100 / first[1];
		return sigma * 100 / interpolate(sigma, 1);
	}

	/**
	 * @param sigma stress in N/mm²
	 * @return elastic plus plastic strain in % reached under that stress, -1 when there is no row
	 */
	public double getStrain(double sigma)
	{
		if (_eModulData.getRows().isEmpty())
			return -1;
		return interpolate(sigma, 1) + interpolate(sigma, 2);
	}

	/**
	 * Strain of column col (1 elastic, 2 plastic) at sigma.
	 */
	private double interpolate(double sigma, int col)
	{
		List rows = _eModulData.getRows();
		double[] low = (double[]) rows.get(0);
		if (sigma <= low[0])
			return low[col] * sigma / low[0];
		for (int i = 1; i < rows.size(); i++)
		{
			double[] high = (double[]) rows.get(i);
			if (sigma <= high[0])
				return low[col] + (high[col] - low[col]) * (sigma - low[0]) / (high[0] - low[0]);
			low = high;
		}
		return low[col] * sigma / low[0];
	}
}
