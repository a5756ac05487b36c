package de.dallaria.defendchall.beans.cost;

import de.dallaria.defendchall.beans.Manhole;
import de.dallaria.defendchall.beans.Section;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * A list of Manhole and Section objects that re-sorts itself through its own compare after every
 * add or set. Any other element type, or a null id, makes compare throw.
 */
public class CostItems extends ArrayList implements Comparator {

    // ~ Static fields/initializers -----------------------------------------------------
    
	// create a logger object (log4j)
	public static final Logger log = Logger.getLogger(CostItems.class);

    // ~ Methods ------------------------------------------------------------------------

    public Object setCostItem(int index, Object obj) {
        // the call is forwarded to the super class
        super.set(index, obj);
        // sort the list
        Collections.sort(this, this);
        // and return the object
        return obj;
    }
    
    /**
     * Builds one row per element in sorted order. Manhole rows have 11 cells and section rows have
     * 12. An element of any other type gives an empty row.
     */
    public CostItemsBean showContent(){
    	CostItemsBean cib = new CostItemsBean();
    	    	
    	
		// Uses the default locale and at least one fraction digit, so 2 becomes "2.0" or "2,0".
		NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(1);

        int roadType = 0;
        
        for(int i = 0; i < size(); i++){
        	ArrayList costItem = new ArrayList();
        	if (get(i) instanceof Manhole) {
                // cast to Manhole and collect its values
                Manhole m = (Manhole) get(i);
                costItem.add(m.getIdWithSymbol());
                costItem.add(String.valueOf(m.getDiamMan()));
                // Placeholder that lines up with the length column of section rows.
                costItem.add("-");
                costItem.add(nf.format(m.getDepth()));
                costItem.add(String.valueOf(m.getAdjacentSections()));
                costItem.add((m.isFlowAngled() ? "ja" : "nein"));
                costItem.add((m.isSwappedDim() ? "ja" : "nein"));
                costItem.add((m.isFreeFall() ? "ja" : "nein"));
                costItem.add((m.isAdditionalBranch() ? "ja" : "nein"));
                costItem.add(nf.format(m.getCorrectionFactor()));
                roadType = m.getRoadType();
                // Road type codes 1 to 4 map to German labels. Any other code shows "-".
                switch (roadType) {
                    case 1 : {
                        costItem.add("Gelände");
                        break;
                    }
                    case 2 : {
                        costItem.add("Schotter");
                        break;
                    }
                    case 3 : {
                        costItem.add("Asphalt");
                        break;
                    }
                    case 4 : {
                        costItem.add("Pflaster");
                        break;
                    }
                    default : {
                    	costItem.add("-");
                        break;
                    }

                }
            }
            if (get(i) instanceof Section) {
                // cast to Section and collect its values
                Section s = (Section) get(i);
                costItem.add(s.getIdWithSymbol());
                costItem.add(String.valueOf(s.getDiameter()));
                costItem.add(nf.format(s.getLength()));
                costItem.add(nf.format(s.getDepth()));
                costItem.add(s.getStartMan());
                costItem.add(s.getEndMan());
                costItem.add(nf.format(s.getCorrectionFactor()));
				
                roadType = s.getRoadType();
                switch (roadType) {
                    case 1 : {
                        costItem.add("Gelände");
                        break;
                    }
                    case 2 : {
                    	costItem.add("Schotter");
                        break;
                    }
                    case 3 : {
                        costItem.add("Asphalt");
                        break;
                    }
                    case 4 : {
                    	costItem.add("Pflaster");
                        break;
                    }
                    default : {
                    	costItem.add("-");
                        break;
                    }
                }
                
                costItem.add(nf.format(s.getLoweringGWL()));
                // NumberFormat formats the int with the minimum fraction digit, so 3 becomes
                // "3.0".
                costItem.add(nf.format(s.getHouseConnexion()));
                costItem.add(nf.format(s.getSoilClass()));
                costItem.add("-");
            }
            
            cib.add(costItem);
        }
        
        
		
    	return cib;
    }

