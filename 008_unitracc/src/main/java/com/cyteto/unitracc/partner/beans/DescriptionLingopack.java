/*
 * Holds fixed values only: DescriptionLingopackFactory writes getType and getContentType into each
 * lingopack infobit's "type" and "contentType" attributes.
 */
package com.cyteto.unitracc.partner.beans;

public class DescriptionLingopack{
	public static final String TYPE = "lingopack";
	public static final String CONTENT_TYPE = "description";
	
	public String getContentType() {
		return CONTENT_TYPE;
	}    
	public String getType() {
		return TYPE;
	}	
}
