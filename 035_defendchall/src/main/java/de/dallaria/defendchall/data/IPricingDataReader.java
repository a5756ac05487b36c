package de.dallaria.defendchall.data;

/**
 * This class will get the data from an datasource
 * and parse this data for accsess for other classes
 */
public interface IPricingDataReader {
	
}
