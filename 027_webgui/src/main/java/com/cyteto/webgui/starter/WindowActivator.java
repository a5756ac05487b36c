package com.cyteto.webgui.starter;

import com.cyteto.webgui.beans.Portal;
import com.cyteto.webgui.beans.Window;

import org.picocontainer.Startable;

/**
 * A {@link Startable} that set a Window active in the Portal. Which means that
 * stopping this object is without any meaning.
 */
public class WindowActivator implements Startable {
	
	private Window _window;
	private Portal _portal;
	
	/**
	 * Set to true only by start() or the setter and never reset here, so it reports whether any
	 * start() changed the active window.
	 */
	private boolean _statusChanged = false;

	
	public WindowActivator( Portal portal, Window window ) {
		setWindow( window );
		setPortal( portal );
	}

	/**
	 * @return Returns the statusChanged.
	 */
	public boolean getStatusChanged() {
		return _statusChanged;
	}
	
	/**
	 * @return Returns the window.
	 */
	public Window getWindow() {
		return _window;
	}
	/**
	 * @return Returns the portal.
	 */
	public Portal getPortal() {
		return _portal;
	}
	/**
	 * @param statusChanged The statusChanged to set.
	 */
	public void setStatusChanged(boolean statusChanged) {
		_statusChanged = statusChanged;
	}
	/**
	 * @param window The window to set.
	 */
	public void setWindow(Window window) {
		_window = window;
	}
	/**
	 * @param portal The portal to set.
	 */
	public void setPortal(Portal portal) {
		_portal = portal;
	}
	
	/**
	 * Set the window the active window in the portal.
	 */
	public void start() {
		// Only a switch to a different window counts as a change. The test uses equals, so an
		// equal Window already active leaves the portal and the flag untouched.
		if( !getWindow().equals( getPortal().getActiveWindow() )) {
			getPortal().setActiveWindow( getWindow() ); 
			setStatusChanged( true );
		}
	}

	/**
	 * Do nothing.
	 */
	public void stop() {
	}
}
