/*
 * Keeps a window's visited pages newest first, with index 0 being the page the window currently
 * shows. New entries go to the front, a repeated title moves to the front, and the oldest entry
 * drops out at the size limit. Every removal except removeFirst protects index 0, and each change
 * locks the underlying list.
 */
package com.cyteto.webgui.beans;

import java.util.Collection;

/** represents a List of the history of a specific window */
public class History extends AbstractFavoriteList {

    /*-------------------- initializer --------------------*/

    public History() {

        super( 20, true );

    }

    public History( int size ) {

        super( size, true );

    }

    public History( int size, boolean open ) {

        super( size, open );

    }

    /* ---------- methods ---------- */

    public void addEntry( Favorite favorite ) {
        
        synchronized(getFavorites()){

        if ( getFavorites().contains( favorite ) )
            getFavorites().remove( favorite );

        // Once a duplicate has been removed, the list can only be full for a new entry; with size
        // 20 and 20 entries, the oldest at index 19 is dropped before inserting at 0.
        if ( getFavorites().size() == getSize() )
            getFavorites().remove( getSize() - 1 );

        getFavorites().add( 0, favorite );
        
        }

    }

    /**
     * Clears the History. The first entry is kept, so all windows still have
     * their current history information included.
     * 
     * @see com.cyteto.webgui.beans.AbstractFavoriteList#clear()
     */
    public void clear() {

        synchronized ( getFavorites() ) {

            if ( getFavorites().size() > 0 ) {

                Object obj = getFavorites().get( 0 );

                getFavorites().clear();

                getFavorites().add( obj );

            }

        }

    }

    public void removeAll( Collection favorites ) {

        synchronized ( getFavorites() ) {

            if ( getFavorites().size() > 0 ) {

                Object save = getFavorites().get( 0 );

                super.removeAll( favorites );

                // If the current entry was removed, addEntry puts it back at the front; calling it
                // while holding the lock works because Java monitors are reentrant.
                if ( getFavorites().indexOf( save ) != 0 )
                    addEntry( ( Favorite )save );

            }

        }

    }

    public void removeEntry( Favorite favorite ) {

        synchronized ( getFavorites() ) {

            if ( getFavorites().indexOf( favorite ) != 0 )
                super.removeEntry( favorite );

        }

    }

    public void removePosition( int position ) {
        
        synchronized(getFavorites()){

        if ( position > 0 && position < getFavorites().size() )
            getFavorites().remove( position );

        }
        
    }

    public void removeFirst() {
        
        synchronized(getFavorites()){

        if ( getFavorites().size() > 1 )
            getFavorites().remove( 0 );

        }
        
    }

}
