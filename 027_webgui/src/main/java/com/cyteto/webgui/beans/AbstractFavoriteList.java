package com.cyteto.webgui.beans;

import com.cyteto.user.EntityException;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** represents a list of favorites */
public abstract class AbstractFavoriteList {
    
    
    /* ---------- fields ---------- */

    public static final String AMOUNT_KEY = "|amount";
    
    public static final String FAVORITE_KEY = "favorite";
    
    ArrayList _favorites;
    
    private int _size;
    
    private boolean _open = false;
    
    /* ---------- getter / setter ---------- */
    
    public int getSize() {
        
        return _size;
        
    }
    
    public boolean getOpen() {
        
        return _open;
        
    }
    
    public List getList() {
        
        synchronized ( getFavorites() ) {
            
            return new ArrayList( getFavorites() );
            
        }
        
    }
    
    /* -------------------- setter -------------------- */
    
    public void setSize( int size ) {
        
        this._size = size;
        
    }
    
    public void setOpen( boolean open ) {
        
        this._open = open;
        
    }
    
    /*-------------------- initializer --------------------*/
    
    /**
     * Constructor for AbstractFavoriteList.
     */
    
    public AbstractFavoriteList( int size, boolean open ) {
        
        super();
        
        setSize( size );
        
        setOpen( open );
        
        this._favorites = new ArrayList( size );
        
    }
    
    /* -------------------- methods -------------------- */
    
    public abstract void addEntry( Favorite favorite );
    
    public void removeEntry( Favorite favorite ) {
        
        synchronized ( getFavorites() ) {
            
            getFavorites().remove( favorite );
            
        }
        
    }
    
    public abstract void removePosition( int position );
    
    public abstract void clear();
    
    
    public void removeAll( Collection collection ) {
        
        synchronized ( getFavorites() ) {
            
            getFavorites().removeAll( collection );
            
        }
        
    }
    
    public void addEntry( String title, String url ) {
        
        addEntry( new Favorite( title, url ) );
        
    }
    
    /**
     * This method saves the Items in an persistent Way using the given
     * UserManager for User u and the location as prefix
     *
     * @param location the key to the bean under wich it should be stored. The
     *                 amount of entries is stored under location + "|amount",
     *                 each entry under location + "favorite[index]"
     */
    public void save(UserManager userManager, User u, String location)
        throws com.cyteto.user.SecurityException, EntityException {
        
        userManager.saveBean( u, location, this );
        
        userManager.setProperty( u, location + AMOUNT_KEY,
                                 new Integer( getFavorites().size() ) );
        
        for ( int i = getFavorites().size() - 1; i >= 0; i-- ) {
            
            userManager.saveBean( u, location + FAVORITE_KEY + "[" + i + "]",
                                  getFavorites().get( i ) );
            
        }
        
        
    } //eof method saving
    
    /**
     * Load the favorites for the User and the given location. Favoritebeans are
     * stored in the location + "favorite[index]"
     */
    public void load(UserManager userManager, User u, String location)
        throws com.cyteto.user.SecurityException, EntityException {
        
        userManager.loadBean( u, location, this );
        
        Integer amount;
        
        try {
            
            amount = ( Integer )userManager.getProperty( u, location
                                                         + AMOUNT_KEY );
            
        } catch ( ClassCastException cce ) {
            //ignore
            return;
            
        }
        
        for ( int i = 0; i < amount; i++ ) {
            
            getFavorites().add( userManager.loadBean(
                                    u, location + FAVORITE_KEY + "[" + i + "]" ) );
            
        }
        
        
    }
    
    /* -------------------- setter / getter -------------------- */
    
    /**
     * Returns the favorites.
     *
     * @return ArrayList
     */
    ArrayList getFavorites() {
        
        return _favorites;
        
    }
    
}
