package com.cyteto.unitracc.loggings.search.hibernate;

import com.cyteto.unitracc.loggings.search.SearchLogging;
import com.cyteto.unitracc.loggings.search.SearchLoggingManager;
import com.cyteto.unitracc.loggings.util.DuplicateEntityException;
import com.cyteto.unitracc.loggings.util.EntityException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.ObjectNotFoundException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Implementation of the SearchLoggingManager using Hibernate
 */
public class HibernateSearchLoggingManager
        implements SearchLoggingManager {

    /**
     * All work runs in this session. Nothing here commits or closes it, so transactions stay with
     * the caller.
     */
    private Session _session;

    public HibernateSearchLoggingManager (Session session) {
        setSession (session);
    }

    public Session getSession() {
        return _session;
    }

    /**
     * Get all persisted instances as plain objects.
     * @return a collection with all persistet objects.
     */
    public Collection getSearchLoggings()
            throws EntityException {
        try {
            Query query = getSession()
                    .getNamedQuery (SearchLoggingImpl.ALL_SEARCH_LOGGINGS);
            return query.list();
        }
        catch (HibernateException he) {
            throw new EntityException (he);
        }
    }

    /**
     * Get entity with the specified id.
     * @param id id of the saved entity
     * @return a search logging object
     * @throws EntityException if the id is null or no entity with it exists
     */
    public SearchLogging getSearchLogging(Integer id)
            throws EntityException {
        // The class object is resolved on the first call and cached in the static field.
        // loadEntity reports a null id or a missing row as EntityException.
        return (SearchLogging) loadEntity (searchLoggingImplClass == null ?
                searchLoggingImplClass =
                        classForName("com.cyteto.unitracc.loggings.search.hibernate.SearchLoggingImpl") :
                searchLoggingImplClass, id);

    }

    /**
     * Get entity with the specified id.
     * @param id the id as string
     * @return a search logging object
     * @see #getSearchLogging(Integer)
     */
    public SearchLogging getSearchLogging(String id)
            throws EntityException {
        // Integer.valueOf throws NumberFormatException for null or non-numeric text, before any
        // database access.
        return getSearchLogging (Integer.valueOf(id));
    }

    /**
     * Get search logging object by its term.
     *
     * @param term search term without any trailing spaces
     * @return a search logging object or null if nothing was found
     */
    public SearchLogging getSearchLoggingByTerm(String term)
            throws EntityException {
        try {
            Query query = getSession()
                    .getNamedQuery (SearchLoggingImpl.SEARCH_BY_TERM);
            query.setString ("term", term);

            // Only the first match is returned. Further rows with the same term are ignored.
            Iterator iterator = query.list().iterator();
            if (!iterator.hasNext())
                return null;
            return (SearchLogging) iterator.next();
        }
        catch (HibernateException he) {
            throw new EntityException (he);
        }
    }

    public void setSession(Session session) {
        _session = session;
    }


    public SearchLogging createSearchLogging (
            String term, Date created, Date lastDate)
            throws EntityException, HibernateException {
        // An existing term is rejected with DuplicateEntityException, so each term has at most one
        // entry created here.
        if (!checkNameAvailable(term))
            throw new DuplicateEntityException(
                    "SearchLogging " + term + " already exists ");

        SearchLoggingImpl x = new SearchLoggingImpl();
        x.setTerm(term);
        // Missing dates default to the current time, so after creation neither date is null.
        if (created != null)
            x.setDate(new Long(created.getTime()));
        else
            x.setDate(new Long(new Date().getTime()));

        if (lastDate != null)
            x.setLastDate(new Long(lastDate.getTime()));
        else
            x.setLastDate(new Long(new Date().getTime()));

        getSession().save (x);
        return x;
    }

    public void updateSearchLogging (
            SearchLogging se)
            throws EntityException, HibernateException {
        // The cast requires a SearchLoggingImpl. Any other implementation fails with
        // ClassCastException.
        updateEntity ((SearchLoggingImpl) se);
    }


    /**
     * True only when no stored row has exactly this term.
     */
    public boolean checkNameAvailable(String term)
            throws EntityException {
        try {
            Query query = getSession()
                    .getNamedQuery (SearchLoggingImpl.SEARCH_BY_TERM);
            query.setString ("term", term);
            return query.list().isEmpty();
        }
        catch (HibernateException he) {
            throw new EntityException (he);
        }
    }

    /**
     * HibernateException reaches the caller unwrapped here, unlike in the lookups.
     */
    public void removeSearchLogging(SearchLogging s) throws EntityException, net.sf.hibernate.HibernateException {
        getSession().delete(s);
    }

    /**
     * Counts one more search for the term, creating its entry on first use,
     * and updates the date of the last search.
     *
     * @param term the searched term
     * @throws EntityException
     * @throws net.sf.hibernate.HibernateException
     */
    public void log(String term) throws EntityException, net.sf.hibernate.HibernateException {
        // Look up before creating. createSearchLogging rejects an existing term, so calling it
        // unconditionally would fail from the second search on.
        SearchLoggingImpl x = (SearchLoggingImpl) getSearchLoggingByTerm(term);
        if (x == null)
            x = (SearchLoggingImpl) createSearchLogging(term, null, null);
        // A new entry starts at 0, so the first search stores 1.
        int count = x.getCount();
        count++;
        x.setCount(count);
        x.setLastDate(new Long(new Date().getTime()));
        updateSearchLogging(x);
        // Writes the new count and date to the database now instead of leaving them pending in the
        // session.
        getSession().flush();
    }


    protected void updateEntity (SearchLogging entity)
            throws EntityException, HibernateException {
        try {
            getSession().update (entity);
        }
        catch (HibernateException ex) {
            throw new EntityException (ex);
        }
    }


    protected Object loadEntity(Class clazz, Serializable id)
            throws EntityException {
        try {
            return getSession().load (clazz, id);
        }
        catch (NullPointerException npe) {
            throw new EntityException ("null is not allowed");
        }
        catch (ObjectNotFoundException ex) {
            throw new EntityException ("not found");
        }
        catch (HibernateException ex) {
            throw new EntityException (ex);
        }
    }


    // Lazily resolved class object of SearchLoggingImpl
    static Class searchLoggingImplClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Rethrown as an Error so the lazy class lookup needs no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
