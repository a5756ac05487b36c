/*
 * Stand-in for the part of nanocontainer-hibernate that no registry serves: gives each request
 * container its own Hibernate Session, opened from the application's SessionFactory on first
 * use. SessionLifecycle closes it when the request ends.
 */
package org.nanocontainer.hibernate;

import java.util.Map;
import java.util.WeakHashMap;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.picocontainer.PicoContainer;
import org.picocontainer.PicoInitializationException;
import org.picocontainer.defaults.AbstractComponentAdapter;

public class SessionComponentAdapter extends AbstractComponentAdapter {

    /** One session per container: the container scripts register this adapter in every request. */
    private final Map sessions = new WeakHashMap();

    public SessionComponentAdapter() {
        super(Session.class, Session.class);
    }

    public synchronized Object getComponentInstance(PicoContainer container) {
        Session session = (Session) sessions.get(container);
        if (session == null || !session.isOpen()) {
            SessionFactory factory = (SessionFactory) container.getComponentInstanceOfType(SessionFactory.class);
            try {
                session = factory.openSession();
            } catch (HibernateException e) {
                throw new PicoInitializationException(e);
            }
            sessions.put(container, session);
        }
        return session;
    }

    public void verify(PicoContainer container) {
    }
}
