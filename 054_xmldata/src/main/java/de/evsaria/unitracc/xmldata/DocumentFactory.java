/*
 * Parses XML from a URL, an input stream or the current version of an infobit into a dom4j
 * document, and renders a document as a URL-encoded query string. Each parse method logs a failure
 * and returns null instead of throwing, and a null document passed to assembleReturnString ends in
 * an exception there. assembleReturnString uses selectXPath for the VAR ids, pairs each id with
 * the text of a chosen LANG child, and frames the pairs with startedLoading and finishedLoading
 * markers.
 */
package de.evsaria.unitracc.xmldata;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.PrimitiveContent;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.InvalidXPathException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class DocumentFactory {
	static Class documentFactoryClass;
	/**
	 * The class object is loaded by name once and cached in documentFactoryClass, so the logger
	 * can be created during static initialization.
	 */
	private static Log log = LogFactory.getLog(documentFactoryClass == null ? (documentFactoryClass = loadClass("de.evsaria.unitracc.xmldata.DocumentFactory")) : documentFactoryClass);
	/**
	 * Used only by the primary-key overload of parseDoc, to fetch the infobit and turn its content
	 * into text.
	 */
	private InfobitManager _manager;
	public DocumentFactory(InfobitManager manager) {
		_manager = manager;
	}

	/** returns XML Document from URL*/
	protected Document parseDoc(URL url) {
		Document doc;
		try {
			SAXReader reader = new SAXReader();
			doc = reader.read(url);
		} catch (DocumentException ex) {
			log.error("Das eingelesene Dokument ist ung\u00fcltig:" + ex.toString());
			doc = null;
		}
		return doc;
	}
	/** returns XML Document from infobit primarykey*/
	protected Document parseDoc(String primarykey) {
		Document doc;
		try {
			Infobit infobit = _manager.getInfobit(primarykey);
			SAXReader reader = new SAXReader();
			// Missing content is turned into a DocumentException, so it takes the same
			// log-and-return-null path as unparsable XML.
			if (infobit.getActualVersion().getContent() == null) throw new DocumentException();
			Object content = infobit.getActualVersion().getContent();
			// The content is cast to PrimitiveContent and converted to a string by the manager;
			// the reader then parses that string as XML.
			StringReader sReader = new StringReader(_manager.getString((PrimitiveContent) content));
			doc = reader.read(sReader);
		} catch (DocumentException ex) {
			log.error("Das eingelesene Dokument ist ung\u00fcltig:" + ex.toString());
			doc = null;
		} catch (InfobitException ex) {
			log.error("InfobitException during Document processing:" + ex.toString());
			doc = null;
		} catch (InfobitSecurityException ex) {
			log.error("InfobitSecurityException during Document processing:" + ex.toString());
			doc = null;
		}
		return doc;
	}
	/** returns XML Document from InputStream*/
	protected Document parseDoc(InputStream in) {
		Document doc;
		try {
			SAXReader reader = new SAXReader();
			doc = reader.read(in);
		} catch (DocumentException ex) {
			log.error("Das eingelesene Dokument ist ung\u00fcltig:" + ex.toString());
			doc = null;
		}
		return doc;
	}
	/** returns List of the values of all nodes in doc specified by Xpath*/
	protected ArrayList selectXPath(Document doc, String XPath) throws InvalidXPathException {
		ArrayList ergebnisListe = new ArrayList();
		List list = doc.selectNodes(XPath);
		// No match is logged but not thrown, and the caller receives an empty list.
		if (list.size() == 0) {
			log.error("Kein Knoten gefunden [" + XPath + "]");
		} else {
			for (int i = 0; i < list.size(); i++) {
				Node node = (Node) list.get(i);
				if (node instanceof Node)
					ergebnisListe.add(node.valueOf("."));
			}
		}
		return ergebnisListe;
	}
	/** assembles returnstring to be sent to client using VAR ids as keys, LANG nodes as values */
	protected String assembleReturnString(Document doc, String lang) throws Exception {
		log.debug("Document: " + doc);
		log.debug("Lang: " + lang);

		//holt für übergebene Sprache alle VAR-Elemente in KeyList (Sprachkürzel muß desselben Eintrages wie die Schlüssel sein), ansonsten wird 1. Element ausgewählt

		String xPathName = "//VAR/@id";
		// With lang "en" the path becomes LANG[@id='en' or @id='all'][1], the first LANG child in
		// document order whose id is en or all; a null, one-character or quoted lang falls back to
		// the first LANG child.
		String xPathValue = null;
		// a quote in lang would break out of the XPath literal
		if (lang != null && lang.length() >= 2 && lang.indexOf('\'') < 0)
			xPathValue = "LANG[@id='" + lang + "' or @id='all'][1]";
		else
			xPathValue = "LANG[1]";

		ArrayList varNames = selectXPath(doc, xPathName);
		ArrayList varValues = new ArrayList();
		// Ids and values both come from VAR elements with an id, in document order, so index i of
		// each list refers to the same VAR; valueOf gives an empty string when no LANG matches.
		List varNodes = doc.selectNodes("//VAR[@id]");
		for (int j = 0; j < varNodes.size(); j++)
			varValues.add(((Node) varNodes.get(j)).valueOf(xPathValue));

		//String Composition for return
		StringBuffer returnString = new StringBuffer("startedLoading=1");

		for (int i = 0; i < varNames.size(); i++) {
			String value;
			// If the value list is shorter, an empty value is sent rather than failing.
			if (i >= varValues.size())
				value = "";
			else
				value = (String) varValues.get(i);
			// An id of title with value a b becomes &title=a+b; with no VARs the result is
			// startedLoading=1&finishedLoading=1.
			returnString.append("&").append(URLEncoder.encode((String) varNames.get(i))).append("=").append(URLEncoder.encode(value));
		}
		returnString.append("&finishedLoading=1");
		return returnString.toString();
	}
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Wrapping in an Error lets this run inside static initializers, which cannot throw
			// checked exceptions.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
