/*
 * Declares building a query string by putting a value into a template.
 */
package de.dallaria.defendchall.data;

public interface IQuery {

	
	public String createQuery(String value, String query);
}
