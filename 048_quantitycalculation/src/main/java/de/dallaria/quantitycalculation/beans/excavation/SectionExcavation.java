/*
 * Computes cross-section areas of a sewer trench: the road surface layer, the embedment around the
 * pipe, and the main backfill, which is what remains of breadth times depth. Trench breadth comes
 * from a nominal-size table. The three fields are only stored and read through their setters and
 * getters, and no calculation uses them.
 */
package de.dallaria.quantitycalculation.beans.excavation;

public class SectionExcavation implements SewerConstructionZones
{

    public static final double ROAD_SURFACE_HEIGHT = 0.4;
    public static final double BEDDING_HEIGHT = 0.15;
    public static final double INITIAL_BACKFILL = 0.3;


    private static String[][] array = {{"200", "1.10"}, {"300", "1.20"}, {"400", "1.40"}, {"500", "1.50"},
		    {"600", "1.60"}, {"700", "1.80"}, {"800", "2.0"}, {"900", "2.2"}, {"1000", "2.3"}};

    private double roadSurface =0;
    private double mainBackFill = 0;
    private double embedment = 0;

    public double getRoadSurface() {

        return (roadSurface);

    }

    public double getEmbedment() {

        return (embedment);

    }

    public double getMainBackFill() {

        return (mainBackFill);

    }


   public double getDitchBreadth(int dn) {

		double ditchBreadth = 0;

		if (dn < 200) {

			ditchBreadth = 0;

		} else {

            // Only sizes 200 to 1099 have a row: 250 gives index 0 and 1.10, and sizes below 200
            // give 0.
            int index = (dn / 100) - 2;

            ditchBreadth = Double.parseDouble(array[index][1]);

        }

		return (ditchBreadth);

	}

    public void setRoadSurface(double roadSurface) {

        this.roadSurface = roadSurface;

    }

    public void setEmbedment(double embedment) {

        this.embedment = embedment;

    }

    public void setMainBackFill(double mainBackFill) {

        this.mainBackFill = mainBackFill;

    }

    public double calcRoadSurfaceArea(double ditchBreadth) {

        return (ROAD_SURFACE_HEIGHT * ditchBreadth);

    }



	public double calcMainBackFillArea(double ditchBreadth, double pipeDiameter, double ditchDepth) {


        // Subtracting the other two zones from breadth times depth leaves the backfill; the result
        // is negative if the depth is less than 0.4 plus the embedment height.
        return ((calcTotalExcavationArea(ditchBreadth, ditchDepth)) - (calcRoadSurfaceArea(ditchBreadth)) -
                (calcEmbedmentArea(ditchBreadth, pipeDiameter)));


	}


    public double calcEmbedmentArea(double ditchBreadth, double pipeDiameter) {


       // Bedding plus initial backfill plus 1.2 pipe diameters, times the breadth, minus the
       // pipe's circle: breadth 1.2 with pipe 0.3 gives 0.81 × 1.2 - 0.0707 ≈ 0.901.
       return (((BEDDING_HEIGHT + INITIAL_BACKFILL + (1.2 * pipeDiameter)) * ditchBreadth) - (calcCircleArea(pipeDiameter)));


    }

    public double calcTotalExcavationArea(double ditchBreadth, double ditchDepth) {


      return (ditchBreadth * ditchDepth);

    }

    public double calcTotalExcavationArea(int dn, double ditchDepth) {


      return (getDitchBreadth(dn) * ditchDepth);

    }

    private double calcCircleArea(double diameter) {


      return(Math.PI * Math.pow(diameter, 2) / 4);


    }

}
