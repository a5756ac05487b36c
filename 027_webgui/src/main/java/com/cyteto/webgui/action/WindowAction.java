/*
 * Handles window commands on a Portal: stepping back in the active window's history, and closing a
 * window either by name or as the active one. Both commands return SUCCESS whether or not anything
 * changed.
 */
package com.cyteto.webgui.action;

import com.cyteto.webgui.beans.Portal;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * Action handling various window functions
 */
public class WindowAction extends ActionSupport implements CommandDriven {
    
    /* ---------- fields ---------- */
    
    Portal _portal;
    
    String _windowName;
    
    /* ---------- getter / setter ---------- */
    
    public Portal getPortal() {
        
        return _portal;
        
    }
    
    public String getWindowName() {
        
        return _windowName;
        
    }
    
    /* -------------------- setter -------------------- */
    
    public void setWindowName( String windowName ) {
        
        this._windowName = windowName;
        
    }
    
    public void setPortal( Portal portal ) {
        
        this._portal = portal;
        
    }
    
    /* -------------------- constructor and initializer -------------------- */
    
    public WindowAction( Portal portal ) {
        
        super();
        
        setPortal( portal );
        
    }
    
    /* -------------------- methods -------------------- */
    
    
    
    public String doBack() throws Exception {
        
        // The newest history entry sits at index 0 and gives the window's current path, so going
        // back drops it. At least one entry must remain: a history of two entries leaves one.
        if ( getPortal().getHistory() != null
                && getPortal().getHistory().getList().size() > 1 ) {
            
            getPortal().getHistory().removeFirst();
            
        } //eof if history has more than one entry
        
        return SUCCESS;
        
    }
    
    
    
    public String doClose() throws Exception {
        
        // Given a name, Portal.closeWindow makes the matching window active before closing it;
        // without a name, the active window is closed. In both cases the first open window is
        // never closed.
        if ( getWindowName() != null ) {
            
            getPortal().closeWindow( getWindowName() );
            
        } else {
            
            getPortal().closeActiveWindow();
            
        }
        
        return SUCCESS;
        
    }
    
    
}
