/*
 * Keeps a process-wide count of live HTTP sessions and, when a session ends, removes that
 * session's entry from the shared LoginState in the application-scope container. Both count
 * updates lock on the class, so concurrent creations and destructions are not lost. The volatile
 * field lets getActiveSessions read the latest value without locking.
 */
package com.cyteto.webgui.util;

import com.cyteto.unitracc.user.beans.LoginState;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.nanocontainer.nanowar.ApplicationScopeObjectReference;
import org.picocontainer.PicoContainer;

/**
 * Counts the number of active sessions in the application.
 */
public class SessionCounter implements HttpSessionListener {
    private static volatile int activeSessions = 0;

    /**
     * Returns the number of active sessions in the application.
     * @return int
     */
    public static int getActiveSessions() {
        return activeSessions;
    }

    /**
     * Increments the session count.
     * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
     */
    public void sessionCreated(HttpSessionEvent se) {
        se.getSession().setAttribute("reloadFrameset", Boolean.TRUE);
        synchronized (SessionCounter.class) {
            activeSessions++;
        }
    }

    /**
     * Decrement the session count.
     * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
     */
    public void sessionDestroyed(HttpSessionEvent se) {
        synchronized (SessionCounter.class) {
            // The guard keeps the count at zero or above, even if more destructions than creations
            // are reported.
            if (activeSessions > 0) {
                activeSessions--;
            }
        }
        HttpSession session = se.getSession();
        String id = session.getId();
    
   // The application container is fetched from the servlet context under
   // "nanocontainer.application"; the session id is the key into its LoginState logins map.
   PicoContainer container = 
      (PicoContainer) new ApplicationScopeObjectReference( session.getServletContext(), 
                                 "nanocontainer.application" ).get();
   LoginState state = (LoginState)container.getComponentInstanceOfType(LoginState.class);
   // Only a session recorded as logged in is removed from LoginState.
   if (state.getLoginsMap().containsKey(id))
   {
   	System.err.println("REMOVE FROM LIST " + id);
   	state.removeLogin(id);
   }
    }
}
