package de.dallaria.scientifici18n.elementtransformer;

import java.util.Map;

/**
 * Applies an IElementTransformer to every entry of a map.
 */
public interface DoubleMapFormatter {

    public void setElementTransformer(IElementTransformer elementTransformer);

    public Map formatMap(Map map);
}
