package de.dallaria.drawdown;

import de.dallaria.drawdown.buildingpit.BuildingPit;
import de.dallaria.drawdown.buildingpit.BuildingPitCirc;
import de.dallaria.drawdown.buildingpit.BuildingPitRect;
import de.dallaria.drawdown.well.ReplacementWell;
import de.dallaria.drawdown.well.ReplacementWellCirc;
import de.dallaria.drawdown.well.ReplacementWellRect;
import de.dallaria.drawdown.well.coordination.WellArrangement;

/**
 * The drawdown model of one session: building pit, replacement well and well arrangement.
 * Mode 1 is a circular pit, mode 2 a rectangular one; DrawdownCalculationService and
 * WellArrangementService cast the pit and the replacement well by this mode.
 */
public class Drawdown
{
    private int drawdownMode = 0;
    private BuildingPit buildingPit = new BuildingPitCirc();
    private ReplacementWell replWell = new ReplacementWellCirc();
    private WellArrangement wellArrangement = new WellArrangement();

    public int getDrawdownMode()
    {
        return drawdownMode;
    }

    /**
     * Sets the mode and installs the pit and replacement well of that shape.
     */
    public void setDrawdownMode(int drawdownMode)
    {
        this.drawdownMode = drawdownMode;
        if (drawdownMode == 1)
        {
            buildingPit = new BuildingPitCirc();
            replWell = new ReplacementWellCirc();
        }
        else if (drawdownMode == 2)
        {
            buildingPit = new BuildingPitRect();
            replWell = new ReplacementWellRect();
        }
    }

    public BuildingPit getBuildingPit()
    {
        return buildingPit;
    }

    public ReplacementWell getReplWell()
    {
        return replWell;
    }

    public WellArrangement getWellArrangement()
    {
        return wellArrangement;
    }
}
