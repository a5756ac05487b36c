package de.dallaria.quantitycalculation.beans.cost;

/**
 * This class consists of a single object, only a CostItems list that could hold
 * any measured and entered location.
 * The list is sorted.
 *
 */
public class NetworkItems  {
	/**
	 * Starts as an empty CostItems. setItem replaces it, and getItem callers share that same list.
	 */
	protected CostItems item = null;
  /**
    * Inits the list
   */
	public NetworkItems () {
	  this.item = new CostItems();
	}
  
  /**
	* getter for Item
	* @return items - an object of CostItems
   */
	public CostItems getItem () {		
		return this.item;
	}

  /**
	* setter for Item(s)
	* @param item - CostItems
   */
	public void setItem (CostItems item) {
		this.item = item;
	}

}
