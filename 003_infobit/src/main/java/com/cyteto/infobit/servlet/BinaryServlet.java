/*
 * Streams the binary content of an infobit's actual version to the response, with the content's
 * MIME type and length set first. A missing version gets 204 and non-binary content 400, both with
 * a message; any other failure is logged and rethrown as a ServletException.
 */
package com.cyteto.infobit.servlet;

import com.cyteto.infobit.data.BinaryContent;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BinaryServlet extends BaseInfobitServlet
{	
	/**
	 * Same value as the base class constant that init reads.
	 */
	public static final String MANAGER_KEY = "managerKey";
	private static Log _log =
        LogFactory.getLog( loadClass("com.cyteto.infobit.servlet.BinaryServlet") );





	protected void serveInfobit( Infobit ibit, HttpServletRequest request, HttpServletResponse response )
		throws ServletException, IOException
	{
		try
		{
			Version actual = ibit.getActualVersion();
			if( actual == null )
			{
				_log.error("infobit " + ibit.getName() + " nas no actual version");
				response.sendError( HttpServletResponse.SC_NO_CONTENT, "infobit " + ibit.getName() + " has no actual version" );
				return;
			}
	
			Content content = actual.getContent();
	
			if( ! (content instanceof BinaryContent) )
			{
				_log.error("unexpected content: " + content.getClass().getName() );
				response.sendError( HttpServletResponse.SC_BAD_REQUEST, "Infobit " + ibit.getName() + " "
										+ "does not have binary content" );
				return;
			}
	
			BinaryContent binary = (BinaryContent) content;
			
	        InputStream data = getInfobitManager(request).getContent(binary);
	
			// Reset clears the buffer and headers, including the text/html type doRequest may have
			// set, so the MIME type below replaces it; it must run before any output is committed.
			response.reset();
			response.setContentType(binary.getMimeType());
	
			// The buffer size may only be changed before content is written, so this comes after
			// reset and before the output stream is used.
			response.setBufferSize( 2048 );
	        response.addHeader("Cache-Control", "3600");
	
			// The manager is looked up again from the request container; the Content-Length value
			// comes from it, not from counting the stream.
			int contentLength = getInfobitManager(request).getContentLength(binary);
	        if (_log.isDebugEnabled())
	        {
	            _log.debug("serving " + contentLength + " bytes of content");
	        }

	        response.setContentLength(contentLength);

	        if (_log.isDebugEnabled())
	        {
	            _log.debug("commited after status: " + response.isCommitted() );
	        }

			// do the output stuff
	        OutputStream stream = response.getOutputStream();
	        byte[] b = new byte[2048];
	        int n, l = 0;
	        try
	        {
	            // read returns -1 only at end of stream, so a zero-byte read just loops; 5000
	            // bytes go out as 2048, 2048 and 904, and l ends at 5000.
	            while ((n = data.read(b)) > -1 )
	            {
	                stream.write(b, 0, n);
	                l += n;
	            }
	        }
	        finally
	        {
	            // Closing in finally releases the content stream even when a write to the client
	            // fails.
	            data.close();
	        }
	
	        if (_log.isDebugEnabled())
	        {
	            _log.debug("wrote content of " + l + " bytes");
	        }
	
			stream.flush();

	        if (_log.isDebugEnabled())
	        {
	            _log.debug("successfull. flushed and closed");
	        }
	
			return;
		}
		catch( Exception ex )
		{
	        _log.error("error occured while rendering infobit", ex);
			throw new ServletException( ex );
		}
	}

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
