/*
 * Contract for per-term search statistics: lookup by id or term, creation, listing, update,
 * removal, and log for recording one search; the Hibernate implementation returns null from
 * getSearchLoggingByTerm for an unknown term.
 */
package com.cyteto.unitracc.loggings.search;

import com.cyteto.unitracc.loggings.util.EntityException;

import java.util.Collection;
import java.util.Date;

public interface SearchLoggingManager {
    public SearchLogging getSearchLogging(Integer id)
            throws EntityException;
    public SearchLogging getSearchLogging(String id)
            throws EntityException;
    public SearchLogging getSearchLoggingByTerm(String term)
            throws EntityException;
    public SearchLogging createSearchLogging(
            String term, Date created, Date lastDate)
            throws EntityException, net.sf.hibernate.HibernateException;
    public Collection getSearchLoggings()
            throws EntityException;
    public void removeSearchLogging(SearchLogging sl)
            throws EntityException, net.sf.hibernate.HibernateException;
    public void updateSearchLogging(SearchLogging sl)
            throws EntityException, net.sf.hibernate.HibernateException;
    /**
     * The Hibernate implementation creates a missing entry, adds one to its count, sets lastDate
     * to now and flushes the session.
     */
    public void log(String term)
            throws EntityException, net.sf.hibernate.HibernateException;
}
