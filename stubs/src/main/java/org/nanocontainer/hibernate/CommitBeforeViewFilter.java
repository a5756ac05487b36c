/*
 * Part of the stand-in for nanocontainer-hibernate: commits the request's transaction when an
 * action forwards to its view, before the page is sent (the servlet container closes the response
 * at the end of a forward, which is before the request container stops). The view reads in a new
 * transaction, which the end of the request commits.
 */
package org.nanocontainer.hibernate;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.picocontainer.PicoContainer;

public class CommitBeforeViewFilter implements Filter {

    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        PicoContainer container = (PicoContainer) request.getAttribute("nanocontainer.request");
        if (container != null) {
            SessionLifecycle lifecycle = (SessionLifecycle) container.getComponentInstanceOfType(SessionLifecycle.class);
            lifecycle.stop();
            lifecycle.start();
        }
        chain.doFilter(request, response);
    }

    public void destroy() {
    }
}
