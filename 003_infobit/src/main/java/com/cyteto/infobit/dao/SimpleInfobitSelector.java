/*
 * Infobit selector that keeps one fixed query string next to the security provider and Hibernate
 * session it passes to the base class. The constructor sets the query once.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.security.SecurityProvider;

import net.sf.hibernate.Session;

public class SimpleInfobitSelector
    extends AbstractInfobitSelector
{
    private String _query;

    public SimpleInfobitSelector( SecurityProvider securityProvider,
                                  Session session, String query )
    {
        super( securityProvider, session );
        setQuery( query );
    }

    public String getQuery()
    {
        return _query;
    }

    void setQuery( String query )
    {
        this._query = query;
    }
}
