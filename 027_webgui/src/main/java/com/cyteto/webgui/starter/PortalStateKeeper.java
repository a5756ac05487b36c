package com.cyteto.webgui.starter;

import com.cyteto.security.Identity;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;
import com.cyteto.webgui.beans.Portal;

import net.sf.hibernate.Session;

import org.nanocontainer.integrationkit.ContainerPopulator;
import org.picocontainer.Startable;
import org.picocontainer.defaults.DefaultPicoContainer;

/**
 * A {@link Startable} that stopps only when the Portal is closed and
 * will save the portal state when it stopps.
 */
public class PortalStateKeeper implements Startable {

	private Portal _portal;
	private Identity _identity;
	private ContainerPopulator _populator;

	public PortalStateKeeper (Portal portal, Identity identity, ContainerPopulator populator ){
		setPortal(portal);
		setIdentity(identity);
		setPopulator(populator);
	}
	
	public ContainerPopulator getPopulator() {
		return _populator;
	}
	
	public Portal getPortal() {
		return _portal;
	}
	
	public Identity getIdentity() {
		return _identity;
	}
	
	public void setPopulator(ContainerPopulator populator) {
		_populator = populator;
	}
	
	public void setPortal(Portal portal) {
		_portal = portal;
	}
	
	public void setIdentity(Identity identity) {
		_identity = identity;
	}
	
	/**
	 * Do nothing.
	 */
	public void start() {
	}

	/**
	 * Synchronize the portal state with the user profile.
	 */
	public void stop() {
		System.err.println(" **************** saving portal state");
		
		// A session that times out ends in the container's scavenger thread, whose context class
		// loader is not the web application's (under mvn jetty:run it is Maven's, with another
		// commons-logging); commons-logging and beanutils look up their classes through it.
		Thread thread = Thread.currentThread();
		ClassLoader contextLoader = thread.getContextClassLoader();
		thread.setContextClassLoader( getClass().getClassLoader() );
		try {
			// Nothing is saved unless the identity holds a value; without one the portal state is
			// dropped silently.
			if( getIdentity().getIdentity() != null ) {

				// The UserManager comes from a new container that the populator fills and that is
				// started before use and stopped after the save.
				DefaultPicoContainer container = new DefaultPicoContainer();
				
				getPopulator().populateContainer(container);
				
				container.start();
				boolean saved = false;
				try {
				
				UserManager userManager =
						(UserManager) container.getComponentInstanceOfType( UserManager.class );
				
				User user = userManager.getUser( getIdentity().getIdentity() );

				System.err.println(
					"saving for user: " + user );
				
				getPortal().save( userManager, user );
				saved = true;
				}
				finally {
					if( saved ) {
						container.stop();
					} else {
						// A failed save is rolled back, not committed, so the stored state stays.
						Session session = (Session) container.getComponentInstance( Session.class );
						try { session.connection().rollback(); } catch( Exception ignored ) { }
						try { session.close(); } catch( Exception ignored ) { }
					}
				}
			}
		}
		catch( Exception ex ) {
			// Checked exceptions from populating, starting or saving are rethrown unchecked
			// because stop() cannot declare them.
			throw new RuntimeException( ex );
		}
		finally {
			thread.setContextClassLoader( contextLoader );
		}
	}
}
