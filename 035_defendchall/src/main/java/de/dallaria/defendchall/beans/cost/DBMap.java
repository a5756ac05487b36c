/*
 * Extends HashMap with getters that parse String values into numbers. They return 0 and log an
 * error when the key is missing, the value is not a String, or parsing fails.
 */
package de.dallaria.defendchall.beans.cost;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class DBMap extends HashMap {

    // ~ Static fields/initializers -----------------------------------------------------
    
    // create a logger object (log4j)
    public static final Logger log = Logger.getLogger(DBMap.class);

    // ~ Methods ------------------------------------------------------------------------

    public double getDouble(String key) {
        double result = 0.0;
        log.debug("is item instance of string? " + (this.get(key) instanceof String));
        // A missing key yields null, which is not a String, so it falls through to the else branch
        // and returns 0.0.
        if (this.get(key) instanceof String) {
            try {
                result = Double.parseDouble(this.get(key).toString());
            } catch (NumberFormatException nfe) {
                log.error("A Double with the key '" + key + "' does not exist!");
            }
        } else {
            log.error(" could not parse value");
        }
        return result;
    }

    public int getInt(String key) {
        int result = 0;
        // Integer.parseInt rejects decimals, so a stored "2.5" yields 0 here, while getDouble
        // would return 2.5.
        if (this.get(key) instanceof String) {
            try {
                result = Integer.parseInt(this.get(key).toString());
            } catch (NumberFormatException nfe) {
                log.error("A Double with the key '" + key + "' does not exist!");
            }
        } else {
            log.error(" could not parse value");
        }
        return result;
    }
}
