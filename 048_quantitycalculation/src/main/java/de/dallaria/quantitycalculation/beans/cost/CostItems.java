package de.dallaria.quantitycalculation.beans.cost;

import de.dallaria.quantitycalculation.beans.Manhole;
import de.dallaria.quantitycalculation.beans.Section;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * An instance of CostItems consists of a list that only holds
 * Section or Manhole objects. Furthermore the included items are
 * sorted automatically. CostItems also are made comparable.
 */
public class CostItems
    extends ArrayList implements Comparator {
  /**
   * The list sorts itself with its own compare() after every add or set, so positions are never
   * stable across inserts.
   */
  public static final Logger log = Logger.getLogger(CostItems.class);

  /**
   * Creates a new empty CostItems object
   */
  public CostItems() {
  }

  /**
   * returns a String representation of a given item-Object for the cost
   * calculation e.g. if the item instance of Section, it returns "Haltung"
   *
   * @param item (Object) that could be manhole or section
   * @return type (String)
   */
  public String getType(Object item) {
    // Any object that is neither a Section nor a Manhole is reported as "unknown".
    String type = "unknown";

    if (item instanceof Section) {
      type = "Haltung"; // for the german version
    }
    if (item instanceof Manhole) {
      type = "Schacht"; // for the german version
    }
    return type;
  }

  /**
   * calls the superclass method, to assign an item (Section or Manhole) at a
   * certain position in the list
   *
   * @param index (int)
   * @param obj (Object)
   * @return Object obj
   */
  public Object setCostItem(int index, Object obj) {
    // The list is re-sorted after the set, so obj may end up at a different index. The returned
    // value is the argument, not the element that was replaced. An index outside 0..size()-1
    // throws.
    super.set(index, obj);
    Collections.sort(this, this);

    return obj;
  }

  /**
   * Shows the content of the list in an own bean (one ArrayList per item)
   *
   * @return outputBean (CostItemsBean)
   */
  public CostItemsBean showContent() {
    CostItemsBean cib = new CostItemsBean();

    // Each row has seven columns: symbol id, diameter, length, depth, height, start manhole, end
    // manhole. "-" marks a column that does not apply. Any other element type gives an empty row.
    for (int i = 0; i < this.size(); i++) {
      ArrayList s = new ArrayList();
      if (this.get(i) instanceof Manhole) {
        Manhole m = (Manhole) this.get(i);

        s.add(m.getIdWithSymbol());
        s.add(new Integer(m.getDiameter()));
        s.add("-");
        s.add("-");
        s.add(this.format(m.getHeight()));
        s.add("-");
        s.add("-");
      }

      if (this.get(i) instanceof Section) {
        Section sec = (Section) this.get(i);

        s.add(sec.getIdWithSymbol());
        s.add(new Integer(sec.getDiameter()));
        s.add(this.format(sec.getLength()));
        s.add(this.format(sec.getDepth()));
        s.add("-");
        s.add(new StringBuffer().append("S").append(sec.getStartMan()).toString());
        s.add(new StringBuffer().append("S").append(sec.getEndMan()).toString());
      }
      cib.add(s);
    }
    return cib;
  }

  /**
   * @param index (int)
   * @param obj (Object)
   * @see java.util.ArrayList
   */
  public void addCostItem(int index, Object obj) {
    // The index only matters until the sort that follows.
    super.add(index, obj);
    Collections.sort(this, this);
  }

  /**
   * @param obj (Object)
   * @see java.util.ArrayList
   */
  public boolean addCostItem(Object obj) {
    super.add(obj);
    Collections.sort(this, this);
    return true;
  }

  /**
   * @param i (int)
   * @see java.util.ArrayList
   */
  public void delCostItem(int i) {
    // A negative index or an empty list is ignored. An index >= size() still throws.
    if (this.size() > 0 && i >= 0) {
      super.remove(i);
    }
  }

  /**
   * @param o (Object)
   * @see java.util.ArrayList
   */
  public void delCostItem(Object o) {
    // Removes only the first element equal to o.
    if (this.size() > 0) {
      super.remove(o);
    }
  }
	
   /**
    * Checks the list whether a requested object is contained or not
    *
    * @param id(String)- the ID with symbol of the Obj. that is queried
    * @return true if the it is contained otherwise it is false
    */
	
   public boolean containsCostItem(String id) {
    // id must carry the symbol, e.g. "S01" or "H01". A manhole and a section with the same bare id
    // are distinct.
    log.debug(new StringBuffer().append("requested itemID: ").append(id).toString());

    Manhole m = null;
    Section s = null;

    for (int i = 0; i < this.size(); i++) {
      if (this.get(i) instanceof Manhole) {
        m = (Manhole) this.get(i);

        if (m.getIdWithSymbol().equals(id)) {
          log.debug("the requested item is contained in the CostItems object");
          return true;
        }
      }
	  
      else if (this.get(i) instanceof Section) {
        s = (Section) this.get(i);
        if (s.getIdWithSymbol().equals(id)) {
          log.debug("the requested item is contained in the CostItems object");
          return true;
        }
      }
    }

    log.debug("the requested item is NOT contained in CostItems");
    return false;
  }

  /**
   * Implementation of the compare() method, allows to make CostItems comparable.
   *
   * @param obj1 (Object)
   * @param obj2 (Object)
   * @return 1: if obj1 is bigger than obj2 0: if obj1 is equal to obj2 -1: if
   *         obj1 is less than obj2 (Int)
   */
  // TODO: check Comparison algorithm
  public int compare(Object obj1, Object obj2) {
    String objID1 = null; //e.g. id="01" contained in "S01" or "H01"
    String objID2 = null;
    char symbol1 = 'a';
    char symbol2 = 'a';
	
   // An id is required on both sides. Any other type, or a null id, fails with a
   // NullPointerException at length().
   if (obj1 instanceof Manhole) { 
      Manhole m = (Manhole) obj1;
      objID1 = m.getId();
      symbol1 = m.getIdWithSymbol().charAt(0);
    }

   else if (obj1 instanceof Section) {
      Section s = (Section) obj1;
      objID1 = s.getId();
      symbol1 = s.getIdWithSymbol().charAt(0);
    }

    if (obj2 instanceof Manhole) {
      Manhole m = (Manhole) obj2;
      objID2 = m.getId();
      symbol2 = m.getIdWithSymbol().charAt(0);
    } else if (obj2 instanceof Section) {
      Section s = (Section) obj2;
      objID2 = s.getId();
      symbol2 = s.getIdWithSymbol().charAt(0);
    }
    /*
    Comparison by length: the one, whose ID wrt. the number of characters is bigger, is larger
     */
    if (objID1.length() < objID2.length()) {
      return -1;
    } else if (objID1.length() > objID2.length()) {
      return 1;
    }
    //########################################
   //Comparison by lexicographical order
    else {
      for (int i = 0; i < objID1.length(); i++) {
        if (objID1.charAt(i) < objID2.charAt(i)) {
          return -1;
        } else if (objID1.charAt(i) > objID2.charAt(i)) {
          return 1;
        }
      }
    }
    //########################################
    /*
    Comparison by symbol: if obj1 is a Section(symbol "H") and obj2 a Manhole(symbol "S"), than obj1 is bigger, because 
    the symbol order is reversed here (H comes before S, but is ranked higher)
    (in German: "Wenn von der Nummerierung her gleich: Haltung bigger than Schacht")
     */
    if (symbol1 < symbol2) {
      return 1;
    } else if (symbol1 > symbol2) {
      return -1;
    }
    
    return 0; // only reached if both ids completely equal
  } // compare

  /**
   * formats a double to a String (i.e. 0.1234 -> ".12"
   *
   * @param x (double)
   * @return formattedVal
   */
  public String format(double x) {
    log.debug(new StringBuffer().append("Entered format() with value=").append(x).
              toString());
    // The pattern drops the leading zero: 0.1234 -> ".12", 12.5 -> "12.50". The decimal separator
    // follows the default locale.
    DecimalFormat df = new DecimalFormat("###.00");
    log.debug(new StringBuffer().append("Formatted val").append(df.format(x)).
              toString());
    return df.format(x);
  }
}// CostItems
