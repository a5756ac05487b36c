/*
 * Holds a result map and a flag saying whether a calculation has been done; a new instance starts
 * with the flag false and no map.
 */
package de.dallaria.flowmaster.service;

import java.util.Map;

public class GlobalFlowOptions
{
    private Map resultMap;
    boolean calculated;
    public boolean isCalculated()
    {
        return calculated;
    }

    public void setCalculated(boolean calculated)
    {
        this.calculated = calculated;
    }

    public GlobalFlowOptions()
    {
        this.setCalculated(false);
    }

    public Map getResultMap()
    {
        return resultMap;
    }

    public void setResultMap(Map resultMap)
    {
        this.resultMap = resultMap;
    }

}
