/*
 * Servlet filter that lets the rest of the chain write into a buffering response, transforms the
 * captured text with an XSL stylesheet from the class path, and writes the result to the real
 * response. The request parameter type picks the stylesheet and content type before the chain
 * runs. A request attribute marks the first pass, so a request that reaches the filter again goes
 * straight through. If the transformation throws, the exception text and the untransformed buffer
 * are written instead.
 */
package com.cyteto.unitracc.news;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * XSLT filter to transform the html output.
 *
 * Use the parameter type to define which transformation is requested:
 *
 * <pre>
 *
 *  xml   ... transformed with /xml.xsl, content type text/plain
 *  other ... transformed with /html.xsl, content type text/html
 *  none  ... transformed with /html.xsl, content type text/html
 *
 * </pre>
 */
public class XsltTransformFilter implements Filter {
    private final static String ALREADY_FILTERED = "unitracc_xsltfilter_already_filtered";
    	
	private static Log _log = LogFactory.getLog( XsltTransformFilter.class);
	private FilterConfig _config = null;

	public FilterConfig getFilterConfig() {
		return _config;
	}

	public void setFilterConfig( FilterConfig filterConfig ) {
		if ( filterConfig != null )
			init( filterConfig );
	}

	public void init( FilterConfig config ) {
		_config = config;
	}

	public void destroy() {
		_config = null;
	}
	
	public void doFilter( final ServletRequest req, ServletResponse res, 
			final FilterChain chain) throws IOException, ServletException {

		String outputType = req.getParameter("type");
		String contentType;
		String styleSheet;

		if ( outputType == null || outputType.equals( "")) {
			// html is the default
			contentType = "text/html";
			styleSheet = "/html.xsl";
		} else if ( outputType.equals("xml") ) {
			contentType = "text/plain";
			styleSheet = "/xml.xsl";
		} else {
			contentType = "text/html";
			styleSheet = "/html.xsl";
		}

		// The stylesheet is opened from the class path root before the loop check, so the stream
		// is closed at the end of both branches.
		InputStream istream = getClass().getResourceAsStream( styleSheet );
		Source styleSource = new StreamSource( istream );

		final XsltResponse xsltResponse = new XsltResponse( (HttpServletResponse)res);

		if ( req.getAttribute( ALREADY_FILTERED) != null ) {
			// prevent loops - plug in as first filter!
			chain.doFilter( req, res );
		} else {
			req.setAttribute( ALREADY_FILTERED, Boolean.TRUE );

			res = new WriterResponse( (HttpServletResponse)res);
			// Downstream output goes into xsltResponse's buffer, and the buffer is read and
			// transformed only after the chain returns.
			chain.doFilter( req, xsltResponse );

			// This writer belongs to the WriterResponse around the original response, so the
			// transformed text goes to the client and not back into the buffer.
			PrintWriter out = res.getWriter();
			String xml = new String( xsltResponse.getData() );
			StringReader sr = new StringReader( xml);
			Source xmlSource = new StreamSource(sr);

			res.setContentType( contentType );

			try
			{
				TransformerFactory transformerFactory = TransformerFactory.newInstance();

				Transformer transformer = transformerFactory.newTransformer(styleSource);
				CharArrayWriter caw = new CharArrayWriter();
				StreamResult result = new StreamResult( caw );
				transformer.transform(xmlSource, result);
						
				// The content length is the byte count in the platform default charset, the same
				// charset that decoded the buffer; for example, 10 ASCII characters give 10.
				int actContentlength = caw.toString().getBytes().length;
				res.setContentLength( actContentlength );
				out.write( caw.toString() );
			}
			catch ( Exception ex )
			{
				// Wenn die Transformation nicht gelingt wird der Content direkt ausgegeben
				out.println( ex.toString());
				out.write( xml );
			}

			out.flush();
			out.close();
		}
		if ( istream != null )
			istream.close();
	}

}
