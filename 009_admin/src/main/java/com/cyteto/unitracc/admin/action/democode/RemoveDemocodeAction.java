package com.cyteto.unitracc.admin.action.democode;

import com.cyteto.user.Democode;
import com.cyteto.user.DemocodeManager;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * action:
 * delete democode by id or by code
 *
 */
public class RemoveDemocodeAction extends ActionSupport
        implements CommandDriven {
	
	
	
	/**
	 * the id of the democode to be removed
	 */
	private String _id;
	
	
    /**
     * the democode manager, dependency injected
     */
    private DemocodeManager _democodeManager;

    /**
     * the code of the democode
     */
    private String _code;
	
	
	public RemoveDemocodeAction( DemocodeManager democodeManager ) {
		setDemocodeManager( democodeManager );
	}
	
	
	
	/**
	 * @return Returns the code.
	 */
	public String getCode() {
		return _code;
	}
	
	
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return _id;
	}
	
	
	
    /**
     * @return Returns the democodeManager.
     */
    public DemocodeManager getDemocodeManager() {
        return _democodeManager;
    }
    
    
	/**
	 * @param code The code to remove
	 */
	public void setCode( String code ) {
		_code = code;
	}
	
	
    /**
	 * @param id The id to remove.
	 */
	public void setId( String id ) {
		_id = id;
	}
	
	
	
    /**
     * @param democodeManager The democodeManager to set.
     */
    public void setDemocodeManager( DemocodeManager democodeManager ) {
        _democodeManager = democodeManager;
    }
    
    
    
    
    
    
    public String doDelete() throws Exception {
        try {
            if (getId() != null ) {
            	
            	Democode dc = getDemocodeManager().getDemocode( getId() );
            	
            	System.err.println(" Democode : " +  dc);
                getDemocodeManager().removeDemocode( dc );
                if (log.isDebugEnabled())
                    log.debug("remove democode with id   : " + getId() );
            }
            return "success";
        } catch (Exception e) {
            addErrorMessage("Democode konnte nicht gelöscht werden: " + e);
            return "error";
        }
    }
    
    public String doRemove() throws Exception {
        try {
            if (getCode() != null ) {
            	Democode dc = getDemocodeManager().getDemocodeByCode( getCode() );
            	System.err.println(" Democode : " +  dc);
                getDemocodeManager().removeDemocode( dc );
                if (log.isDebugEnabled())
                    log.debug("remove democode with code   : " + getCode() );
            }
            return "success";
        } catch (Exception e) {
            addErrorMessage("Democode konnte nicht gelöscht werden: " + e);
            return "error";
        }
    }
}
