/*
 * Field-less bean whose type "lingopack" and content type "resume" are fixed constants.
 */
package com.cyteto.unitracc.partner.beans;

public class ResumeLingopack {

	public static final String TYPE = "lingopack";
	public static final String CONTENT_TYPE = "resume";

	public String getContentType() {
		return CONTENT_TYPE;
	}

	public String getType() {
		return TYPE;
	}
}
