/*
 * Hands out formatters for maps, lists and single values; every call builds a new instance, so
 * each facade owns its formatter and the transformer set on it.
 */
package de.dallaria.scientifici18n.service;

import de.dallaria.scientifici18n.elementtransformer.ArrayListFormatter;
import de.dallaria.scientifici18n.elementtransformer.DoubleMapFormatter;
import de.dallaria.scientifici18n.elementtransformer.HashMapFormatter;
import de.dallaria.scientifici18n.elementtransformer.SingleElementFormatter;

public class CollectionFormatterFactory {
	
	/**
	 * Returned through the DoubleMapFormatter type.
	 */
	public DoubleMapFormatter getHashMapFormatter() {
		return new HashMapFormatter();
	}
	
    public ArrayListFormatter getArrayListFormatter() {
        return new ArrayListFormatter();
    }
    
    public SingleElementFormatter getSingleElementFormatter() {
        return new SingleElementFormatter();
    }
        
}
