/*
 * Runs dom4j XPath expressions against a Document set beforehand through setADocument and turns
 * the matched nodes into a list of strings. Only the single-query evaluate reads the document; the
 * list-taking evaluate stores the list and delegates to the no-argument version, which returns a
 * new empty HashMap.
 */
package de.dallaria.defendchall.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.XPath;
import org.dom4j.tree.DefaultAttribute;
import org.dom4j.tree.DefaultElement;
import org.dom4j.tree.DefaultText;

/**
 * Evaluates XPathQueries on a given XML-Document
 */
public class QueryEvaluator implements IEvaluator {
	
	public static final Logger log = Logger.getLogger(QueryEvaluator.class);
	
	/**
	 * The query to search
	 */
	private List queryList = null;
	
	/**
	 * The constructed ResultMap
	 */
	private Map resultMap = null;
	
	/**
	 * The XML-Document to search in
	 */
	private Document aDocument = null;
	
	/**
	 * Constructor
	 */
	public QueryEvaluator(List queryList) {
		super();
		this.queryList = queryList;
	}
	
	/**
	 * Constructor
	 */
	public QueryEvaluator() {
		super();
	}

	public List getQueryList() {
		return queryList;
	}

	public Map getResultMap() {
		return resultMap;
	}

	public Document getADocument() {
		return aDocument;
	}

	public void setQueryList(List queryList) {
		this.queryList = queryList;
	}

	public void setResultMap(Map resultMap) {
		this.resultMap = resultMap;
	}

	public void setADocument(Document document) {
		aDocument = document;
	}
	
	/**
	 * Selects the nodes matching the XPath query and returns
	 * the values of attributes, texts and elements found
	 */
	public List evaluate(String query) {
		// The expression is compiled anew on every call, so a malformed query string fails here
		// before any node is selected.
		XPath xPathSelector = DocumentHelper.createXPath(query);
		// aDocument has to be set first, since neither constructor assigns it.
		List xmlResult = xPathSelector.selectNodes(aDocument);
		ArrayList result = new ArrayList();
		Object value = "";
		int v = xmlResult.size();
		for (int i=0;i<v;i++) {
			value = xmlResult.get(i);
			log.debug("Class of selection: " + value.getClass());
			// Attributes add their value, text nodes their text and elements their toString form
			// rather than their text content; other node kinds such as comments add nothing, so
			// the result can be shorter than xmlResult, which matters to callers pairing two
			// results by index.
			if (value instanceof DefaultAttribute) {
				log.debug("Found Default Attribute=" + ((DefaultAttribute)value).getValue());
				result.add(((DefaultAttribute)value).getValue());
			} 
			if (value instanceof DefaultText) {
				log.debug("Found Default Text=" + ((DefaultText)value).getText());
				result.add(((DefaultText)value).getText());
			}
			if (value instanceof DefaultElement) {
				log.debug("Found Default Element=" + ((DefaultElement)value).toString() );
				result.add(((DefaultElement)value).toString());
			}
		}
		return result;
	}
	
	public Map evaluate(List queryList) {
		// The given list replaces the stored one before delegating.
		setQueryList(queryList);
		return evaluate();		
	}
	
	public Map evaluate() {
		Map result = new HashMap();
		return result;
	}
	
}
