/*
 * Hands the from and to bounds of the request to the injected selector and keeps the list it
 * returns, which the view reads through getDemocodes. doExecute sets both bounds on the selector
 * before calling listCodes, so the list it stores is the one for this request's range.
 */
package com.cyteto.unitracc.admin.action.democode;

import com.cyteto.unitracc.admin.selector.democode.DemocodeSelector;

import java.util.List;

import webwork.action.ActionSupport;

/**
 * shows the unpublished and unused democodes created
 * between from and to (millis, "-1" = no bound).
 *
 */
public class ShowDemocodeAction extends ActionSupport {
	
    /**
     * the democode selector, dependency injected
     */
    private DemocodeSelector _democodeSelector;
    
    /**
     * the democodes to show
     */
    private List _democodes;
    
    /**
     * Both bounds start as "-1", meaning no bound, so a request that sends neither leaves the
     * range open at both ends.
     */
    private String _from = "-1";
    
    private String _to = "-1";
	
	
	public ShowDemocodeAction( DemocodeSelector democodeSelector ) {
		setDemocodeSelector( democodeSelector );
	}
	
	
	public DemocodeSelector getDemocodeSelector() {
		return _democodeSelector;
	}
	
	
	public List getDemocodes() {
		return _democodes;
	}
	
	
	public String getFrom() {
		return _from;
	}
	
	
	public String getTo() {
		return _to;
	}
	
	
	public void setDemocodeSelector( DemocodeSelector democodeSelector ) {
		_democodeSelector = democodeSelector;
	}
	
	
	public void setDemocodes( List democodes ) {
		_democodes = democodes;
	}
	
	
	public void setFrom( String from ) {
		_from = from;
	}
	
	
	public void setTo( String to ) {
		_to = to;
	}
	
	
	public String doExecute() throws Exception {

		// The bounds go onto the shared selector first, so listCodes is only asked once this
		// action's range is in place.
		getDemocodeSelector().setFrom( getFrom() );
		getDemocodeSelector().setTo( getTo() );
		setDemocodes( getDemocodeSelector().listCodes() );
		
		return SUCCESS;
	}

}
