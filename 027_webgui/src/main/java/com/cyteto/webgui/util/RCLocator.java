package com.cyteto.webgui.util;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* returnLink of the url parameter without calling the request variable
* <p>
* <li>getUrl: returns fully uri like http://localhost/unitracc/language/directory/helloworld.htm if requestURI is *.htm</li>
* <li>getUri: returns fully uri link like /unitracc/language/directory/helloworld.htm</li>
* <li>exist: returns true if file exists</li> 
*/
public class RCLocator {
    private static Log log = LogFactory.getLog(RCLocator.class);

	/**
	 * get the url for the file uri
	 * @param file  with important filename like loginsite.htm
	 * @param req
	 * @return url link to the file
	 * @throws IllegalArgumentException
	 */
	public String getUri(String file, HttpServletRequest req) throws IllegalArgumentException {
		String retVal = "";

		// A null or blank name logs an error and returns an empty string instead of throwing.
		if ((file == null) || (file.trim().length() == 0)) {
			log.error( "RCLocator could not load File due to: Filename not correct");
			return retVal;
		} else {
			String sp = req.getServletPath();
			// Replaces the last segment of the servlet path with the trimmed name. Example:
			// /de/docs/index.htm and " login.htm" give /de/docs/login.htm. The context path is not
			// included.
			retVal = sp.substring(0, sp.lastIndexOf('/')) + "/" + file.trim();

		}
		log.debug("Loading file from: " + retVal);
		return retVal;
	}
	
	/**
	 * get the url for the request url
	 * @param file  with important filename like loginsite.htm
	 * @param req
	 * @return url link to the file
	 * @throws IllegalArgumentException
	 */
	public String getUrl(String file, HttpServletRequest req) throws IllegalArgumentException {
		String retVal = "";

		if ((file == null) || (file.trim().length() == 0)) {
			log.error( "RCLocator could not load File due to: Filename not correct");
			return retVal;
		} else {
			String url = req.getRequestURL().toString();
			retVal = url.substring(0, url.lastIndexOf('/')) + "/" + file.trim();

		}
		log.debug("Loading file from: " + retVal);
		return retVal;
	}
	
	/**
	 * get the real path by the current session.
	 * @param file with the important filename
	 * @param req
	 * @return true if the file exists
	 */
	public boolean exist(String file, HttpServletRequest req) {
		// The name is resolved against the web application root and is not trimmed, unlike in
		// getUri and getUrl.
		File f = new File(req.getSession().getServletContext().getRealPath(file));
		return f.exists();
	}
}
