/*
 * Contract for looking up, creating, listing, updating and removing stored mail addresses, with
 * failures reported as EntityException and write operations also able to throw HibernateException.
 */
package com.cyteto.unitracc.loggings.mail;

import com.cyteto.unitracc.loggings.util.EntityException;

import java.util.Collection;
import java.util.Date;

public interface MailAddressManager {
    public MailAddress getMailAddress(Integer id)
            throws EntityException;
    /**
     * The Hibernate implementation parses the string with Integer.valueOf, so non-numeric text
     * throws NumberFormatException before any lookup.
     */
    public MailAddress getMailAddress(String id)
            throws EntityException;
    public MailAddress getMailByAddress(String term)
            throws EntityException;
    public MailAddress createMailAddress(String mailAddress, Date created)
            throws EntityException, net.sf.hibernate.HibernateException;
    public Collection getMailAddresses()
            throws EntityException;
    public void removeMailAddress(MailAddress mailAddress)
            throws EntityException, net.sf.hibernate.HibernateException;
    public void updateMailAddress(MailAddress mailAddress)
            throws EntityException, net.sf.hibernate.HibernateException;
}
