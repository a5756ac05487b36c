/*
 * Unboxes a Double passed as Object into a primitive double; any other type, null included, raises
 * IllegalArgumentException.
 */
package de.dallaria.scientifici18n.helper;

public class ObjectParser {
        
    public static double parseDoubleObject(Object object) {        
        
        if(object instanceof Double) {             
            return ((Double) object).doubleValue();
        } else {
            throw new IllegalArgumentException("Object is not from type Double");
        }
        
    }
    
}
