/*
 * A plain list type with no added members; CostItems.showContent fills it with one list per item.
 */
package de.dallaria.defendchall.beans.cost;

import java.util.ArrayList;

public class CostItemsBean extends ArrayList {
}
