/*
 * Serves infobits by name over HTTP: GET and POST both go to doRequest, which takes the name from
 * the path info, fetches the infobit from an InfobitManager held in the request-scoped container,
 * and hands it to the subclass's serveInfobit. The manager is looked up by component key when the
 * managerKey init parameter is set, otherwise by type.
 */
package com.cyteto.infobit.servlet;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.nanocontainer.nanowar.RequestScopeObjectReference;
import org.picocontainer.PicoContainer;
import org.picocontainer.defaults.ObjectReference;

public abstract class BaseInfobitServlet extends HttpServlet
{

	public static final String MANAGER_KEY = "managerKey";
	/**
	 * Stays null unless init finds the managerKey parameter; null makes getInfobitManager look the
	 * manager up by type.
	 */
	String _instanceKey = null;
	


	public void init( ServletConfig config ) throws ServletException
	{
		super.init( config );
		if( config.getInitParameter( MANAGER_KEY ) != null )
			_instanceKey = config.getInitParameter( MANAGER_KEY );
	}


	public void doGet( HttpServletRequest request, HttpServletResponse response )
		throws ServletException, IOException
	{
		doRequest( request, response );
	}

	public void doPost( HttpServletRequest request, HttpServletResponse response )
		throws ServletException, IOException
	{
		doRequest( request, response );
	}


	protected void doRequest( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
	{
		// When the servlet is reached through a RequestDispatcher include, the included path info
		// is in this attribute, while the request's own path info belongs to the including page.
		String pathInfo = (String) request.getAttribute("javax.servlet.include.path_info");

		if( pathInfo == null )
		{
			// Set only on a direct request, since header changes made by an included servlet are
			// ignored by the container.
			response.setContentType("text/html");
			pathInfo = request.getPathInfo();
			if( pathInfo == null )
			{
				// A request with no path after the servlet mapping names no infobit, so it gets
				// 404.
				response.sendError( HttpServletResponse.SC_NOT_FOUND );
				return;
			}
		}
		// Drops the leading slash, so "/logo" becomes "logo". The path info is non-null here.
		String infobitName = pathInfo.substring( 1 );

		try
		{
			Infobit ibit = getInfobitManager(request).getInfobit(infobitName);
			
			serveInfobit(ibit, request, response);
		}

		catch (InfobitException ex)
		{
			// Both infobit exception types are wrapped so callers of doRequest see only
			// ServletException or IOException.
			throw new ServletException( ex );
		}
		catch (InfobitSecurityException ex)
		{
			throw new ServletException( ex );
		}


		return;

	}
	
	
	
	protected abstract void serveInfobit( Infobit ibit, HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException;
	

	
	
	
    InfobitManager getInfobitManager(HttpServletRequest request) throws ServletException
    {
        ObjectReference containerRef = new RequestScopeObjectReference(request, "nanocontainer.request");
        // A null container means no request scope was started for this request.
        PicoContainer container = (PicoContainer) containerRef.get();
        if (container == null)
        {
            throw new ServletException("no request container was started. check nanocontainer configuration");
        }
    	if( _instanceKey != null )
    		return (InfobitManager) container.getComponentInstance( _instanceKey );

        // this will fail if there is more than one instance of infobitmanager
        return (InfobitManager) container.getComponentInstanceOfType(infobitManagerClass == null ? (infobitManagerClass = loadClass("com.cyteto.infobit.InfobitManager")) : infobitManagerClass);
    }

    /**
     * Filled on the first lookup by type and reused afterwards.
     */
    static Class infobitManagerClass;

    /*default*/
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	

}
