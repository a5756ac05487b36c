package de.dallaria.drawdown.well.coordination;

import de.dallaria.drawdown.well.Well;

import java.util.Vector;

import org.apache.log4j.Logger;

public class WellArrangement
{
	static Class loadedClass;

	public static final Logger log = Logger.getLogger(loadedClass == null ? (loadedClass = classForName("de.dallaria.drawdown.well.coordination.WellArrangement")) : loadedClass);

	public static final int NORTH = 1;
	public static final int NORTH_EAST = 2;
	public static final int EAST = 3;
	public static final int SOUTH_EAST = 4;
	public static final int SOUTH = 5;
	public static final int SOUTH_WEST = 6;
	public static final int WEST = 7;
	public static final int NORTH_WEST = 8;

	private double wellCount;					// n
	private int wellCountChosen;				// a
	// Berechnungsdurchgang: 3
	private double distanceMin;					// l_f
	private Well referenceWell = new Well();	// The Well with the smallest r'_w, used for calculating distances
	private double distanceToBuildingPit;		// l_1
	private double circumferWells;				// l_2
	private double distanceAverage;				// l_3
	private Vector wells = new Vector();		// Vector containing all wells


	public WellArrangement()
	{
		wellCount = 0;
	}

	public double getCircumferWells() {
		return circumferWells;
	}

	public double getDistanceAverage() {
		return distanceAverage;
	}

	public double getDistanceMin() {
		return distanceMin;
	}

	public double getDistanceToBuildingPit() {
		return distanceToBuildingPit;
	}

	public double getWellCount() {
		return wellCount;
	}

	public int getWellCountInt()
	{
		if (wellCount == 0)
		{
			return 1;			// default: 1 well
		}
		else
		{
			return (int)Math.ceil(wellCount);
		}
	}

	public int getWellCountIntSym() // getWellCountSym, quasi
	{
		if (getWellCountInt() % 2 == 0)
			return getWellCountInt();
		else
			return getWellCountInt() + 1;
	}

	public int getWellCountChosen() {
		return wellCountChosen;
	}

	public Vector getWells()
	{
		return wells;
	}

	public Well getWell(int index)
	{
		if (index >= 0  &&  index < wells.size())
		{
			return (Well)wells.get(index);
		}

		return null;
	}

	public Well getReferenceWell()
	{
		return referenceWell;
	}

	public void setCircumferWells(double circumferWells) {
		this.circumferWells = circumferWells;
	}

	public void setDistanceAverage(double distanceAverage) {
		this.distanceAverage = distanceAverage;
	}

	public void setDistanceMin(double distanceMin) {
		this.distanceMin = distanceMin;
	}

	public void setDistanceToBuildingPit(double distanceToBuildingPit) {
		this.distanceToBuildingPit = distanceToBuildingPit;
	}

	public void setWellCount(double wellCount) {
		this.wellCount = wellCount;
	}

	public void setWellCountChosen(int wellCountChosen) {
		this.wellCountChosen = wellCountChosen;
	}

	public void setWells(Vector wells)
	{
		this.wells = wells;
		this.setWellCount(wells.size());
	}

	public void setReferenceWell(Well referenceWell) {
		this.referenceWell = referenceWell;
	}
/**
 * @generated
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch(ClassNotFoundException ex)  {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}
}
