package com.cyteto.webgui.starter;

import com.cyteto.webgui.beans.Favorites;
import com.cyteto.webgui.beans.History;
import com.cyteto.webgui.beans.Portal;
import com.cyteto.webgui.beans.Window;

import org.picocontainer.Startable;

/**
 * A {@link Startable} that add a Window to a Portal. Which means that
 * stopping this object does not remove the window from the Portal, but only
 * denotes that another window has been opened instead.
 */
public class WindowOpener implements Startable {

	private Window _window;
	private Portal _portal;
	
	/**
	 * Becomes true only when start() actually added the window to the portal.
	 */
	private boolean _statusChanged = false;
	private Favorites _favorites;
	private History _history;
	
	/**
	 * History and favorites are optional. Constructors that omit them leave them null, and start()
	 * then attaches nothing for them.
	 */
	public WindowOpener( Portal portal, Window window ) {
		setWindow( window );
		setPortal( portal );
	}
	

	public WindowOpener( Portal portal, Window window, History history ) {
		setWindow( window );
		setPortal( portal );
		setHistory( history );
	}
	

	public WindowOpener( Portal portal, Window window, Favorites favorites ) {
		setWindow( window );
		setPortal( portal );
		setFavorites( favorites );
	}

	
	public WindowOpener( Portal portal, Window window, History history, Favorites favorites  ) {
		setWindow( window );
		setPortal( portal );
		setHistory( history );
		setFavorites( favorites );
	}
	
	/**
	 * @return Returns the favorites.
	 */
	public Favorites getFavorites() {
		return _favorites;
	}
	
	/**
	 * @return Returns the history.
	 */
	public History getHistory() {
		return _history;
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
	 * @param favorites The favorites to set.
	 */
	public void setFavorites(Favorites favorites) {
		_favorites = favorites;
	}
	
	/**
	 * @param history The history to set.
	 */
	public void setHistory(History history) {
		_history = history;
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
	 * Add the window to the portal.
	 */
	public void start() {
		// A window already in the open list is neither added again nor given history or favorites,
		// even if the portal has none for it.
		if( !getPortal().getOpenWindows().contains( getWindow() )) {
			getPortal().getOpenWindows().add( getWindow() ); 
			setStatusChanged( true );

			// History and favorites are attached only when supplied and the portal has none yet
			// for this window, so existing ones are never replaced.
			if( getHistory() != null && getPortal().getHistory( getWindow() ) == null )
				getPortal().setHistory( getWindow(), getHistory() );
			if( getFavorites() != null && getPortal().getFavorites( getWindow() ) == null )
				getPortal().setFavorites( getWindow(), getFavorites() );
		}
	}

	/**
	 * Do nothing.
	 */
	public void stop() {
	}
}
