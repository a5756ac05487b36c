package de.dallaria.seepage.seepagetypes;

import de.dallaria.seepage.rainfallstats.IRainDataTable;

/**
 * Base of the seepage types that use one rain data table and one permeability coefficient.
 * indexOfMaximum is the row of the rain data table that gives the design maximum.
 */
public abstract class SeepageUncombined extends Seepage {

	protected IRainDataTable rainTable;
	protected double permeaCoeff;
	protected int indexOfMaximum;

	public double getPermeaCoeff() {
		return permeaCoeff;
	}

	public void setPermeaCoeff(double permeaCoeff) {
		this.permeaCoeff = permeaCoeff;
	}

	public int getIndexOfMaximum() {
		return indexOfMaximum;
	}

	public void setIndexOfMaximum(int indexOfMaximum) {
		this.indexOfMaximum = indexOfMaximum;
	}
}
