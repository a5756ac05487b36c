package com.cyteto.webgui.starter;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.nanocontainer.integrationkit.ContainerPopulator;
import org.picocontainer.MutablePicoContainer;
import org.picocontainer.PicoInitializationException;
import org.picocontainer.Startable;

import com.cyteto.user.hibernate.HibernateUserManager;

/**
 * Fills a container with a UserManager of its own Hibernate session, for work
 * outside a request (the PortalStateKeeper saves the portal at session end).
 * Starting the container begins the transaction, stopping it commits and
 * closes the session.
 */
public class UserManagerPopulator implements ContainerPopulator {

	private SessionFactory _sessionFactory;

	public UserManagerPopulator( SessionFactory sessionFactory ) {
		_sessionFactory = sessionFactory;
	}

	public void populateContainer( MutablePicoContainer container ) {
		try {
			Session session = _sessionFactory.openSession();
			container.registerComponentInstance( Session.class, session );
			container.registerComponentInstance( new Transactor( session ) );
			container.registerComponentImplementation( HibernateUserManager.class );
		}
		catch( HibernateException ex ) {
			throw new PicoInitializationException( ex );
		}
	}

	/**
	 * The transaction of the session, committed when the container stops.
	 */
	static class Transactor implements Startable {

		private Session _session;
		private Transaction _transaction;

		Transactor( Session session ) {
			_session = session;
		}

		public void start() {
			try {
				_transaction = _session.beginTransaction();
			}
			catch( HibernateException ex ) {
				throw new PicoInitializationException( ex );
			}
		}

		public void stop() {
			try {
				_session.flush();
				_transaction.commit();
				_session.close();
			}
			catch( HibernateException ex ) {
				try {
					_transaction.rollback();
				}
				catch( HibernateException ignored ) {
				}
				try {
					_session.close();
				}
				catch( HibernateException ignored ) {
				}
				throw new PicoInitializationException( ex );
			}
		}
	}
}
