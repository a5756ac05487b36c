package de.dallaria.converter.core;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.DocumentHelper;
import org.dom4j.XPath;

public class XPathEvaluator {
	
	public static final Log log = LogFactory.getLog(XPathEvaluator.class);
	
	private String _expression;

	/**
	 * constructor for this class
	 * 
	 * @param expression
	 *            the xpath expression
	 */
	public XPathEvaluator(String expression) {
		setExpression(expression);
	}

	/**
	 * runs the evaluate process
	 * 
	 * @param option
	 *            the selected option for the xml document
	 * @return a list with all selected objects
	 */
	public List evaluate(String option) {
		// Each call loads and parses the XML file again. The result holds the nodes matched by the
		// stored expression.
		XPath xpath = DocumentHelper.createXPath(getExpression());
		List result = xpath.selectNodes(getXMLDocument(option).getDocument());
		return result;
	}

	private String getExpression() {
		return _expression;
	}

	private XMLDocument getXMLDocument(String option) {
		XMLDocument xmlDocument = null;
		// Only "atv" and "isybau" are recognised. Any other option yields null, which makes
		// evaluate throw NullPointerException, and a null option throws here.
		if (option.equals(XMLDocument.ATV_M_143))
			xmlDocument = new XMLDocument(XMLDocument.ATV_M_143_DOCUMENT);
		else if (option.equals(XMLDocument.ISYBAU))
			xmlDocument = new XMLDocument(XMLDocument.ISYBAU_XML_DOCUMENT);
		return xmlDocument;
	}

	private void setExpression(String expression) {
		_expression = expression;
	}

}
