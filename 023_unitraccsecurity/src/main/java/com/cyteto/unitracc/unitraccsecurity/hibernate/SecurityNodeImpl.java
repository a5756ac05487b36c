/*
 * One node of the security tree as stored by Hibernate. It keeps its parent's id, the id of the
 * SecurityNodesImpl container holding its own children, an optional capability and a set of
 * groups. HibernateSecurityNodeManager reads and writes these fields when linking and removing
 * nodes, and runs the named queries whose keys are declared here.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.Capability;
import com.cyteto.unitracc.unitraccsecurity.SecurityNode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SecurityNodeImpl
    extends BaseEntityImpl
    implements SecurityNode
{

    /**
     * Key of the parameterless query behind getSecurityNodes and getRootNode.
     */
    public static final String SECURITY_NODES = "allSecurityNode";

    /**
     * Key of the query that getAllSecurityNode runs with an "id" parameter.
     */
    public static final String ALL_SECURITY_NODES =
        "allSecurityNodeByNodes_id";

    /**
     * Key of the query that getSecurityNodeByUri runs with a "uri" parameter.
     */
    public static final String SECURITY_NODE_BY_URI = "securityNodeByUri";

    private Capability _capability;

    private String _name;

    /**
     * Id of the SecurityNodesImpl container holding this node's children; addSecurityNode sets it
     * from the container's id.
     */
    private Integer _nodesId;

    private String _uri;

    private String _description;
    
    private String _languageKey;

    /**
     * Set by addSecurityNode to the parent node's entity id; null for a node that was never added
     * under a parent.
     */
    private Integer _parentId;

    /**
     * Starts as an empty set, so getGroups never wraps null unless setGroupsSet(null) is called.
     */
    private Set _groupsSet = new HashSet();

    private Integer _position;

    public Capability getCapability()
    {
        return _capability;
    }

    public Set getGroupsSet()
    {
        return _groupsSet;
    }

    public Collection getGroups()
    {
        // The view shows later changes to the backing set but rejects writes; modify groups
        // through getGroupsSet.
        return Collections.unmodifiableSet( getGroupsSet() );
    }

    public Integer getParentId()
    {
        return _parentId;
    }

    public String getUri()
    {
        return _uri;
    }

    public String getIdAsString()
    {
        return getId().toString();
    }

    public String getParentIdAsString()
    {
        if( getParentId() != null )
        {
            return getParentId().toString();
        }
        // Returns the text "null", not a null reference, when no parent is set;
        // removeSingleSecurityNode tests for exactly this string.
        return "null";
    }

    public String getNodesIdAsString()
    {
        if( getNodesId() != null )
        {
            return getNodesId().toString();
        }
        // Uses the same "null" text as getParentIdAsString when no container id is set.
        return "null";
    }

    public String getDescription()
    {
        return _description;
    }

    public Integer getNodesId()
    {
        return _nodesId;
    }

    public String getName()
    {
        return _name;
    }

    public Integer getPosition()
    {
        return _position;
    }

   public String getLanguageKey()
    {
        return _languageKey;
    }

    
    public void setCapability( Capability capability )
    {
        _capability = capability;
    }

    public void setParentId( Integer parentId )
    {
        _parentId = parentId;
    }

    public void setGroupsSet( Set groupsSet )
    {
        _groupsSet = groupsSet;
    }

    public void setUri( String uri )
    {
        _uri = uri;
    }

    public void setDescription( String description )
    {
        _description = description;
    }

    public void setNodesId( Integer nodesId )
    {
        _nodesId = nodesId;
    }

    public void setName( String name )
    {
        _name = name;
    }

    public void setPosition( Integer position )
    {
        _position = position;
    }

    public void setLanguageKey( String languageKey )
    {
        _languageKey = languageKey;
    }
}
