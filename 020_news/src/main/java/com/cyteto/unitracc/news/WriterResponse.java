/*
 * Response wrapper whose writer is built on getOutputStream(). A subclass that overrides
 * getOutputStream, as XsltResponse does, therefore captures everything written through either the
 * writer or the stream. The writer is created lazily, once, and kept in pagePrintWriter, which
 * XsltResponse flushes before it reads the captured bytes. The four URL-encoding methods go
 * straight to the wrapped response when the servlet API declares getResponse() on the wrapper, and
 * otherwise use the inherited wrapper methods.
 */
package com.cyteto.unitracc.news;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * A http servlet response wrapper to use one object for creating HTML input and
 * filter out the data into another format
 */
public class WriterResponse extends javax.servlet.http.HttpServletResponseWrapper {
	protected PrintWriter pagePrintWriter;
	protected ServletOutputStream outputStream;
	
	private static boolean supportsGetResponse;
	
	// only newer servlet APIs declare getResponse() on the wrapper
	static {
		try {
			// Passing null as the parameter types looks up the no-argument method; only whether it
			// exists matters here.
			HttpServletResponseWrapper.class.getDeclaredMethod("getResponse", null);
			supportsGetResponse = true;
		} catch( NoSuchMethodException ex ) {
			supportsGetResponse = false;
		}
	}
	
	public WriterResponse( HttpServletResponse response) {
		super(response);
	}

	public PrintWriter getWriter() throws IOException {
		if (pagePrintWriter == null)
			pagePrintWriter = new PrintWriter(getOutputStream());
		return pagePrintWriter;
	}

	public javax.servlet.ServletResponse getResponse() {
		return super.getResponse();
	}

	public String encodeRedirectUrl(String url) {
		if ( ! supportsGetResponse )
			return super.encodeRedirectUrl( url );
		return ((HttpServletResponse)getResponse()).encodeRedirectUrl(url);
	}

	public String encodeRedirectURL(String url) {
		if ( ! supportsGetResponse )
			return super.encodeRedirectURL( url );
		return ((HttpServletResponse)getResponse()).encodeRedirectURL(url);
	}

	public String encodeUrl(String url) {
		if ( ! supportsGetResponse )
			return super.encodeUrl( url );
		return ((HttpServletResponse)getResponse()).encodeUrl(url);
	}

	public String encodeURL(String url) {
		if ( ! supportsGetResponse )
			return super.encodeURL( url );
		return ((HttpServletResponse)getResponse()).encodeURL(url);
	}
}
