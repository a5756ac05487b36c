package com.cyteto.unitracc.unitraccsecurity.hibernate;

/**
 * Base of the persistent security classes: the generated id.
 */
public abstract class BaseEntityImpl
{
    private Integer _id;

    public Integer getId()
    {
        return _id;
    }

    public void setId( Integer id )
    {
        _id = id;
    }
}
