package de.dallaria.defendchall.data;

/**
 * A Interface, that wraps the XPathquery
 */
public interface IPricingQueries {
	
}
