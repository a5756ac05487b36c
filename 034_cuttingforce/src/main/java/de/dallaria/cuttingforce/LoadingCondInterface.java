package de.dallaria.cuttingforce;

import de.dallaria.cuttingforce.beans.TableBean;

/**
 * combineLoadingCondition takes angles in radians and returns moment, axial and shear force in
 * that order; createTable takes alpha in degrees.
 */
public interface LoadingCondInterface {

	/**
	 * Kombiniert die Ersatzlasten beider Krafteinleitungsbereiche
	 * 
	 * @param alpha
	 * @param beta
	 * @param phi
	 * @param p
	 * @param r
	 * @return Moment-, Axial- und Scherkraft
	 */
	public abstract Double[] combineLoadingCondition(double alpha, double beta, double phi,
			double p, double r);

	/**
	 * Erzeugt eine 2-Dimensionale Tabelle
	 * 
	 * @param alpha
	 * @param p
	 * @param r
	 * @return
	 */
	public abstract TableBean createTable(double alpha, double p, double r);

}
