package de.dallaria.defendchall.action;

import de.dallaria.defendchall.beans.Manhole;
import de.dallaria.defendchall.beans.Section;
import de.dallaria.defendchall.beans.cost.CostItems;
import de.dallaria.defendchall.beans.cost.NetworkItems;
import de.dallaria.defendchall.beans.pricing.GlobalOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 
 * ChangeResultsModeAction controlled the checkbox<BR> 
 * TODO: harmonize hidden and checkbox
 * TODO: checkbox should be put into edit-mode
 */
public class ChangeResultsModeAction extends BaseAction {

  /**
   * Loag <code>log</code> is used to create loging messages
   */
  public static final Logger log = Logger.getLogger(ChangeResultsModeAction.class);

  private String _value;
  private ArrayList pricePerCostItem = null;
  private ArrayList listItem = null;
  
  public ChangeResultsModeAction(GlobalOptions globalOptions, NetworkItems networkItems) {
		super(globalOptions, networkItems);
	}
  
  /**
   * Getter method for attribute _value
   * @return the _value to get  
   */
  public String getValue() {
      return _value;
  }

  /**
   * Setter method for attribute _value
   * @param value the _value to set
   */
  public void setValue(String value) {
      _value = value;
  }

  /**
   * execute switches the display of the prices between two modes: 
   * "true" shows the price for each cost item plus their sum,
   * "false" shows the total price only
   */
  public String execute() throws Exception {

	// Exactly two fraction digits, so 7.5 is shown as "7.50" (the separator follows the default
	// locale).
	DecimalFormat df = new DecimalFormat("###.##"); // format the value object
	df.setMinimumFractionDigits(2);
	df.setMaximumFractionDigits(2);

	ArrayList singlePrice = null;
  	NetworkItems ni = getNetworkItems();
	GlobalOptions go = getGlobalOptions(); 
	// Leaving edit mode means a later manhole create checks its id for duplicates again.
	go.setIsEdited(false);
	
	// The value must not be null here; any text other than "true" or "false" leaves the display
	// mode unchanged.
	if (getValue().equals("true")) {
		ArrayList singlePrices = ni.getSinglePrices();
		CostItems ci = ni.getItem();
		if (ci != null && singlePrices != null) {
			pricePerCostItem = new ArrayList();
			double total = 0;

			log.debug("costItems.size()="+ci.size());
			Manhole m = null;
			Section s = null;
			for (int i = 0; i < ci.size(); i++) {
				listItem = new ArrayList();
				// The price lists are indexed in step with the cost items, so there must be at
				// least as many lists as items, each with at least 15 elements.
				singlePrice = (ArrayList)singlePrices.get(i); // get price list for the cost item

				if (ci.get(i) instanceof Manhole) { 
					m = (Manhole) ci.get(i);
					listItem.add(m.getIdWithSymbol()); // print manhole unique id
				}
				else if (ci.get(i) instanceof Section) {
					s = (Section) ci.get(i);
					listItem.add(s.getIdWithSymbol()); // print section unique id
				}
					// Element 14 of a price list is taken as the item's price. An item that is
					// neither Manhole nor Section still gets a row, holding only the price.
					listItem.add(singlePrice.get(14)); // price of considered cost item
					log.debug("singlePrice(14)="+singlePrice.get(14));
					pricePerCostItem.add(listItem);
					// The price text is read back through the same format, so it has to be written
					// in that format.
					total += df.parse(singlePrice.get(14).toString()).doubleValue();
				}

				// The last row holds the sum, e.g. 10.00 and 5.25 give "Summe:" and "15.25". With
				// no cost items it is the only row, with 0.00.
				listItem = new ArrayList();
				listItem.add("Summe:"); 
				listItem.add(df.format(total));
				pricePerCostItem.add(listItem); // total price of all cost items
				log.debug("pricePerCostImtem.size()="+pricePerCostItem.size());
				ni.setPricePerCostItem(pricePerCostItem);
				// The mode changes only when both lists exist; otherwise it stays as it was.
				go.setShowPricesMode("PERCOSTITEM");
			}
			else log.debug("No CostItems object available!");
	}
	else if (getValue().equals("false")) {
		go.setShowPricesMode("TOTAL");
	}

	return SUCCESS;
  }
  
  

}
