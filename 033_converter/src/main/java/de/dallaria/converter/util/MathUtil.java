package de.dallaria.converter.util;

public class MathUtil {

	public final static double DELTA = 0.1;
	
	/**
	 * Approximates E by stepping down from 2 * PI in DELTA steps until
	 * |e * 2 * PI + sin(E) - E| is smaller than DELTA.
	 * The given value is a percentage and is divided by 100.
	 */
	public static double doSecantMethod(String eccentricity){
		// For example "50" gives e = 0.5.
		double e = Double.parseDouble(eccentricity) / 100.0;
		
		double E = Math.PI * 2; // initial value
		// Steps before testing, so the result is at most 2 * PI - DELTA.
		do{
			E = E - DELTA;
		} while (Math.abs(e * Math.PI * 2 + Math.sin(E) - E) >= DELTA);
		
		return E;
	}
}
