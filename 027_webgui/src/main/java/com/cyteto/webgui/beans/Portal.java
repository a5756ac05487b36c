/*
 * Tracks a user's open windows, which one is active, and a History and a Favorites list for each
 * window, both held in maps keyed by the Window object. Actions ask it for the active window's
 * lists and current path, and ask it to close windows. load and save move this whole state to and
 * from UserManager properties and beans, using the same index for a window and its two lists. The
 * maps look windows up through Window's equals and hashCode, so a lookup needs the same or an
 * equal Window object.
 */
package com.cyteto.webgui.beans;

import com.cyteto.user.EntityException;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents a Portalwindow in the Webgui. Its management as an
 * object makes it easy to change settings or values without having to act too
 * much. The Portal is responsible for handling its Status and the opened
 * Windows with their settings. In addition it has to manage the whole History
 * and the Favorites of all Windows.
 */
public class Portal {
    
    /* -------------------- properties for the persister -------------------- */
    
    public static final String OPEN_WINDOWS = "portal.open";
    
    /**
     * Holds the position of the active window among the stored windows, or -1 when save finds no
     * saveable window.
     */
    public static final String ACTIVE_WINDOW = "portal.active";
    
    /* ----------------------- fields ------------------------------- */
    
    private static Log _log = LogFactory.getLog(
            Portal.class );
    
    /**
     * Order matters here: index 0 is the first window, which closeActiveWindow refuses to close
     * and which becomes active after another window is closed.
     */
    private List _openWindows = new ArrayList();
    
    private Window _activeWindow;
    
    /**
     * A window without an entry in either map has no history or no favorites, and callers check
     * for null.
     */
    private Map _historyMap = new HashMap();
    
    private Map _favoritesMap = new HashMap();
    
    /* -------------------- methods -------------------- */
    
    /* -------------------- getter -------------------- */
    
    public History getHistory( Window window ) {
        
        return ( History )getHistoryMap().get( window );
        
    }
    
    public Favorites getFavorites( Window window ) {
        
        return ( Favorites )getFavoritesMap().get( window );
        
    }
    
    public Favorites getFavorites() {
        
        // Returns null when no window is active or when the active window has no favorites list.
        return getFavorites( getActiveWindow() );
        
    }
    
    public History getHistory() {
        
        return getHistory( getActiveWindow() );
        
    }
    
    public String getCurrentPath() {
        
        Window window = getActiveWindow();
        
        // With no active window, the first open window stands in; with no windows at all the
        // result is null.
        if ( window == null && !getOpenWindows().isEmpty() ) {
            
            window = ( Window )getOpenWindows().get( 0 );
            
        }
        
        if ( window != null ) {
            
            return getPathForWindow( window );
            
        }
        
        return null;
        
    }
    
    public List getOpenWindows() {
        
        return _openWindows;
        
    }
    
    public Window getActiveWindow() {
        
        return _activeWindow;
        
    }
    
    public String getPathForWindow( Window window ) {
        
        History history = ( History )getHistoryMap().get( window );
        
        // The newest history entry wins over the window's own path, so a window opened at one page
        // and then navigated reports the last page visited. An empty or missing history falls back
        // to getPath.
        if ( history != null && !history.getList().isEmpty() ) {
            
            Favorite favorite = ( Favorite )history.getList().get( 0 );
            
            return favorite.getUrl();
            
        }
        
        return window.getPath();
        
        
    }
    
    
    /* -------------------- setter -------------------- */
    
    public void setFavorites( Window window, Favorites favorites ) {
        
        getFavoritesMap().put( window, favorites );
        
    }
    
    public void setHistory( Window window, History history ) {
        
        getHistoryMap().put( window, history );
        
    }
    
    public void setActiveWindow( Window activeWindow ) {
        
        _activeWindow = activeWindow;
        
    }
    
    /** closes the active window unless it is the first one */
    public void closeActiveWindow() {
        
        Window active = getActiveWindow();
        
        _log.debug( "Try to close active Window: " + ( active != null ? active.getTitle() : null ) );
        
        int openWindowsSize = getOpenWindows().size();
        
        // Closing requires at least two windows, an active window, and that the active window is
        // not equal to the first one.
        if ( openWindowsSize > 1 && active != null && !getOpenWindows().get( 0 ).equals( active ) ) {
            
            getOpenWindows().remove( active );
            
            getHistoryMap().remove( active );
            
            getFavoritesMap().remove( active );
            
            // The first window becomes active, which is why the first window must stay open.
            setActiveWindow( ( Window )getOpenWindows().get( 0 ) );
            
        } else {
            
            _log.debug( "Only one window open, closing not possible" );
            
        }
        
    }
    
    public void closeWindow( String name ) {
        
        for ( int i = 0; i < getOpenWindows().size(); i++ ) {
            
            Window window = ( Window )getOpenWindows().get( i );
            
            // The second test already covers the first, so the match is case-insensitive: a name
            // of "Mail" closes a window titled "mail". Only the first matching window is handled.
            if ( window.getTitle().equals( name ) ||
                    window.getTitle().equalsIgnoreCase( name ) ) {
                
                // The window is made active so that closeActiveWindow can apply its rules. If
                // closing is refused, as for the first window, that window simply stays active.
                setActiveWindow( window );
                
                closeActiveWindow();
                
                break;
                
            }
            
        }
        
    }
    
