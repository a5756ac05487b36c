package de.dallaria.quantitycalculation.beans.cost;

import java.util.ArrayList;

/**
 * Holds the content of a CostItems object, one ArrayList per item.
 */
public class CostItemsBean extends ArrayList {


	/**
	 * Each element is one seven-column row built by CostItems.showContent.
	 */
	public CostItemsBean () {
		super();
	}
	
}
