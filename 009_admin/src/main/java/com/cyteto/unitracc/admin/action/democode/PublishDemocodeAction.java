package com.cyteto.unitracc.admin.action.democode;

import com.cyteto.unitracc.admin.selector.democode.DemocodeSelector;
import com.cyteto.user.Democode;
import com.cyteto.user.DemocodeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import webwork.action.CommandDriven;

/**
 * publishes democodes;
 * shows democodes with existing codes.
 *
 */
public class PublishDemocodeAction extends ShowDemocodeAction
        implements CommandDriven {
	
    /**
     * the democode manager, dependency injected
     */
    DemocodeManager democodeManager;
    
    /**
     * the codes to be edited
     */
    String[] codes;
	
	
    
	public PublishDemocodeAction(
			DemocodeSelector democodeSelector, 
			DemocodeManager democodeManager ) {
		super( democodeSelector );
		setDemocodeManager(democodeManager);
	}

	
	/**
	 * 
	 * @return array of democode ids to be edited
	 */
	public String[] getCodes() {
		return codes;
	}
	
	
	public DemocodeManager getDemocodeManager() {
		return democodeManager;
	}
	
	
	/**
	 * sets array of democode ids to be edited
	 */
	public void setCodes( String[] codes ) {
		this.codes = codes;
	}
	
	
	public void setDemocodeManager( DemocodeManager democodeManager ) {
		this.democodeManager = democodeManager;
	}
	

	public String doPublish() throws Exception {

		// get current date time with Calendar()
    	Calendar calendar = Calendar.getInstance();
    	
    	// get Date as Timestamp and covert to String
    	String date = String.valueOf(	calendar.getTimeInMillis() );
    	
    	List l = new ArrayList();
		
		if ( getCodes() != null && getCodes().length > 0 ) {
			 
			 for ( int i = 0; i < getCodes().length; i++ ) {
				 
				 String c = getCodes()[i];

				 System.err.println("PUBLISH " + c);
				 
				 Democode code = getDemocodeManager().getDemocode( c );
					
				 l.add( i, code );
					
				 getDemocodeManager().updateDemocodePublished( code, date );
			 
			 }
				
			 setDemocodes(l);
		}
		
		return "success";
	}

	
	
	
}
