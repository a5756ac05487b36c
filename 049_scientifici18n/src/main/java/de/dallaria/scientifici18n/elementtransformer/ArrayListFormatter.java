/*
 * Runs every element of a list through the configured IElementTransformer with one shared key and
 * collects the results, in order, in a new ArrayList.
 */
package de.dallaria.scientifici18n.elementtransformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Returns a new list with every element transformed under one key.
 */
public class ArrayListFormatter {

    /**
     * Must be set before formatList, else the first element throws a NullPointerException; an
     * empty list returns empty without touching it.
     */
    private IElementTransformer elementTransformer;

    public void setElementTransformer(IElementTransformer elementTransformer) {
        this.elementTransformer = elementTransformer;
    }

    public List formatList(ArrayList list, Object key) {
        List result = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            result.add(elementTransformer.transform(key, iter.next()));
        }
        return result;
    }
}
