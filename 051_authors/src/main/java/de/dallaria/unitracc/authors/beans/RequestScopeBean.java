/*
 * Holds the sorted author set that the author actions store for the request; getFilteredAuthors
 * returns null until setFilteredAuthors is called.
 */
package de.dallaria.unitracc.authors.beans;

import java.util.Set;

/**
 * RequestScopeBean(JavaBean), that publishes the requestscoped param.
 *  
 */
public class RequestScopeBean {

	private Set filteredAuthors;

	public RequestScopeBean() {

		super();
	}

	public Set getFilteredAuthors() {

		return filteredAuthors;
	}

	public void setFilteredAuthors(Set set) {

		filteredAuthors = set;
	}

}
