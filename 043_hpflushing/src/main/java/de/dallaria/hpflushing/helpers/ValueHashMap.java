/*
 * Stores calculation values as Doubles under arbitrary keys. It routes input checks, output checks
 * and formatting through a SingleElementFacade, whose rules are chosen by the same key that holds
 * the value.
 */
package de.dallaria.hpflushing.helpers;

import de.dallaria.scientifici18n.service.SingleElementFacade;

import java.util.HashMap;
import java.util.Locale;

/**
 * Extends HashMap with double and string 
 * get/set functionality and provides localized
 * number formatting and checking of value ranges.
 *
 */

public class ValueHashMap extends HashMap {

	SingleElementFacade singleFacade;

	public ValueHashMap(SingleElementFacade singleFacade) {
		this.singleFacade = singleFacade;
	}

	public Double getDoubleObject(Object key) {
		return (Double) this.get(key);
	}

	public double getDouble(Object key) {
		// Unboxing throws a NullPointerException when the key is absent, whereas getDoubleObject
		// returns null.
		return (Double) this.get(key);
	}

	public void putDouble(Object key, double value) {
		this.put(key, new Double(value));
	}

	public void putDoubleString(String doubleValue, Object key)  {
		double value = 0;
		// The comma is turned into a dot first, so "3,5" is stored as 3.5; text that is not a
		// number throws NumberFormatException.
		value = Double.parseDouble(doubleValue.replace(',','.'));
		putDouble(key, value);
	}

	public double getCheckedInput(Object key) {
		Double value = singleFacade.checkInput(getDoubleObject(key),key);
		return value.doubleValue();
	}

	public double multipleCheckedInput(Object key1, Object key2, Object valueKey) {
		// The value under valueKey is checked against the rules of key1, and that result is then
		// checked against the rules of key2.
		Double value = singleFacade.checkInput(getDoubleObject(valueKey),key1);
		value = singleFacade.checkInput(value,key2);
		return value.doubleValue();
	}

	public String getFormattedOutPut(Object key) {
		Double value = singleFacade.checkOutput(getDoubleObject(key) ,key);
		return singleFacade.formatOutput(value,key);
	}

	public void changeLocale(Locale locale) {
		singleFacade.changeLocale(locale);
	}
	
	public SingleElementFacade getSingleFacade() {
		return this.singleFacade;
	}
	
	


}
