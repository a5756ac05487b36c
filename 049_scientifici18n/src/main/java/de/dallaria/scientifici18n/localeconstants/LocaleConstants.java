package de.dallaria.scientifici18n.localeconstants;

import de.dallaria.scientifici18n.xstreamcomposer.IXStreamSerializable;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Class to represent the locale-dependent Constants
 * 
 * 
 */
public class LocaleConstants implements IXStreamSerializable{
    
    
    /**
     * Instances are created by XStream from the "lc" XML file and looked up by constant name.
     */
    public static final Logger log = Logger.getLogger(LocaleConstants.class);
    
    public Map localeConstItems;
    
    /**
     * constructor of the LocaleConstants-Class
     * initializes the Map localeConstItems
     *
     */
    public LocaleConstants (){
        // Starts empty, so getValueOfConstant throws for every key until items are added.
        localeConstItems = new HashMap();
    }
    
    
    /**
     * @return Returns the localeConstItems.
     */
    public Map getLocaleConstItems() {
        // Returns the live map, so changes by the caller affect later lookups.
        return localeConstItems;
    }
    
    
    /**
     * Method to get the value of the LocaleConstantItem from the localeConstItems-Map 
     * @param key
     * @return the Double-Value
     */
    public double getValueOfConstant(String key) {
               
        // The map is raw; every value must be a LocaleConstantItem or the cast fails.
        if(localeConstItems.containsKey(key)) {            
           return ((LocaleConstantItem)localeConstItems.get(key)).getValue(); 
        } else {
            throw new IllegalArgumentException("LocaleConstants does not contains the key '" + key + "'");
        }
    }
    
    
    /**
     * @param localeConstItems The localeConstItems to set.
     */
    public void setLocaleConstItems(Map localeConstItems) {
        // Replaces the map reference; later adds go into the caller's map.
        this.localeConstItems = localeConstItems;
    }
    
    /**
     * Method to add a new LocaleConstantItem to the HashMap
     * @param item
     */
    public void addLocaleConstantItem(LocaleConstantItem item) {
       // Keyed by valueName, so an item with an existing name replaces the earlier one.
       localeConstItems.put(item.getValueName(), item);        
    }
}//end LocaleConstants
