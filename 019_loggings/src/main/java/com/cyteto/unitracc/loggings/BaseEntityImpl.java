package com.cyteto.unitracc.loggings;

/**
 * Base of the persistent logging entities: the identifier assigned by Hibernate.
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
        this._id = id;
    }
}
