package com.cyteto.unitracc.partner.beans;

/**
 * Name of the partner infobit for one editing session.
 */
public class PartnerEditorState {

	private String _partnerName;

	public String getPartnerName() {
		return( _partnerName );
	}

	public void setPartnerName( String partnerName ) {
		_partnerName = partnerName;
	}
}
