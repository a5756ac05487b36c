package de.dallaria.importer.isybau.xml;

/**
 * Diese Klasse repraesentiert einen Ausdruck der Sprache XPath.
 * 
 */
public class XPathExpression {

	/**
	 * Der Ausdruck.
	 */
	private String _expression;

	/**
	 * Initialisiert das Objekt mit dem uebergebenen Ausdruck.
	 * 
	 * @param expression
	 *            der Ausdruck der Sprache XPath.
	 */
	public XPathExpression(String expression) {
		setExpression(expression);
	}

	/**
	 * Setzt die XPath Expression, die untersucht werden soll.
	 * 
	 * @param expression
	 *            Der String, der die XPath Expression enthaelt.
	 */
	public void setExpression(String expression) {
		_expression = expression;
	}

	/**
	 * Liefert die XPath Expression zurueck, die untersucht werden soll.
	 * 
	 * @return XPath Anfrage, die debehoben werden soll.
	 */
	public String getExpression() {
		return _expression;
	}
	
	@Override
	public boolean equals(Object other) {
		boolean result;
		if(other instanceof XPathExpression) {
			// Equality depends only on the expression string, so instances can serve as map keys;
			// a null expression throws NullPointerException here and in hashCode.
			result = this._expression.equals(((XPathExpression)other).getExpression());
		} else {
			result = false;
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		// Must stay consistent with equals: equal expression strings give equal hash codes.
		return getExpression().hashCode();
	}
	
}
