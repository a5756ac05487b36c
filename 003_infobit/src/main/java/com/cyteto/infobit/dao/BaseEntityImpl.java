package com.cyteto.infobit.dao;

/**
 * Base of the persistent infobit entities: the identifier assigned by Hibernate. Two entities are
 * equal when they are of the same class and have the same identifier.
 */
abstract class BaseEntityImpl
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

    public boolean equals( Object other )
    {
        if ( this == other )
        {
            return true;
        }
        if ( _id == null || other == null || other.getClass() != getClass() )
        {
            return false;
        }
        return _id.equals( ( (BaseEntityImpl) other ).getId() );
    }

    public int hashCode()
    {
        return _id != null ? _id.hashCode() : System.identityHashCode( this );
    }
}
