package com.cyteto.webgui.action;

import com.cyteto.security.Identity;
import com.cyteto.user.UserManager;
import com.cyteto.webgui.beans.Portal;

import webwork.action.ActionSupport;

/**
 * An Action for loading the Portal for a User including open windows and its
 * favorites and history. It is necessary that the Portal is not null.
 * Any Failure causes an ERROR result code and is the reason that no
 * ActionErrors is needed.
 */
public class LoadStateAction extends ActionSupport {
    
    /* ---------- fields ---------- */
    
    private Portal _portal;
    
    private UserManager _userManager;
    
    private Identity _identity;
    
    /* -------------------- getter / setter -------------------- */
    
    public Portal getPortal() {
        
        return _portal;
        
    }
    
    public UserManager getUserManager() {
        
        return _userManager;
        
    }
    
    public Identity getIdentity() {
        
        return _identity;
        
    }
    
    public void setPortal( Portal portal ) {
        
        this._portal = portal;
        
    }
    
    public void setUserManager( UserManager userManager ) {
        
        this._userManager = userManager;
        
    }

    
    public void setIdentity( Identity identity ) {
        
        this._identity = identity;
        
    }
    
    /* -------------------- constructors and initializer -------------------- */
    
    public LoadStateAction( Portal portal, UserManager userManager, Identity identity ) {
        
        super();
        
        setPortal( portal );
        
        setUserManager( userManager );
        
        setIdentity( identity );
        
    }
    
    /* -------------------- methods -------------------- */
    
    /**
     * Called to load the portal for the Identity
     */
    public String doExecute() throws Exception {
        
        try {
            
            getPortal().load( getUserManager(), getUserManager()
                    .getUser( getIdentity().getIdentity() ) );
            
        } catch ( Exception ex ) {
            
            return ERROR;
            
        }
        
        return SUCCESS;
        
    }
    
    
}
