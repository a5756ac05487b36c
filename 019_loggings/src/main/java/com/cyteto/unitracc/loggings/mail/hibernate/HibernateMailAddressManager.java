package com.cyteto.unitracc.loggings.mail.hibernate;

import com.cyteto.unitracc.loggings.mail.MailAddress;
import com.cyteto.unitracc.loggings.mail.MailAddressManager;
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
 * Implementation of the MailAddressManager using Hibernate
 */
public class HibernateMailAddressManager
        implements MailAddressManager {

    /**
     * All work runs in this session. Nothing here commits or closes it, so transactions stay with
     * the caller.
     */
    private Session _session;

    public HibernateMailAddressManager(Session session) {
        setSession(session);
    }

    public Session getSession() {
        return _session;
    }

    /**
     * Get all persisted instances as plain objects.
     * @return a collection with all persistet objects.
     */
    public Collection getMailAddresses()
            throws EntityException {
        try {
            Query query = getSession()
                    .getNamedQuery (MailAddressImpl.ALL_MAIL_ADDRESSES);
            return query.list();
        }
        catch (HibernateException he) {
            throw new EntityException(he);
        }
    }

    /**
     * Get entity with the specified id.
     * @param id id of the saved entity
     * @return a mail address object
     * @throws EntityException if the id is null or no entity with it exists
     */
    public MailAddress getMailAddress(Integer id)
            throws EntityException {
        // The class object is resolved on the first call and cached in the static field.
        // loadEntity reports a null id or a missing row as EntityException.
        return (MailAddress) loadEntity (mailAddressImplClass == null ?
                mailAddressImplClass =
                        classForName("com.cyteto.unitracc.loggings.mail.hibernate.MailAddressImpl") :
                mailAddressImplClass, id);

    }

    /**
     * Get entity with the specified id.
     * @param id the id as string
     * @return a mail address object
     * @see #getMailAddress(Integer)
     */
    public MailAddress getMailAddress(String id)
            throws EntityException {
        // Integer.valueOf throws NumberFormatException for null or non-numeric text, before any
        // database access.
        return getMailAddress(Integer.valueOf(id));
    }

    /**
     * Get mail address object by its address.
     *
     * @param address mail address without any trailing spaces
     * @return a mail address object or null if nothing was found
     */
    public MailAddress getMailByAddress(String address)
            throws EntityException {
        try {
            Query query = getSession()
                    .getNamedQuery(MailAddressImpl.ADDRESS_BY_ADDRESS);
            query.setString("address", address);

            // Only the first match is returned. Further rows with the same address are ignored.
            Iterator iterator = query.list().iterator();
            if (!iterator.hasNext())
                return null;
            return (MailAddress) iterator.next();
        }
        catch (HibernateException he) {
            throw new EntityException(he);
        }
    }

    public void setSession(Session session) {
        _session = session;
    }


    public MailAddress createMailAddress (
            String name, Date created)
            throws EntityException, HibernateException {
        // A second row with an existing address is rejected here with DuplicateEntityException.
        if (!checkNameAvailable(name))
            throw new DuplicateEntityException(
                    "MailAddress " + name + " already exists ");

        MailAddressImpl x = new MailAddressImpl();
        x.setMailAddress(name);
        // A null created date leaves the date null. Otherwise it is stored as epoch milliseconds,
        // for example 1000 for one second after the epoch.
        if (created != null)
            x.setDate(new Long(created.getTime()));
        getSession().save (x);
        return x;
    }

    public void updateMailAddress (
            MailAddress ma)
            throws EntityException, HibernateException {
        // The cast requires a MailAddressImpl. Any other implementation fails with
        // ClassCastException.
        updateEntity ((MailAddressImpl) ma);
    }


    /**
     * True only when no stored row has exactly this address.
     */
    public boolean checkNameAvailable(String name)
            throws EntityException {
        try {
            Query query = getSession()
                    .getNamedQuery (MailAddressImpl.ADDRESS_BY_ADDRESS);
            query.setString ("address", name);
            return query.list().isEmpty();
        }
        catch (HibernateException he) {
            throw new EntityException (he);
        }
    }

    public void removeMailAddress(MailAddress s)
            throws EntityException, net.sf.hibernate.HibernateException {
        // HibernateException reaches the caller unwrapped here, unlike in the lookups.
        getSession().delete(s);
    }

    protected void updateEntity (MailAddress entity)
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


    // Lazily resolved class object of MailAddressImpl
    static Class mailAddressImplClass;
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
