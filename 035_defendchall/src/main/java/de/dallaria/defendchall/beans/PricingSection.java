/*
 * An interface with no methods, so implementing it adds no obligations.
 */
package de.dallaria.defendchall.beans;

public interface PricingSection {
}
