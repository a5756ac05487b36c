package de.dallaria.defendchall.data;

/**
 * Creates a XPath-Query from a given template
 */
public class PricingQuery extends Query implements IPricingQueries {
		
	/**
	 * Adds nothing to Query; createQuery is inherited unchanged.
	 */
	public PricingQuery() {
		super();
	}
	
}
