package de.evsaria.unitracc.xmldata;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nanocontainer.nanowar.RequestScopeObjectReference;
import org.picocontainer.PicoContainer;
import org.picocontainer.defaults.ObjectReference;

public class LanguageServlet extends HttpServlet {
	static Class languageServletClass;
	private static Log log = LogFactory.getLog(languageServletClass == null ? (languageServletClass = loadClass("de.evsaria.unitracc.xmldata.LanguageServlet")) : languageServletClass);
	private final String DEFAULT_FILE = "language.xml";

	//-----------------------------------------------------------------
	// Servlet Init
	//-----------------------------------------------------------------

	public String getServletInfo() {
		return "Short description";
	}
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	public void destroy() {
	}

	//-----------------------------------------------------------------
	// Get-Method responds to two different request types:
	// -> Request for language.xml in separate directory
	// -> Request for Infobit from Database, in which case parameter "file" contains
	//		primary key of Infobit
	//-----------------------------------------------------------------

	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		response.setContentType("text");
		PrintWriter out = response.getWriter();

		String infobitToRead = request.getParameter("file"); //Returns the value of a request parameter.
		String requestedLanguage = request.getParameter("lang");
		URL url = null;

		if (requestedLanguage == null || requestedLanguage.trim().length() < 1) {
			//retrieve default language
			requestedLanguage = "de";
		}

		/* Sources:
		1. language.xml in der Directory gelesen*/
		/*2. Infobit from Database (metainfobit.primarykey = language.language)*/

		try {
			if (infobitToRead != null && infobitToRead.trim().length() > 1 && infobitToRead.startsWith("/")) {
				//request file from servlet context
				url = this.getServletContext().getResource(infobitToRead);
				String returnString = getDocumentFactory(request).assembleReturnString(getDocumentFactory(request).parseDoc(url), requestedLanguage);
				out.print(returnString);
				if (log.isDebugEnabled()) {
					log.debug("Reading file from Directory: " + infobitToRead);
					log.debug("Assembled output: " + returnString);
				}
			} else {
				if (infobitToRead == null || infobitToRead.trim().length() <= 1) {
					//if no file: read default file, replacing the end of the request URL
					String requestPath = request.getRequestURI().substring(request.getContextPath().length());
					url = this.getServletContext().getResource(requestPath.substring(0, requestPath.length() - 15) + DEFAULT_FILE);
					String returnString = getDocumentFactory(request).assembleReturnString(getDocumentFactory(request).parseDoc(url), requestedLanguage);
					out.print(returnString);
					if (log.isDebugEnabled())
						log.debug("Reading default language.xml");
				} else {
					log.debug("File:" + infobitToRead);
					log.debug("Lang:" + requestedLanguage);
					log.debug("Document Factory:" + getDocumentFactory(request));

					String returnString = getDocumentFactory(request).assembleReturnString(getDocumentFactory(request).parseDoc(infobitToRead), requestedLanguage);
					out.print(returnString);
					if (log.isDebugEnabled()) {
						log.debug("Infobit loaded from Database: " + infobitToRead);
						log.debug("Assembled output: " + returnString);
					}

				} //else
			} //else

		} catch (Exception ex) {
			log.error("Exception occured in assembleReturnString(doc, lang):" + ex.getMessage());
			out.print("startedLoading=1&finishedLoading=1");
		} finally {
			if (log.isDebugEnabled())
				log.debug("Flushing out stream");
			out.flush();
		}

	} //processRequest

	/**
	* Handles the HTTP <code>GET</code> method.
	* @param request servlet request
	* @param response servlet response
	*/
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	* Handles the HTTP <code>POST</code> method.
	* @param request servlet request
	* @param response servlet response
	*/
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		processRequest(request, response);
	}

	/** obtains DocumentFactory instance from PicoContainer at request scope
	 * @param request HttpSevletRequest
	 * @return DocumentFactory instance
	 * @throws ServletException if no pico container was found at request scope
	 */
	DocumentFactory getDocumentFactory(HttpServletRequest request) throws ServletException {
		ObjectReference containerRef = new RequestScopeObjectReference(request, "nanocontainer.request");
		PicoContainer container = (PicoContainer) containerRef.get();
		if (container == null) {
			throw new ServletException("no request container was started. check nanocontainer configuration");
		}
		return (DocumentFactory) container.getComponentInstanceOfType(
			documentFactoryClass == null ? (documentFactoryClass = loadClass("de.evsaria.unitracc.xmldata.DocumentFactory")) : documentFactoryClass);
	}
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class documentFactoryClass;

}
