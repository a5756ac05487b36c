/*
 * A serializable holder for one damage code and its two auxiliary numbers, all kept as strings
 * that are filled through setters. It is the object that PlausibilityChecker validates against a
 * rule group.
 */
package de.dallaria.zk.data;

import java.io.Serializable;

/**
 * One damage of a sewer section: the four-character state descriptor (ISYBAU state code) and its
 * two auxiliary numbers.
 */
public class SectionDamage implements Serializable {

    private String _stateDescriptor;
    private String _auxillaryNumber1;
    private String _auxillaryNumber2;

    public String getStateDescriptor() {
        return _stateDescriptor;
    }

    public void setStateDescriptor(String stateDescriptor) {
        _stateDescriptor = stateDescriptor;
    }

    public String getAuxillaryNumber1() {
        return _auxillaryNumber1;
    }

    public void setAuxillaryNumber1(String auxillaryNumber1) {
        _auxillaryNumber1 = auxillaryNumber1;
    }

    public String getAuxillaryNumber2() {
        return _auxillaryNumber2;
    }

    public void setAuxillaryNumber2(String auxillaryNumber2) {
        _auxillaryNumber2 = auxillaryNumber2;
    }

    /**
     * Null fields print as "null". The checker puts this text into its failure message.
     */
    public String toString() {
        return "SectionDamage[" + _stateDescriptor + ", " + _auxillaryNumber1 + ", " + _auxillaryNumber2 + "]";
    }
}
