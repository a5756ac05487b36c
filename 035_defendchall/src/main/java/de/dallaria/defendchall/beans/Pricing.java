package de.dallaria.defendchall.beans;

/**
 * <p>
 * interface for Sections and Manholes describing Methods common to Manholes and Sections
 * </p>
 */
public interface Pricing {

    /* A2 */
    void calcShuttering();

    /* A1 */
    void calcExcavation();

}
