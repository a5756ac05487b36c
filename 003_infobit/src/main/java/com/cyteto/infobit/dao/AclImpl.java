package com.cyteto.infobit.dao;

import com.cyteto.infobit.data.Acl;

/**
 * Persistent access control list; infobits refer to it by name through the AclManager.
 */
class AclImpl
    extends BaseEntityImpl
    implements Acl
{
    private String _name;
    private String _description;

    public String getName()
    {
        return _name;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setName( String name )
    {
        this._name = name;
    }

    public void setDescription( String description )
    {
        this._description = description;
    }

    public String toString()
    {
        return getName();
    }
}
