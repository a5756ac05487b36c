/*
 * Container entity holding the child nodes of one security node, which points to it through its
 * nodes id. addSecurityNode adds children through the live set from getSecurityNodes, while
 * getNodes gives callers a read-only view of that same set.
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.SecurityNodes;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SecurityNodesImpl
    extends BaseEntityImpl
    implements SecurityNodes
{

    public static final String ALL_SECURITY_NODES = "allSecurityNodes";

    /**
     * Key of the query that getSecurityNodesById runs with an "id" parameter.
     */
    public static final String SECURITY_NODES = "securityNodes";

    /**
     * Starts empty, so a newly created container can take children at once.
     */
    private Set _securityNodes = new HashSet();

    private Integer _nodeId;

    private Integer _parentId;

    public Integer getParentId()
    {
        return _parentId;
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
        // Returns the text "null", not a null reference, when no parent id is set.
        return "null";
    }

    public Collection getNodes()
    {
        // Writes through this view throw UnsupportedOperationException; it still shows children
        // added later through getSecurityNodes.
        return Collections.unmodifiableSet( getSecurityNodes() );
    }

    public Integer getNodeId()
    {
        return _nodeId;
    }

    public Set getSecurityNodes()
    {
        return _securityNodes;
    }

    public void setParentId( Integer parentId )
    {
        _parentId = parentId;
    }

    public void setNodeId( Integer nodeId )
    {
        _nodeId = nodeId;
    }

    public void setSecurityNodes( Set securityNodes )
    {
        _securityNodes = securityNodes;
    }
}
