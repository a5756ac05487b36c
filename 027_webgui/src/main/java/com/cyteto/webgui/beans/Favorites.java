package com.cyteto.webgui.beans;

/** represents a list of favorites */
public class Favorites extends AbstractFavoriteList {
    
    /*-------------------- initializer --------------------*/
    /**
     * Constructor for Favorites.
     *
     */
    public Favorites() {
        
        super( 20, true );
        
    }
    
    /**
     * Constructor for Favorites.
     *
     */
    public Favorites(int size) {
        
        super( size, true );
        
    }
    
    /**
     * Constructor for Favorites.
     *
     */
    public Favorites(int size, boolean open) {
        
        super( size, open );
        
    }
    
    /* ---------- methods ---------- */
    
    public void addEntry( Favorite favorite ) {
        
        synchronized ( getFavorites() ) {
            
            if ( !getFavorites().contains( favorite )
                    && getFavorites().size() < getSize() ) {
                
                getFavorites().add( favorite );
                
            } //eof if favorite not already in list and list not full
            
        }
        
    }
    
    /**
     * @see com.cyteto.webgui.beans.AbstractFavoriteList#clear()
     */
    public void clear() {
        
        synchronized ( getFavorites() ) {
            
            getFavorites().clear();
            
        }
        
    }
    
    /**
     * @see com.cyteto.webgui.beans.AbstractFavoriteList#removePosition(int)
     */
    public void removePosition( int position ) {
        
        synchronized ( getFavorites() ) {
            
            if ( getFavorites().size() > position && position >= 0 ) {
                
                getFavorites().remove( position );
                
            } //eof if position in bounds
            
        }
        
    }
    
}
