package de.dallaria.scientifici18n.elementtransformer;

import de.dallaria.scientifici18n.xstreamcomposer.IXStreamSerializable;

/**
 * Transforms one value, chosen by its key (e.g. a unit conversion or a decimal format).
 * Instances are read from XML by the ElementTransformerFactory.
 */
public interface IElementTransformer extends IXStreamSerializable {

    /**
     * @param key - name of the value
     * @param value - the value to transform
     * @return the transformed value, or the value itself if the key is not transformed
     */
    public Object transform(Object key, Object value);
}
