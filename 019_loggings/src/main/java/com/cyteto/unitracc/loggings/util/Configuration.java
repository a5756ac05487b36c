package com.cyteto.unitracc.loggings.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the access logging, read from loggings.properties on the class path: each key is
 * a remote address whose requests are not counted.
 */
public class Configuration
{
    public static final String RESOURCE = "loggings.properties";

    private Properties _properties = new Properties();

    public Configuration()
    {
        try
        {
            InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream( RESOURCE );
            if ( is != null )
            {
                try
                {
                    _properties.load( is );
                }
                finally
                {
                    is.close();
                }
            }
        }
        catch ( Exception ex )
        {
            throw new RuntimeException( "could not read " + RESOURCE, ex );
        }
    }

    public String getProperty( String key )
    {
        return _properties.getProperty( key );
    }
}
