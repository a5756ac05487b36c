package com.cyteto.unitracc.loggings.util;

/**
 * Thrown when an entity is created under a key that is already taken.
 */
public class DuplicateEntityException extends EntityException
{
    public DuplicateEntityException( String msg )
    {
        super( msg );
    }
}
