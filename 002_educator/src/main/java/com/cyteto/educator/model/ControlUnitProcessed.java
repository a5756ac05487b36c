/*
 * Getter view of a control unit's processed value, kept as a string with its ids.
 */
package com.cyteto.educator.model;

public interface ControlUnitProcessed {

    public Integer getId();
    
    public String getProcessed();
    
    public String getProcessedId();

}
