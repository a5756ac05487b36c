/*
 * Bundles a CostItems list with four result lists used for display. The constructor creates an
 * empty CostItems, so getItem returns a usable list until setItem replaces it. The four result
 * lists start as null and are only stored and returned as given; nothing in this class computes
 * them.
 */
package de.dallaria.defendchall.beans.cost;

import java.util.ArrayList;

public class NetworkItems {

    // ~ Instance fields ----------------------------------------------------------------

    /* object information stuff */
    protected CostItems item = null;

    // The following variables are used for displaying the results
    /* return values for external objects */
    private ArrayList totalPrice = null;
    private ArrayList singlePrice = null;
    private ArrayList singlePrices = null;
    private ArrayList pricePerCostItem = null;

    // ~ Constructors -------------------------------------------------------------------

    /**
     * Creates a new NetworkItems object.
     */
    public NetworkItems() {
        // Starting with a fresh CostItems lets callers add items at once through
        // getItem().addCostItem, which re-sorts the list after each insertion.
        item = new CostItems();
    }

    // ~ Getters ------------------------------------------------------------------------

    public CostItems getItem() {
        return item;
    }

    /**
     * Returns null until setTotalPrice has been called; the same holds for the other three result
     * lists.
     */
    public ArrayList getTotalPrice() {
        return totalPrice;
    }

    public ArrayList getSinglePrices() {
        return singlePrices;
    }

    public ArrayList getPricePerCostItem() {
        return pricePerCostItem;
    }

    public ArrayList getSinglePrice() {
        return singlePrice;
    }

    // ~ Setters ------------------------------------------------------------------------

    public void setItem(CostItems item) {
        this.item = item;
    }

    public void setTotalPrice(ArrayList totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setSinglePrices(ArrayList singlePrices) {
        this.singlePrices = singlePrices;
    }

    public void setPricePerCostItem(ArrayList pricePerCostItem) {
        this.pricePerCostItem = pricePerCostItem;
    }

    public void setSinglePrice(ArrayList singlePrice) {
        this.singlePrice = singlePrice;
    }
}
