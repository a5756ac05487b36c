package de.dallaria.defendchall.data;

import org.apache.log4j.Logger;

/**
 * A Abstractclass that holds querymethods
 */
public abstract class Query implements IQuery {

	public static final Logger log = Logger.getLogger(Query.class); 

	/**
	 * Creates a Query from a given template
	 * @param value String, value to put into the template
	 * @param query String, the template from Configfile, with '#' as placeholder
	 * @return String, the query
	 */
	public String createQuery(String value, String query) {
		String[] splittedQuery = query.split("#");
		StringBuffer strBuf = new StringBuffer();
		// Needs exactly one '#' with text after it, because split drops trailing empty parts; e.g.
		// "x='#'" with "5" gives "x='5'". Anything else returns "".
		if (splittedQuery.length == 2) {
			strBuf.append(splittedQuery[0]);
			strBuf.append(value);
			strBuf.append(splittedQuery[1]);
		} else {
			log.fatal("Wrong constructed query!!");
		}
		return strBuf.toString();
	}
	
}
