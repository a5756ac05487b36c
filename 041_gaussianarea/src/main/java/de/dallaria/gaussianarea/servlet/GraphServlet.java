/*
 * Serves the current session's polygon points as an XML document for both GET and POST. doGet
 * stores the request's session in an instance field. createXMLStream then gets the ResultBean
 * through getResultBean, which finds the PicoContainer held in that session, and writes axis
 * labels, a closePolygon flag and one array per point. The field is shared by every request
 * reaching this servlet instance, and doGet is synchronized, so the stored session stays the one
 * used while its document is built; doPost runs under the same lock by calling doGet.
 */
package de.dallaria.gaussianarea.servlet;

import de.dallaria.gaussianarea.area.Point;
import de.dallaria.gaussianarea.beans.ResultBean;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nanocontainer.nanowar.SessionScopeObjectReference;
import org.picocontainer.PicoContainer;
import org.picocontainer.defaults.ObjectReference;

/**
 * Servlet, das die Punkte des Polygons als XML-Stream ausgibt
 */
public class GraphServlet extends HttpServlet {

	//	*******************************************************************
	//	* Attributes *
	//	*******************************************************************

	private final static Log log = LogFactory.getLog(GraphServlet.class);
	private static final long serialVersionUID = -4689035425497126770L;
	
	// ****************** Attributes *****************************

	private HttpSession session;

	/**
	 * @see javax.servlet.GenericServlet#destroy()
	 */
	public void destroy() {

		}

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	protected synchronized void doGet(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException {

		// *** Session ***
		this.setSession(req.getSession());

		// *** Coords ***
		PrintWriter _out = resp.getWriter();
		// The complete document is built as one string before anything is written, so an exception
		// while building leaves the body empty.
		_out.print(createXMLStream());
		_out.flush();
		_out.close();
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException {

		// doGet
		doGet(req, resp);
	}

	//****************** Getter / Setter *****************************

	public ResultBean getResultBean() {
		
		// Requires setSession to have run first, as doGet does; the container is looked up in the
		// session under the key nanocontainer.session.
		ObjectReference containerRef = new SessionScopeObjectReference(this.getSession(), "nanocontainer.session");

		PicoContainer container = (PicoContainer) containerRef.get();
		if (container == null) {
		   log.error("no request container was started. check nanocontainer configuration");
		}
		// Each call repeats the whole session and container lookup and returns the ResultBean
		// instance registered there.
		return (ResultBean) container.getComponentInstanceOfType(de.dallaria.gaussianarea.beans.ResultBean.class);
	}

	public HttpSession getSession() {
		return session;
	}

	/**
	 * @see javax.servlet.GenericServlet#init(ServletConfig)
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	/**
	 * Called by doGet at the start of every request; the value stays in the instance until the
	 * next request replaces it.
	 */
	public void setSession(HttpSession session) {
		this.session = session;
	}

	//****************** Methoden *****************************

	/**
	 * Erzeugt den XML-Stream mit den Achsenbeschriftungen und den Punkten des Polygons
	 */
	private String createXMLStream() {

		// ***Initialisierung***
		StringBuffer _strBuf = new StringBuffer();

		// *** XML Struktur ***
		_strBuf.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
		_strBuf.append("\n");
		_strBuf.append("\n");
		_strBuf.append("<variables>");
		_strBuf.append("\n");
		_strBuf.append("<array id=\"axisLabel\">");
		_strBuf.append("\n");
		_strBuf.append("<var id=\"x\">x</var>");
		_strBuf.append("<var id=\"y\">z</var>");
		_strBuf.append("</array>");
		
		// The flag is written as the digit 1 or 0 returned by closePolygon.
		_strBuf.append("<var id=\"closePolygon\">"
											+ 
											closePolygon() 
											+ 
											"</var>");
		_strBuf.append("\n");

		_strBuf.append("<polygon id=\"polygon\">");
		_strBuf.append("\n");

		// Point ids are 1-based: with points (1,2) and (3,4) this emits arrays point1 and point2,
		// each holding an x and a y var. getResultBean runs again on every loop test and element
		// access.
		for (int i = 0; i < getResultBean().getPoints().size(); i++) {

			_strBuf.append("<array id=\"point" + (i + 1) + "\">");
			Point _point = (Point) getResultBean().getPoints().get(i);
			_strBuf.append("\n");
			_strBuf.append("<var id=\"x\">" + _point.getXCoord() + "</var>");
			_strBuf.append("\n");
			_strBuf.append("<var id=\"y\">" + _point.getYCoord() + "</var>");
			_strBuf.append("\n");
			_strBuf.append("</array>"); // point
			_strBuf.append("\n");
		}

		_strBuf.append("</polygon>"); // polygon
		_strBuf.append("\n");
		_strBuf.append("</variables>");

		return _strBuf.toString();
	}
	
	// *******************************************************************
	// Hilfsmethoden
	// *******************************************************************
	
	private int closePolygon() {
		
		boolean isDiagram = true;
		
		// Two or fewer points cannot enclose an area, so 0, 1 or 2 points give 0, and a triangle
		// or larger gives 1.
		if(getResultBean().getPoints().size() <= 2) {
		
			isDiagram = false;
		}
		
		return isDiagram ? 1 : 0;
	}
	
}
