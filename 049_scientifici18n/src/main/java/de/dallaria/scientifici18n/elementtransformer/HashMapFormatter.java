package de.dallaria.scientifici18n.elementtransformer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Returns a new HashMap with every value transformed under its key; the given map is not changed.
 */
public class HashMapFormatter implements DoubleMapFormatter {

    private IElementTransformer elementTransformer;

    public void setElementTransformer(IElementTransformer elementTransformer) {
        this.elementTransformer = elementTransformer;
    }

    public Map formatMap(Map map) {
        Map result = new HashMap();
        for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            result.put(entry.getKey(), elementTransformer.transform(entry.getKey(), entry.getValue()));
        }
        return result;
    }
}
