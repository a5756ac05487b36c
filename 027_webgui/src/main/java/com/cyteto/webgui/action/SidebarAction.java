/*
 * Serves the sidebar commands for the active window of a Portal: showing and hiding the favorites
 * and history panes, adding favorites, removing checked favorites, and clearing or trimming the
 * history. Each command reaches the active window's lists through getPortal().getFavorites() or
 * getHistory(), does nothing when that list is absent, and returns SUCCESS. Request values arrive
 * through the setters before the command runs: title and favoriteUrl for adding, checkboxNumber
 * for removing favorites, and number for removing one history entry.
 */
package com.cyteto.webgui.action;

import com.cyteto.webgui.beans.Favorite;
import com.cyteto.webgui.beans.Portal;

import java.util.ArrayList;
import java.util.List;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * handles all things that have to do with the sidebar.
 */
public class SidebarAction extends ActionSupport implements CommandDriven {
    
    /* -------------------- fields -------------------- */
    
    private String _title;
    
    /**
     * Holds a position in the active window's history, read only by doRemoveHistory; null means
     * nothing is removed.
     */
    private Integer _number;
    
    private String _favoriteUrl;
    
    /**
     * Defaults to an empty array, so doRemoveFavorite does nothing when no checkbox was submitted.
     */
    private int[] _checkboxNumber = {};
    
    private Portal _portal;
    
    /* -------------------- getter / setter -------------------- */
    
    
    public Portal getPortal() {
        
        return _portal;
        
    }
    
    public int[] getCheckboxNumber() {
        
        return _checkboxNumber;
        
    }
    
    public String getTitle() {
        
        return _title;
        
    }
    
    public Integer getNumber() {
        
        return _number;
        
    }
    
    public String getFavoriteUrl() {
        
        return _favoriteUrl;
        
    }
    
    
    /* -------------------- setter -------------------- */
    
    public void setPortal( Portal portal ) {
        
        this._portal = portal;
        
    }
    
    public void setFavoriteUrl( String favoriteUrl ) {
        
        _favoriteUrl = favoriteUrl;
        
    }
    
    public void setTitle( String title ) {
        
        this._title = title;
        
    }
    
    public void setNumber( Integer number ) {
        
        this._number = number;
        
    }
    
    public void setCheckboxNumber( int[] checkboxNumber ) {
        
        this._checkboxNumber = checkboxNumber;
        
    }
    
    /*--------------------- initializer --------------------------*/
    
    public SidebarAction( Portal portal ) {
        
        super();
        
        setPortal( portal );
        
    }
    
    /* -------------------- methods -------------------- */
    
    public String doShowFavorites() {
        
        // Showing or hiding only sets the list's open flag; its entries are not changed.
        if ( getPortal().getFavorites() != null ) {
            
            getPortal().getFavorites().setOpen( true );
            
        } //eof if favorites present
        
        
        return SUCCESS;
        
    }
    
    
    public String doHideFavorites() {
        
        if ( getPortal().getFavorites() != null ) {
            
            getPortal().getFavorites().setOpen( false );
            
        } //eof if favorites present
        
        
        return SUCCESS;
        
    }
    
    public String doShowHistory() {
        
        if ( getPortal().getHistory() != null ) {
            
            getPortal().getHistory().setOpen( true );
            
        } //eof if history present
        
        
        return SUCCESS;
        
    }
    
    
    public String doHideHistory() {
        
        if ( getPortal().getHistory() != null ) {
            
            getPortal().getHistory().setOpen( false );
            
        } //eof if history present
        
        
        return SUCCESS;
        
    }
    
    
    /* -------------------- favorite methods -------------------- */
    
    /** adds favorite to the FavoritesList */
    public String doAddFavorite() {
        
        
        // Title and URL must both be non-null and non-empty, otherwise the request is ignored.
        // Favorites.addEntry then skips the entry if a favorite with the same title exists or the
        // list has reached its size limit.
        if ( getTitle() != null && !"".equals( getTitle() ) && getFavoriteUrl() != null && !"".equals( getFavoriteUrl() ) ) {
            
            Favorite favorite = new Favorite( getTitle(), getFavoriteUrl() );
            
            if ( getPortal().getFavorites() != null ) {
                
                getPortal().getFavorites().addEntry( favorite );
                
            } //eof if favorites available
            
        } //eof if title and url set
        
        
        return SUCCESS;
        
    }
    
    /**
     * removes all marked Favorites form the FavoritesList
     */
    public String doRemoveFavorite() {
        
        if ( getCheckboxNumber().length != 0 ) {
            
            if ( getPortal().getFavorites() != null ) {
                
                // Entries are collected first and removed afterwards, so earlier removals don't
                // shift the positions of later ones: checked positions 1 and 3 in a list of five
                // remove the second and fourth entries.
                ArrayList candidates = new ArrayList();
                
                List favorites = getPortal().getFavorites().getList();
                
                for ( int i = 0; i < getCheckboxNumber().length; i++ ) {
                    
                    // Positions outside 0 to size-1 are skipped rather than throwing; with three
                    // favorites, a value of 3 or -1 is ignored.
                    if ( favorites.size() > getCheckboxNumber()[i] && getCheckboxNumber()[i] >= 0 ) {
                        
                        candidates.add( favorites.get( getCheckboxNumber()[i] ) );
                        
                    } //eof if match the size
                    
                } //eof for all indicated positions
                
                // removeAll matches by Favorite.equals, which compares titles, so any entry
                // sharing a title with a candidate is removed too.
                getPortal().getFavorites().removeAll( candidates );
                
            } //eof if favorites available
            
        } //eof if any are to remove
        
        
        return SUCCESS;
        
    }
    
    /* -------------------- history methods -------------------- */
    
    /** clears the history, keeping only its current entry */
    public String doClearHistory() {
        
        if ( getPortal().getHistory() != null ) {
            
            // History.clear keeps the first entry, which holds the window's current page.
            getPortal().getHistory().clear();
            
        } //eof if history available
        
        
        return SUCCESS;
        
    }
    
    /** removes the toremove-position from the History */
    public String doRemoveHistory() {
        
        if ( getPortal().getHistory() != null && getNumber() != null ) {
            
            // History.removePosition ignores position 0 and positions past the end, so the current
            // page can't be removed this way.
            getPortal().getHistory().removePosition( getNumber().intValue() );
            
        } //eof if history available and a number set
        
        
        return SUCCESS;
        
    }
    
}
