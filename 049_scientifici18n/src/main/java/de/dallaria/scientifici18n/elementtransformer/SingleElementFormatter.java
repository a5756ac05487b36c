/*
 * Hands one value and its key to the configured IElementTransformer and returns its result.
 */
package de.dallaria.scientifici18n.elementtransformer;

/**
 * Transforms a single value under its key.
 */
public class SingleElementFormatter {

    private IElementTransformer elementTransformer;

    public void setElementTransformer(IElementTransformer elementTransformer) {
        this.elementTransformer = elementTransformer;
    }

    /**
     * Takes value first and key second, the reverse of transform's order.
     */
    public Object formatSingle(Object value, Object key) {
        return elementTransformer.transform(key, value);
    }
}
