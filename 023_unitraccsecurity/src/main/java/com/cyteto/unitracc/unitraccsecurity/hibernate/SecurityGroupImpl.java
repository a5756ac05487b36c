/*
 * Security group entity with a name, display text, a numeric group id and one capability.
 * GROUP_BY_NAME_NODEID names the query that HibernateSecurityManager.getGroupByNameNodeId runs,
 * binding "name" and "id".
 */
package com.cyteto.unitracc.unitraccsecurity.hibernate;

import com.cyteto.unitracc.unitraccsecurity.Capability;
import com.cyteto.unitracc.unitraccsecurity.SecurityGroup;

public class SecurityGroupImpl
    extends BaseEntityImpl
    implements SecurityGroup
{
    
    public static final String ALL_GROUPS = "allSecurityGroups";

    public static final String GROUP_BY_NAME_NODEID = "groupByNameNodeId";

    private String _name;

    private String _display;

    /**
     * This group id is a separate field from the entity id that getIdAsString formats.
     */
    private Integer _groupId;

    private Capability _capability;

    public Capability getCapability()
    {
        return _capability;
    }

    public String getIdAsString()
    {
        // Throws NullPointerException when getId() returns null.
        return getId().toString();
    }

    public Integer getGroupId()
    {
        return _groupId;
    }

    public String getName()
    {
        return _name;
    }

    public String getDisplay()
    {
        return _display;
    }

    public void setCapability( Capability capability )
    {
        _capability = capability;
    }

    public void setGroupId( Integer groupId )
    {
        _groupId = groupId;
    }

    public void setName( String name )
    {
        _name = name;
    }

    public void setDisplay( String display )
    {
        _display = display;
    }
}