    /**
     * The index must lie within 0..size() or add throws. The position is lost once the list is
     * sorted.
     */
    public void addCostItem(int index, Object obj) {
        // the call is forwarded to the super class
        super.add(index, obj);
        // sort the list
        Collections.sort(this, this);
    }

    public boolean addCostItem(Object obj) {
        // the call is forwarded to the super class
        boolean success = super.add(obj);
        // sort the list
        Collections.sort(this, this);
        // and return the success-flag
        return success;
    }

    /**
     * An empty list or a negative index is silently ignored. An index of size() or more still
     * throws. Removal keeps the order, so no re-sort follows.
     */
    public void delCostItem(int index) {
        // check the preconditions - there must be some elements in the List
        if (this.size() > 0 && index >= 0) { 
            // the call is forwarded to the super class
            super.remove(index);
        }
    }

    /**
     * Removes only the first element equal to obj. If obj is absent, the list is unchanged.
     */
    public void delCostItem(Object obj) {
        // check the preconditions - there must be some elements in the List
        if (this.size() > 0) {
            // when deleting objects, there's no guarantee, that a given object
            // really dwells in the list
            super.remove(obj);
        }
    }

    /**
     * itemID must include the prefix letter, for example "S12" for manhole "12" or "H12" for
     * section "12".
     */
    public boolean containsCostItem(String itemID) {
        Manhole m = null;
        Section s = null;
        log.debug("requested itemID: "+itemID);
        // iterate (as long as the list has some elements)
        for (int i = 0; i < size(); i++) {
            // check if there is a manhole with the given ID stored in the list
            if (get(i) instanceof Manhole) {
                m = (Manhole) get(i);
                if (m.getIdWithSymbol().equals(itemID)) {
                    log.debug("the requested item is contained in the CostItems object");
                    return true;
                }
            // check if there is a section with the given ID stored in the list
            } else if (get(i) instanceof Section) {
                s = (Section) get(i);
                if (s.getIdWithSymbol().equals(itemID)) {
                    log.debug("the requested item is contained in the CostItems object");
                    return true;
                }
            }
        }
        // if no item is found, return false
        log.debug("the requested item is NOT contained in CostItems");
        return false;
    }

    /**
     * Orders by id length, then character by character, then manholes before sections. Example:
     * "9", S10, H10. Numeric ids without leading zeros therefore sort numerically.
     */
    public int compare(Object object1, Object object2) {
        // first sort according to the ID - the shorter IDs are sorted first
        String id1 = null;
        String id2 = null;
        char symbol1 = 'a';
        char symbol2 = 'a';

        // get an ID from the first item in the list
        if (object1 instanceof Manhole) {
            id1 = ((Manhole)object1).getId();
            symbol1 = ((Manhole)object1).getIdWithSymbol().charAt(0);
        } else if (object1 instanceof Section) {
            id1 = ((Section)object1).getId();
            symbol1 = ((Section)object1).getIdWithSymbol().charAt(0);
        }
        // get an ID from next item in the list
        if (object2 instanceof Manhole) {
            id2 = ((Manhole)object2).getId();
            symbol2 = ((Manhole)object2).getIdWithSymbol().charAt(0);
        } else if (object2 instanceof Section) {
            id2 = ((Section)object2).getId();
            symbol2 = ((Section)object2).getIdWithSymbol().charAt(0);
        }
        // if the first item is shorter, it's sorted in front of
        if (id1.length() < id2.length()) {
            return -1;
        // otherwise, if it's longer, it's sorted at the back
        } else if (id1.length() > id2.length()) {
            return 1;
        }

        // compare every single character of the ID - the lexicographic smaller
        // character is sorted in front of
        for (int i = 0; i < id1.length(); i++) {
            if (id1.charAt(i) < id2.charAt(i)) {
                return -1;
            } else if (id1.charAt(i) > id2.charAt(i)) {
                return 1;
            }
        }

        // equal IDs: the item with the greater symbol (S for Manhole, H for Section) comes first
        if(symbol1 < symbol2)
        	return 1;
        else if(symbol1 > symbol2)
        	return -1;
        else
        	return 0;
    }
}
