/*
 * Shared string constants, including a default profile width kept as text.
 */
package de.dallaria.converter.util;

public class StringUtil {

	public final static String EMPTY_STRING = "";
	public final static String NULL_STRING =  "null";
	public final static String SINGLE_SPACE =  " ";
	public final static String DEFAULT_PROFILE_WIDTH =  "300";
}
