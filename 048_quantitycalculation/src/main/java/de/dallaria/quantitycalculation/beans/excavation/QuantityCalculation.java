/*
 * Multiplies a cross-section area by an axis length to get a quantity, and by a price to get
 * costs; calcTotalCosts chains both steps.
 */
package de.dallaria.quantitycalculation.beans.excavation;

public class QuantityCalculation
{

    public double calcPlaneQuantity(double axis, double area){

        return(axis * area);

    }

    public double calcCostsPerMeter(double area, double price){

            return(area * price);

    }

    public double calcTotalCosts(double area, double axis, double price){

        double quantity = calcPlaneQuantity(axis, area);

        return(quantity * price);

    }


}
