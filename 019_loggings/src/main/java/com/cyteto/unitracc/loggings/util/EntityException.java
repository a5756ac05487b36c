package com.cyteto.unitracc.loggings.util;

/**
 * Failure of a logging manager while reading or writing its entities.
 */
public class EntityException extends Exception
{
    public EntityException( String msg )
    {
        super( msg );
    }

    public EntityException( Throwable cause )
    {
        super( cause );
    }
}
