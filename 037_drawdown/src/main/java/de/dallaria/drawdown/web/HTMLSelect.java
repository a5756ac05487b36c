package de.dallaria.drawdown.web;

import java.util.ArrayList;

/**
 * Values and labels are parallel lists: entry i of getValues belongs to entry i of getLabels, so
 * implementations must keep both in the same order and length.
 */
public interface HTMLSelect {
	
	/**
	 * Getter for values.
	 * @return values of the selection-component
	 */
	public ArrayList getValues();
	
	/**
	 * Getter for labels.
	 * @return labels of the selection-component.
	 */
	public ArrayList getLabels();

}
