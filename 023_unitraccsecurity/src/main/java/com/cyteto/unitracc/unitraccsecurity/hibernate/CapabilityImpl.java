/*
 * Maps a stored capability bit mask to and from the names in capabilityMap, each name standing for
 * one Acl bit. getCapabilities reads the names out of the stored value. setCapabilities and getCab
 * go the other way, keeping a list of names and ORing their bits, and they do not touch the stored
 * value.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.infobit.data.Acl;
import com.cyteto.unitracc.unitraccsecurity.Capability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The capability bits of a security node or group, set by their names (CREATE ... EXECUTE).
 */
public class CapabilityImpl
    extends BaseEntityImpl
    implements Capability
{
    /**
     * capability name -> bit (Integer)
     */
    public static Map capabilityMap = new HashMap();

    /**
     * Filled once when the class loads; the map is public and shared by every instance.
     */
    static
    {
        capabilityMap.put( "CREATE", new Integer( Acl.CREATE ) );
        capabilityMap.put( "DELETE", new Integer( Acl.DELETE ) );
        capabilityMap.put( "READ", new Integer( Acl.READ ) );
        capabilityMap.put( "UPDATE", new Integer( Acl.UPDATE ) );
        capabilityMap.put( "VIEW", new Integer( Acl.VIEW ) );
        capabilityMap.put( "DEMO", new Integer( Acl.DEMO ) );
        capabilityMap.put( "EXECUTE", new Integer( Acl.EXECUTE ) );
    }

    private String _name;

    private String _description;

    /**
     * The stored mask; null counts as no bits at all.
     */
    private Integer _capability;

    /**
     * Starts empty, so getCab() is 0 until setCapabilities is called.
     */
    private List _capabilities = new ArrayList();

    public String getName()
    {
        return _name;
    }

    public void setName( String name )
    {
        _name = name;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription( String description )
    {
        _description = description;
    }

    public String getIdAsString()
    {
        // A missing id gives the text null.
        return String.valueOf( getId() );
    }

    public Integer getCapability()
    {
        return _capability;
    }

    public void setCapability( Integer capability )
    {
        _capability = capability;
    }

    /**
     * The names of the bits set in the stored capability.
     */
    public List getCapabilities()
    {
        List names = new ArrayList();
        int bits = _capability == null ? 0 : _capability.intValue();
        for( Iterator iter = capabilityMap.keySet().iterator(); iter.hasNext(); )
        {
            String name = ( String ) iter.next();
            // A name counts when any bit of its value is set in the mask.
            if( ( bits & ( ( Integer ) capabilityMap.get( name ) ).intValue() ) != 0 )
            {
                names.add( name );
            }
        }
        // Sorted because HashMap order is unspecified: a mask of READ|CREATE gives [CREATE, READ].
        Collections.sort( names );
        return names;
    }

    /**
     * Names to be combined by getCab(); unknown names count nothing.
     */
    public void setCapabilities( List names )
    {
        _capabilities = names;
    }

    /**
     * The OR of the bits of the names last given to setCapabilities.
     */
    public int getCab()
    {
        int cab = 0;
        for( Iterator iter = _capabilities.iterator(); iter.hasNext(); )
        {
            // Each element is looked up as a map key, so the names [READ, X] give just the READ
            // bit.
            Integer bit = ( Integer ) capabilityMap.get( iter.next() );
            if( bit != null )
            {
                cab |= bit.intValue();
            }
        }
        return cab;
    }
}
