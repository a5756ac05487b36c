/*
 * Keeps DisplayItem objects keyed by value name; getDisplayItemFromMap casts the entry and returns
 * null for an unknown name.
 */
package de.dallaria.scientifici18n.displayunits;

import de.dallaria.scientifici18n.xstreamcomposer.IXStreamSerializable;

import java.util.HashMap;
import java.util.Map;

/**
 * The display units of an application, by value name.
 */
public class DisplayUnits implements IXStreamSerializable {

    /**
     * getDisplayItems hands out this map itself, so entries are added through it.
     */
    private Map displayItems = new HashMap();

    public Map getDisplayItems() {
        return displayItems;
    }

    public DisplayItem getDisplayItemFromMap(String valueName) {
        return (DisplayItem) displayItems.get(valueName);
    }
}
