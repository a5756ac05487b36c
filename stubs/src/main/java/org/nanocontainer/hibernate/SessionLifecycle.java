/*
 * Stand-in for nanocontainer-hibernate's SessionLifecycle, which no registry serves.
 * Written from its callers: start() begins a transaction on the request's Hibernate session,
 * stop() flushes and commits it (actions call stop(); start(); to commit in the middle of a
 * request), dispose() closes the session when the request container ends.
 */
package org.nanocontainer.hibernate;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.picocontainer.Disposable;
import org.picocontainer.PicoInitializationException;
import org.picocontainer.Startable;

public class SessionLifecycle implements Startable, Disposable {

    private final Session session;
    private Transaction transaction;

    public SessionLifecycle(Session session) {
        this.session = session;
    }

    public void start() {
        try {
            transaction = session.beginTransaction();
        } catch (HibernateException e) {
            throw new PicoInitializationException(e);
        }
    }

    public void stop() {
        if (transaction == null) {
            return;
        }
        try {
            session.flush();
            transaction.commit();
        } catch (HibernateException e) {
            try {
                transaction.rollback();
            } catch (HibernateException ignored) {
            }
            throw new PicoInitializationException(e);
        } finally {
            transaction = null;
        }
    }

    public void dispose() {
        try {
            if (transaction != null) {
                transaction.rollback();
            }
            session.close();
        } catch (HibernateException e) {
            throw new PicoInitializationException(e);
        }
    }
}
