package de.dallaria.importer.isybau.service;

import de.dallaria.importer.isybau.utils.StringUtil;
import de.dallaria.importer.isybau.xml.XMLDocument;
import de.dallaria.importer.isybau.xml.XPathEvaluator;
import de.dallaria.importer.isybau.xml.XPathExpression;

import java.util.List;

import org.dom4j.tree.DefaultElement;

public class XPathEvaluatorService {

	private XPathEvaluatorService() {
	}
	
	/**
	 * Create an instance of the class.
	 * @return the newly created instance.
	 */
	public static XPathEvaluatorService getService() {
		return new XPathEvaluatorService();
	}
	
	/**
	 * Select the elements from the document which fulfill the given xpath expression.
	 * @param document the XML document search within.
	 * @param xpathExpression the xpath expression which defines the search.
	 * @return a list of elements which fulfill the xpath expression. 
	 */
	public List evaluateXPathExpression(XMLDocument document, XPathExpression xpathExpression) {
		// A new evaluator is built for every call; the list is passed back exactly as the
		// evaluator returns it.
		XPathEvaluator evaluator = new XPathEvaluator(document, xpathExpression);
		List xPathResult = evaluator.evaluate();
		return xPathResult;
	}

	/**
	 * Get the first element from the list an extract its value. If the list is empty the value unknown will be retrieved.
	 * @return the value of the first element in the list as String.
	 */
	public String getFirstElement(List resultList) {
		String firstElement = null; 
		// Null and empty lists both yield StringUtil.UNKNOWN. Only the first entry is read, and it
		// must be a DefaultElement or the cast throws ClassCastException.
		if(resultList != null && resultList.size() > 0) {
			firstElement = ((DefaultElement) resultList.get(0)).getText();
		} else {
			firstElement = StringUtil.UNKNOWN;
		}
		return firstElement;
	}

}
