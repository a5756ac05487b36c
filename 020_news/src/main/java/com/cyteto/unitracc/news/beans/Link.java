/*
 * Holds a single link string and reports the fixed type "link" for it.
 */
package com.cyteto.unitracc.news.beans;

public class Link {

	public final static String TYPE = "link";

	private String _link;

	public String getLink() { return _link; }
	public String getType() { return TYPE; }

	public void setLink( String link ) {
		_link = link;
	}

}
