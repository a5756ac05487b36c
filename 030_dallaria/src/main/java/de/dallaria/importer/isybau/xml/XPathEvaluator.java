package de.dallaria.importer.isybau.xml;

import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.XPath;

/**
 * Diese Klasse ermoeglich das Evaluieren von XPathExpressions auf ein XML
 * Dokument.
 * 
 */
public class XPathEvaluator {

	/**
	 * Das XML Dokument, das untersucht wird.
	 */
	private XMLDocument document;

	/**
	 * Der Ausdruck, der auf dem XML Dokument ausgewertet wird.
	 */
	private XPathExpression expression;

	/**
	 * Bereitet den Evaluator mit den entsprechenden Informationen bezueglich des
	 * Ausdrucks und des XML Dokumentes auf.
	 * 
	 * @param document
	 *            das XML Dokument, das untersucht wird.
	 * @param expression
	 *            der Ausdruck, der ausgewertet wird.
	 */
	public XPathEvaluator(XMLDocument document, XPathExpression expression) {
		// Both references are stored as given and neither is checked for null; a missing value
		// only shows up when evaluate runs.
		setXMLDocument(document);
		setXPathExpression(expression);
	}

	/**
	 * Evaluiert den Ausdruck auf das XML Dokument.
	 * 
	 * @return die Liste von Elementen, die dem Ausdruck innerhalb des XML Dokument
	 *         entsprechen.
	 */
	public List evaluate() {
		// The expression is compiled again on every call; an invalid expression throws a runtime
		// exception here rather than in the constructor.
		XPath selector = DocumentHelper.createXPath(getXPathExpression()
				.getExpression());
		// Evaluated against the Document node rather than the root element, so absolute paths
		// begin above the root; when nothing matches, dom4j returns an empty list.
		List result = selector.selectNodes(getXMLDocument().getDocument());

		return result;
	}

	/**
	 * Holt das XML Dokument, das bearbeitet werden soll.
	 * 
	 * @return das XML Dokument, das bearbeitet werden soll.
	 */
	private XMLDocument getXMLDocument() {
		return document;
	}

	/**
	 * Holt den XPath Ausdruck, der auf das XML Dokument evaluiert werden soll.
	 * 
	 * @return der XPath Ausdruck, der auf das XML Dokument evaluiert werden soll.
	 */
	private XPathExpression getXPathExpression() {
		return expression;
	}

	/**
	 * Setzt das XMLDokument, dessen Elemente evaluiert werden sollen.
	 * 
	 * @param document
	 *            das XML Dokument, dessen Elemente evaluiert werden sollen.
	 */
	private void setXMLDocument(XMLDocument document) {
		this.document = document;
	}

	/**
	 * Setzt den XPathExpression, die auf das XML Dokument evaluiert werden soll.
	 * 
	 * @param expression
	 *            der XPathExpression, die auf das XML Dokument evaluiert werden
	 *            soll.
	 */
	private void setXPathExpression(XPathExpression expression) {
		this.expression = expression;
	}

}
