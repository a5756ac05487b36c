package de.dallaria.gaussianarea.utils;

import java.text.DecimalFormat;

/**
 * Hilfsklasse um String - double Tranformationen und Wertausgaben zu manipulieren
 */
public class NumberConversion {

	//	*******************************************************************
	//	* Methods *
	//	*******************************************************************

	/**
	 * Erzeugt aus einem String einen double Wert auf 2 Stellen gerundet
	 *
	 * @param strget String aus dem ein double erzeugt werden soll
	 * @return double Wert, der sich aus dem String parsen lässt
	 */
	public static double getDouble(String strget) {

		String _str = strget.replace(',', '.');

		double _dbl = Double.parseDouble(_str);

		_dbl = Math.rint(_dbl * 100) / 100.0;

		return _dbl;
	}

	/**
	 * Erzeugt einen individuellen Output String, der sich aus dem übergebenen double ableiten lässt
	 *
	 * @param fmtget Wert, aus dem ein String erzeugt werden soll
	 * @return String formatierte Zahl
	 */
	public static String format(double fmtget) {

		DecimalFormat _dec = new DecimalFormat();

		_dec.applyPattern("#0.00");

		_dec.setMaximumFractionDigits(2);

		String _str = _dec.format(fmtget);

		return _str;
	}

}
