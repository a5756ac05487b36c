/*
 * Contract for computing well positions from a drawdown and rotating those wells by an angle.
 */
package de.dallaria.drawdown.well.coordination;

import de.dallaria.drawdown.Drawdown;

public interface WellPositionPlacement
{
	public void calculateWellPositions(Drawdown drawdown);
	public void rotateWells(Drawdown drawdown, double angle);
}
