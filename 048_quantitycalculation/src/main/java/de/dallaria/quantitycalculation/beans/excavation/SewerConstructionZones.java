/*
 * Declares the three trench zone area calculations that SectionExcavation implements from breadth,
 * pipe diameter and depth.
 */
package de.dallaria.quantitycalculation.beans.excavation;

public interface SewerConstructionZones
{

    public double calcRoadSurfaceArea(double ditchBreadth);
    public double calcMainBackFillArea(double ditchBreadth, double pipeDiameter, double ditchDepth);
    public double calcEmbedmentArea(double ditchBreadth, double pipeDiameter);



}
