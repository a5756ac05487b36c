/*
 * Computes plan areas of the excavation pit around a manhole shaft, and thicknesses of the layers
 * over its depth. Call setDnOne and setDnTwo first, because both area methods deduct a strip for
 * each connected pipe. That strip is sized from the nominal-size table in getDitchBreadth, while
 * the pit side comes from ditchBreadth for the shaft size.
 */
package de.dallaria.quantitycalculation.beans.excavation;

import org.apache.log4j.Logger;

public class ManholeExcavation implements ManholeConstructionZones
{
    public static final Logger log = Logger.getLogger(ManholeExcavation.class);

    public final static double LAYER_ONE = 0.40;

   /**
    * getDitchBreadth picks a row by position, dn/100-2, and reads only the second column, so the
    * rows must stay in steps of 100 starting at 200.
    */
   private static String[][] array = {{"200", "1.10"}, {"300", "1.20"}, {"400", "1.40"}, {"500", "1.50"},
		    {"600", "1.60"}, {"700", "1.80"}, {"800", "2.0"}, {"900", "2.2"}, {"1000", "2.3"}};

   private double layerTwo       = 0;
   private double layerThree     = 0;
   private int dnOne             = 0;
   private int dnTwo             = 0;

   public int getMaxDN() {

        int maxDN = 0;

        if (this.dnOne > this.dnTwo)
        {
            maxDN = this.dnOne;
        }

        if (this.dnOne <= this.dnTwo)
        {
            maxDN = this.dnTwo;
        }



        return (maxDN);

    }


    public int getDnOne() {

        return this.dnOne;

    }

    public int getDnTwo() {
    
        return this.dnTwo;
    }

    public double getDitchBreadth(int dn) {

        log.debug(" getDitchBreadth() dn=" + dn);

        double ditchBreadth = 0;

		// Sizes below 200 have no row and give 0, so a pipe size left at 0 deducts nothing; only
		// 200 to 1099 map into the table, e.g. 350 gives index 1 and 1.20.
		if (dn < 200) {

			ditchBreadth = 0;

		} else {

            int index = (dn / 100) - 2;

            ditchBreadth = Double.parseDouble(array[index][1]);

        }

		return (ditchBreadth);
    }

    public void setDnOne(int dnOne) {

        this.dnOne = dnOne;

    }

    public void setDnTwo(int dnTwo) {

        this.dnTwo = dnTwo;


    }

    public double calcLayerTwoThickness(double depth, int maxDN) {

        // 1.2 * maxDN is a double, so the size is not truncated to whole metres; depth 3.0 with
        // maxDN 300 gives 3.0 - 1.21 = 1.79.
        return (depth - (0.85 + ((1.2 * maxDN) / 1000)));

    }

    public double calcLayerThreeThickness(int maxDN) {

        double result = 0;

        log.debug("Entered claclLayerThreeSickness()");

        result = 0.45 + ((1.2 * maxDN) / 1000);

        log.debug("result=" + result);

        log.debug("Leave claclLayerThreeSickness()");
        
        return (0.45 + ((1.2 * maxDN) / 1000));

    }


	public double ditchBreadth(int dnManhole) {

		double ditchBredth = 0;

		// Only shaft sizes 1000, 1200 and 1500 have a breadth; any other size returns 0.
		if (dnManhole == 1000) {

            ditchBredth = 2.3;

        }
  		if (dnManhole == 1200) {

            ditchBredth = 2.6;

        }

		if (dnManhole == 1500) {

            ditchBredth = 3.1;

        }


 		return(ditchBredth);

	}

	public double calcExcavationArea(int dnMan) {

		double excArea = 0;
        double f = 0;
		double ditchBreadth = ditchBreadth(dnMan);

        // f is the gap on one side between the pit wall and the shaft's outer diameter (size plus
        // LAYER_ONE); for 1000 it is (2.3 - 1.4) / 2 = 0.45.
        f = (ditchBreadth - (((double)dnMan / 1000) + ManholeExcavation.LAYER_ONE)) / 2.0;

		
        // Square pit minus a strip of width f for each pipe and the shaft circle: with both pipes
        // at 300, 5.29 - 2 × 0.45 × 1.2 - π × 1.4² / 4 ≈ 2.671.
        excArea = 		(Math.pow(ditchBreadth, 2) - ((f * getDitchBreadth(this.dnOne)) + (f * getDitchBreadth(this.dnTwo)) + calcCircleArea(((double)dnMan / 1000) + ManholeExcavation.LAYER_ONE)));

        log.debug(" *** Manhole ExcavationArea: " + excArea + " ***");

		log.debug("ditchbreadth=" + ditchBreadth);

        log.debug("f=" + f);
		log.debug("f*dnOne=" + (f * getDitchBreadth(this.dnOne)) + " f*dnTwo="  + (f * getDitchBreadth(this.dnTwo)));
        log.debug("Circlearea=" + calcCircleArea(((double)dnMan / 1000) + ManholeExcavation.LAYER_ONE));
        log.debug("Total subt=" + ((f * getDitchBreadth(this.dnOne)) + (f * getDitchBreadth(this.dnTwo)) +
                 calcCircleArea(((double)dnMan / 1000) + ManholeExcavation.LAYER_ONE)));

		log.debug("*** leave calcExcavationArea() ***");

		return (excArea);

	}

    public double calcTotalExcavationArea(int dnMan) {

		double excArea = 0;
        double f = 0;
		double ditchBreadth = ditchBreadth(dnMan);

        // Without the shaft, each strip is half the pit side long: for 1000 with both pipes at
        // 300, 5.29 - 2 × 1.15 × 1.2 = 2.53.
        f = ditchBreadth / 2;

		
        excArea = (Math.pow(ditchBreadth, 2) - ((f * getDitchBreadth(this.dnOne)) + (f * getDitchBreadth(this.dnTwo))));

        log.debug(" *** Manhole ExcavationArea: " + excArea + " ***");

		return (excArea);

	}


	private double calcCircleArea(double diameter){

		return(Math.PI * Math.pow(diameter, 2) / 4);

	}

}
