package com.cyteto.unitracc.user.servlet;

import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.security.SecurityProvider;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.nanocontainer.nanowar.ServletRequestContainerLauncher;
import org.picocontainer.PicoContainer;

/**
 * A page is shown only to a user who may VIEW its security node: the node of /de/tools/page.action
 * is /de/tools (node URIs are directories), asked of the request's SecurityProvider
 * (UnitraccSecurityProvider.canDo). Pages of no node are shown to everybody.
 */
public class SecurityNodeFilter implements Filter {

  private ServletContext _context;

  public void init( FilterConfig config ) {
    _context = config.getServletContext();
  }

  public void doFilter( ServletRequest req, ServletResponse res, FilterChain chain )
      throws IOException, ServletException {
    HttpServletRequest request = ( HttpServletRequest ) req;
    String path = request.getServletPath();
    String node = path.substring( 0, path.lastIndexOf( '/' ) );
    // actions get their request container from the dispatcher, so this one is of its own
    ServletRequestContainerLauncher launcher = new ServletRequestContainerLauncher( _context, request );
    launcher.startContainer();
    boolean allowed;
    try {
      PicoContainer container = ( PicoContainer ) request.getAttribute( "nanocontainer.request" );
      allowed = ( ( SecurityProvider ) container.getComponentInstanceOfType( SecurityProvider.class ) ).canDo( node, Acl.VIEW );
    }
    finally {
      launcher.killContainer();
    }
    if ( !allowed ) {
      ( ( HttpServletResponse ) res ).sendError( HttpServletResponse.SC_FORBIDDEN, node );
      return;
    }
    chain.doFilter( req, res );
  }

  public void destroy() {
  }
}