    /* -------------------- initializer and constructor -------------------- */
    
    
    public void clear() {
        
    }
    
    
    /**
     * This method loads the Portalwindow for the given User as currently
     * present in the Persistence. Windows are stored under
     * "portal.window[index]", their favorites under "portal.favorites[index]"
     * and their history under "portal.history[index]".
     */
    public void load(UserManager userManager, User u)
        throws com.cyteto.user.SecurityException, EntityException {
        
        System.err.println( "loading portal state for user: " + u );
        
        // A null user leaves the in-memory state untouched.
        if ( u == null ) {
            
            return;
            
        }
        
        Integer value = ( Integer )userManager.getProperty( u, OPEN_WINDOWS );
        
        int amountOpen = ( value != null ) ? value.intValue() : 0;
        
        System.err.println( "amount open: " + amountOpen );
        
        // The current state is cleared only when the store reports open windows, so a user with
        // nothing saved keeps what is in memory.
        if ( amountOpen > 0 ) {
            
            setActiveWindow( null );
            
            getFavoritesMap().clear();
            
            getHistoryMap().clear();
            
            getOpenWindows().clear();
            
            value = ( Integer )userManager.getProperty( u, ACTIVE_WINDOW );
            
            // A missing active index falls back to 0, while a stored -1 leaves no window active.
            int active = ( value != null ) ? value.intValue() : 0;
            
            System.err.println( "active: " + active );
            
            int activeIndex = -1;
            
            for ( int i = 0; i < amountOpen; i++ ) {
                
                Window window = ( Window )userManager.loadBean(
                                    u, "portal.window[" + i + "]" );
                
                // Windows that are null or not saveable are skipped, so positions shift: if stored
                // window 1 is skipped, stored window 2 becomes list index 1. For that reason
                // activeIndex records the list position, not the stored index.
                if ( window != null && window.isSaveable() ) {
                    
                    if ( i == active ) {
                        activeIndex = getOpenWindows().size();
                    }
                    
                    getOpenWindows().add( window );
                    
                    String key;
                    
                    Favorites favorites;
                    
                    key = "portal.favorites[" + i + "]";
                    
                    // The bean under the key carries the list's own properties, and load then
                    // reads its entries stored under the same key with the amount and favorite
                    // suffixes.
                    favorites = ( Favorites )userManager.loadBean( u, key );
                    
                    if ( favorites != null ) {
                        
                        favorites.load( userManager, u, key );
                        
                        getFavoritesMap().put( window, favorites );
                        
                    } //eof if favorites != null
                    
                    History history;
                    
                    key = "portal.history[" + i + "]";
                    
                    history = ( History )userManager.loadBean( u, key );
                    
                    if ( history != null ) {
                        
                        System.err.println( "loaded history for " + i );
                        
                        history.load( userManager, u, key );
                        
                        getHistoryMap().put( window, history );
                        
                    } //eof if history != null
                    
                } //eof if window loaded and saveable
                
            } //eof for for amountOpen
            
            // If the stored active window was skipped or the stored index was -1, no window
            // becomes active.
            if ( activeIndex < getOpenWindows().size() && activeIndex >= 0 ) {
                
                setActiveWindow( ( Window )getOpenWindows().get(
                                     activeIndex ) );
                
            }
            
        } //eof if there are open windows
        
    }//eof open trough persistence
    
    
    /**
     * This method saves the Portalwindow for the given User. All previously
     * stored "portal." properties are reset first, then the saveable windows
     * are stored with their favorites and history.
     */
    public void save(UserManager userManager, User u)
        throws com.cyteto.user.SecurityException, EntityException {
        
        // Every stored property starting with "portal." is set to null first, so keys from an
        // earlier save with more windows, such as portal.window[4] after going down to three
        // windows, are overwritten.
        ArrayList keys = new ArrayList( userManager.listProperties(u) );
        
        Iterator iter = keys.iterator();
        
        while ( iter.hasNext() ) {
            
            String key = ( String )iter.next();
            
            if ( key.startsWith( "portal." ) ) {
                
                userManager.setProperty( u, key, null );
                
            }
            
        } //eof while
        
        // The count includes unsaveable windows, whose positions get no stored window; load treats
        // a null or unsaveable bean at such a position as skipped.
        userManager.setProperty( u, OPEN_WINDOWS,
                                 new Integer( getOpenWindows().size() ) );
        
        int awidx = -1;
        
        // The active window's index is kept only if that window is saveable. Otherwise the first
        // saveable window is used, and -1 remains when there is none.
        if ( getActiveWindow() != null && getActiveWindow().isSaveable() ) {
            awidx = getOpenWindows().indexOf( getActiveWindow() );
        }
        
        Window window = null;
        
        for ( int i = 0; i < getOpenWindows().size(); i++ ) {
            
            window = ( Window )getOpenWindows().get( i );
            
            if ( window.isSaveable() ) {
                
                if ( awidx < 0 ) {
                    awidx = i;
                }
                
                // Favorites and history are stored under the same index i as the window, which is
                // how load pairs them again.
                userManager.saveBean( u, "portal.window[" + i + "]",
                                      getOpenWindows().get( i ) );
                
                if ( getFavorites(window) != null ) {
                    getFavorites(window).save(
                        userManager, u, "portal.favorites[" + i + "]" );
                }
                
                if ( getHistory(window) != null ) {
                    getHistory(window).save(
                        userManager, u, "portal.history[" + i + "]" );
                }
                
            }
            
        }
        
        userManager.setProperty( u, ACTIVE_WINDOW, new Integer( awidx ) );
        
    }
    
    /* -------------------- internal getters -------------------- */
    
    Map getHistoryMap() {
        
        return _historyMap;
        
    }
    
    Map getFavoritesMap() {
        
        return _favoritesMap;
        
    }
}
