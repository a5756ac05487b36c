package de.dallaria.drawdown.well;

import de.dallaria.drawdown.well.coordination.Coordinates;

import org.apache.log4j.Logger;

public class Well
						implements Cloneable
{
	static Class loadedClass;

	public static final Logger log = Logger.getLogger(loadedClass == null ? (loadedClass = classForName("de.dallaria.drawdown.well.Well")) : loadedClass);

	private double	angle;							// Winkel im Uhrzeigersinn abweichend von Norden im Intervall [0, 360], neg. also [-360, 0]; relevant nur für rectangular
	private int		orientation;					// Ausrichtung relativ zu Himmelsrichtungen [1, 8], relevant nur für rectangular
	private int		nr;								// Nummer des Brunnens [1, n]
	private double	radiusInner;					// r_k [m]
	private double	radiusOuter;					// r_k + D_f [m]
	private double	filterThickness;				// D_f; Filterstärke [m]
	private double	wallThickness;				// W; Wandstärke [m]
	private double	radiusEffect; 					// r'_n; Effektiver Radius r_w bzw. r'_n [m]
	private double	radiusChosen;					// m for Circular; r_g for Rectangular [m]
	private double	fillingLevel;					// Füllstand des Brunnens [m]
	private double	sbr;							// necessary Sbr [m], sbr = drawdown for well-distances
	private double	capacity;						// used capacity
	private Coordinates coordsRelToBuildingPitCenter;	// position of well relative to center of building pit

	public double getRadiusEffect()
	{
		return radiusEffect;
	}

	public double getRadiusInner()
	{
		return radiusInner;
	}

	public double getRadiusOuter()
	{
		return radiusOuter;
	}

	public double getSbr()
	{
		return sbr;
	}

	public double getCapacity() {
		return capacity;
	}

	public Coordinates getCoordsRelToBuildingPitCenter() {
		return coordsRelToBuildingPitCenter;
	}

	public double getFillingLevel() {
		return fillingLevel;
	}

	public double getFilterThickness() {
		return filterThickness;
	}

	public double getRadiusChosen() {
		return radiusChosen;
	}

	public int getNr()
	{
		return nr;
	}

	public int getOrientation() {
		return orientation;
	}

	public double getAngle()		// Winkel auf [0, 360) normalisieren, indem der "nächste überdeckende"
	{								// Winkel im Intervall [0, 360) ermittelt wird.
									// BSP:
									// 1. 120 % 360 = 120
									// 2. -45 % 360 = -45
		double ang = angle % 360;	// 3. -270 % 360 = -270
		if (ang < 0)
			ang += 360;

		return ang;
	}

	public double getWallThickness() {
		return wallThickness;
	}

	public void setRadiusEffect(double radiusEffect) {
		this.radiusEffect = radiusEffect;
	}

	public void setRadiusInner(double radiusInner) {
		this.radiusInner = radiusInner;
	}

	public void setRadiusOuter(double radiusOuter) {
		this.radiusOuter = radiusOuter;
	}

	public void setSbr(double sbr) {
		this.sbr = sbr;
	}

	public void setCapacity(double capacity) {
		this.capacity = capacity;
	}

	public void setCoordsRelToBuildingPitCenter(Coordinates coordsRelToBuildingPitCenter) {
		this.coordsRelToBuildingPitCenter = coordsRelToBuildingPitCenter;
	}

	public void setFillingLevel(double fillingLevel) {
		this.fillingLevel = fillingLevel;
	}

	public void setFilterThickness(double filterThickness) {
		this.filterThickness = filterThickness;
	}

	public void setRadiusChosen(double radiusChosen) {
		this.radiusChosen = radiusChosen;
	}

	public void setNr(int nr) {
		this.nr = nr;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public void setWallThickness(double wallThickness) {
		this.wallThickness = wallThickness;
	}

	public Object clone()
	{
		Well clone = new Well();
		clone.setCapacity(this.getCapacity());
		clone.setCoordsRelToBuildingPitCenter(this.getCoordsRelToBuildingPitCenter());
		clone.setFillingLevel(this.getFillingLevel());
		clone.setFilterThickness(this.getFilterThickness());
		clone.setWallThickness(this.getWallThickness());
		clone.setNr(this.getNr());
		clone.setRadiusChosen(this.getRadiusChosen());
		clone.setRadiusEffect(this.getRadiusEffect());
		clone.setRadiusInner(this.getRadiusInner());
		clone.setRadiusOuter(this.getRadiusOuter());
		clone.setSbr(this.getSbr());
		clone.setAngle(this.angle);
		clone.setOrientation(this.getOrientation());

		return clone;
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
