/*
 * Wraps a synchronized HashMap as a key-value store. get, put and the view getters lock on the
 * map, and clear swaps in a new empty map instead of emptying the old one.
 */
package com.cyteto.unitracc.user.beans;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Thread-safe HashMap container 
 * 
 */
public class Cache
{
    volatile Map _map = Collections.synchronizedMap ( new HashMap () );
    
    public Object get ( Object key )
    {
        synchronized ( _map )
        {
            return _map.get ( key );
        }
    }
    
    public Collection getValues ()
    {
        synchronized ( _map )
        {
            return _map.values ();
        }
    }
    public Set getKeySet () {
    	synchronized ( _map ) {
            return _map.keySet();
        }
        
    }
    
    public void put ( Object key, Object value )
    {
        synchronized ( _map )
        {
            _map.put ( key, value );
        }
    }
    
    public void clear ()
    {
        // Because the map object is replaced, collections returned earlier by getValues or
        // getKeySet keep showing the old entries.
        _map = Collections.synchronizedMap ( new HashMap () );
    }
}
