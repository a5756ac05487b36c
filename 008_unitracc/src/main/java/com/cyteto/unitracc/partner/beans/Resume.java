/*
 * Bean holding one resume string and reporting the fixed infobit type "partner_resume".
 */
package com.cyteto.unitracc.partner.beans;

public class Resume {

	public static final String TYPE = "partner_resume";

	private String resume;
 
	public String getResume() {
		return resume;
	}
	
	public String getType() {
		return Resume.TYPE;
	}

	public void setResume( String resume ) {
		this.resume = resume;
	}
}
