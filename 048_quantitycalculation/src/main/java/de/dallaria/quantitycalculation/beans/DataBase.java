package de.dallaria.quantitycalculation.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * Simulates a data base, starts the transform-method to transform the necessary
 * arrays for easy use in the so called propertyfile methode.
 */
public class DataBase {
    /**
     * Each row is a key in column 0 followed by its values. transformArray turns every row here
     * into a two-entry value array keyed by the first column, e.g. "200" -> {"26.20", "1.10"}.
     */
    private static String[][] tubingTable = {{"200", "26.20", "1.10"},
   					  {"300", "32.00", "1.20"},
   			  		  {"400", "39.00", "1.40"},
   			  		  {"500", "47.7", "1.50"},
   			  		  {"600", "58.2", "1.60"},
   			  		  {"700", "84.2", "1.80"},
   			  		  {"800", "105.0", "2.0"},
   			  		  {"900", "130.8", "2.2"},
   			  		  {"1000", "163.0", "2.3"},
   			  		  {"1100", "203.1", "2.4"},
   			  		  {"1200", "253.0", "2.6"},
   			  		  {"1300", "318.3", "2.8"},
   			  		  {"1400", "360.6", "3.0"},
   			  		  {"1500", "417.5", "3.1"},
   			  		  {"1600", "456.6", "3.2"},
   			  		  {"1700", "526.7", "3.3"},
   			  		  {"1800", "614.4", "3.4"},
   			  		  {"1900", "675.7", "3.6"},
   			  		  {"2000", "755.6", "3.7"},
   			  		  {"2200", "817.6", "3.9"},
                      {"2400", "874.2", "4.1"}};
    		  
    /**
     * Rows hold a key and three values. The "0" row maps to all-zero strings.
     */
    private static String[][] waterRetention = {{"0", "0", "0", "0"},
   					      {"300", "30.68", "35.79", "40.9"},
   					      {"1600", "61.36", "76.69", "92.03"}};
   					      
    /**
     * Keys "0" to "6" each map to a one-entry value array.
     */
    private static String[][] roadPrice = {{"0","0"},
   				       {"1", "76.5"},
   				       {"2", "61.2"},
   				       {"3", "51.0"},
   				       {"4", "15.3"},
   				       {"5", "9.18"},
   				       {"6", "42.92"}};
    private Map tubingTableMap = null;
    private Map waterRetentionMap = null;
    private Map roadPriceMap = null;
    
    /**
     * Inits the bean
     */
    public DataBase(){
    	// The tables are transformed once per instance. The getters return these same map objects,
    	// so a caller's change is seen by every later caller.
    	this.tubingTableMap = transformArray(this.tubingTable);
    	this.waterRetentionMap = transformArray(this.waterRetention);
    	this.roadPriceMap = transformArray(this.roadPrice);
    }
    /**
     * returns the tubing table as a map
     * @return Map tubingTableMap
     */
    public Map getTubingTableMap(){
    	return this.tubingTableMap;
    } 
    /**
     * returns the water retention table as a map
     * @return Map waterRetentionMap
     */
    public Map getWaterRetentionMap(){
    	return this.waterRetentionMap;
    }    
    /**
     * returns the road-price table as a map
     * @return Map roadPriceMap
     */
    public Map getRoadPriceMap(){
    	return this.roadPriceMap;
    }
    
    /**
     * transforms the array data into map objects 
     * @param array -  String[][] array
     * @return Map arrayMap
     */
    public Map transformArray(String[][] array){
    	Map arrayMap = new HashMap();
    	
    	for (int i=0; i<array.length; i++){
   			// The value count comes from row 0, so every row needs at least that many columns.
   			// Extra columns in longer rows are dropped. An empty array skips the loop and gives an
   			// empty map.
   			String[] valueArray = new String[array[0].length-1];
   		
   			for (int j=0; j<array[0].length-1; j++){
   				valueArray[j] = array[i][j+1];
   			}
   			// Keys are Strings, so lookups need "200", not 200. A duplicate key keeps the later
   			// row. HashMap keeps no row order.
   			arrayMap.put(array[i][0], valueArray);
   		}
    	return arrayMap;
    }
}
