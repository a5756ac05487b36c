/*
 * Holds three fixed price tables as string rows and, on construction, turns each into a HashMap
 * keyed by the row's first column. Each key maps to a String array of the remaining columns, and
 * the getters hand out those maps as they are, so every caller of one instance shares the same
 * maps.
 */
package de.dallaria.defendchall.beans.pricing;

import java.util.HashMap;
import java.util.Map;

public class DataBase {

  private static String[][] tubingTable = {
    {"200", "26.20", "1.10"},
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

  private static String[][] waterRetention = {
    {"0", "0", "0", "0"},
    {"300", "30.68", "35.79", "40.9"},
    {"1600", "61.36", "76.69", "92.03"}};

  private static String[][] roadPrice = {
    {"0", "0"},
    {"1", "76.5"},
    {"2", "61.2"},
    {"3", "51.0"},
    {"4", "15.3"},
    {"5", "9.18"},
    {"6", "42.92"}};

  private Map tubingTableMap = null;
  private Map waterRetentionMap = null;
  private Map roadPriceMap = null;

  public DataBase() {
    super();
    tubingTableMap = transformArray(tubingTable);
    waterRetentionMap = transformArray(waterRetention);
    roadPriceMap = transformArray(roadPrice);
  }

  public Map getTubingTableMap() {
    return tubingTableMap;
  }

  public Map getWaterRetentionMap() {
    return waterRetentionMap;
  }

  public Map getRoadPriceMap() {
    return roadPriceMap;
  }

  /**
   * Builds a key-to-values map: row {"300","30.68","35.79","40.9"} becomes key "300" with value
   * ["30.68","35.79","40.9"]. An empty array gives an empty map, because the loop never reaches
   * array[0]. A repeated key keeps the later row.
   */
  public Map transformArray(String[][] array) {
    Map arrayMap = new HashMap();
    for(int i=0; i<array.length; i++) {
      // The value width comes from the first row, so any row shorter than row 0 throws
      // ArrayIndexOutOfBoundsException, and extra columns in a longer row are dropped.
      String[] valueArray = new String[array[0].length-1];
      for(int j=0; j<array[0].length-1; j++) {
        valueArray[j] = array[i][j+1];
      }
      arrayMap.put(array[i][0], valueArray);
    }
    return arrayMap;
  }
}
