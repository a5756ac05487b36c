/*
 * Declares a single ditch-depth calculation that implementing classes must provide.
 */
package de.dallaria.defendchall.beans;

public interface ManholePricing {

    void calcDitchDepth();
}
