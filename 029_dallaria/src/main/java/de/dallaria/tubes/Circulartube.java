/*
 * Computes hydraulic values for a partly or fully filled circular pipe. berechne(mode) treats one
 * quantity as unknown (2 slope, 3 depth, 4 diameter, 5 discharge) and solves it from the other
 * inherited fields by regula falsi. It then fills area, perimeter, hydraulic radius, fill ratio,
 * velocity, energy, Reynolds and Froude numbers, critical slope and full-pipe discharge. The calcX
 * methods read and write shared fields, so each must run after those it reads. The helpers taking
 * arguments write no field, so searches can try values freely.
 */
package de.dallaria.tubes;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Circulartube extends Tubes
{

    private static Log _log = LogFactory.getLog(Circulartube.class);


    public Circulartube()
    {
    }

    /**
     * Takes the six input values only; the constants read through getLc() must still be set before
     * berechne.
     */
    public Circulartube(double roughH, double kinV,
                        double slope, double depth,
                        double diam, double discha)
    {
        this.roughH = roughH;
        this.kinV   = kinV;
        this.slope  = slope;
        this.depth  = depth;
        this.diam   = diam;
        this.discha = discha;
    }


    /**
     * Any other mode leaves every field unchanged. In each branch the unknown is solved before the
     * geometry that reads it, and calcHydrRad must follow calcFlowArea and calcWettedPerimeter,
     * whose results it reads.
     */
    public void berechne(int comboWert)
    {
        _log.debug("values in circulartube #####  discha" + discha +" roughH " + roughH +
                   " diam " + diam + " slope " + slope + " kinV " + kinV +
                   " combobox " + comboWert);

        if (comboWert == 2)
        {
            calcFlowArea();
            calcWettedPerimeter();
            calcHydrRad();
            // Runs after the geometry because it searches for the slope whose discharge at the
            // given depth equals discha.
            calcSlope();
            calcPercentFull();
            calcVelocity();
            calcVelocityHead();
            calcReynoldsNumb();
            calcTopWidth();
            calcSpecificEnergy();
            calcFroudeCircle();
            circleDepth(discha, diam, roughH, slope);
            // Reads discha through getDischa(), so the discharge must be known by now.
            calcCritSlope();
            calcDischaFull();
        }

        if (comboWert == 3)
        {
            // Depth is solved first in depth mode, since every later step reads the depth field.
            calcCircleDepth(discha, diam, roughH, slope);
            calcFlowArea();
            calcWettedPerimeter();
            calcHydrRad();
            calcPercentFull();
            calcVelocity();
            calcVelocityHead();
            calcReynoldsNumb();
            calcTopWidth();
            calcSpecificEnergy();
            calcFroudeCircle();
            calcCritSlope();
            calcDischaFull();
        }

        if (comboWert == 4)
        {
            // The diameter comes from the full-pipe discharge search, before any geometry that
            // divides by diam.
            calcDiam();
            calcFlowArea();
            calcWettedPerimeter();
            calcHydrRad();
            calcPercentFull();
            calcVelocity();
            calcVelocityHead();
            calcReynoldsNumb();
            calcTopWidth();
            calcSpecificEnergy();
            calcFroudeCircle();
            circleDepth(discha, diam, roughH, slope);
            calcCritSlope();
            calcDischaFull();
        }

        if (comboWert == 5)
        {
            _log.debug("we are in combobox 5 ............  ");
            // calcFlowArea() runs inside the message: the string is built before debug() is
            // called, so flowArea is set at every log level, and the following calcHydrRad and
            // calcDischa depend on it.
            _log.debug("values of calcFlowarea()_____2 #####  "
                       + calcFlowArea());
            _log.debug("values of flowarea #####  " + flowArea);
            calcWettedPerimeter();
            calcHydrRad();
            calcDischa();
            _log.debug("values of discha #####  " + discha);
            calcPercentFull();
            calcVelocity();
            calcVelocityHead();
            calcReynoldsNumb();
            calcTopWidth();
            calcSpecificEnergy();
            calcFroudeCircle();
            circleDepth(discha, diam, roughH, slope);
            calcCritSlope();
            calcDischaFull();
        }

    }

    /**
     * Reduced sequence: depth from discharge, then area, perimeter, fill ratio and velocity; other
     * result fields keep earlier values.
     */
    public void berechneTabelle()
    {
        calcCircleDepth(discha, diam, roughH, slope);
        calcFlowArea();
        calcWettedPerimeter();
        calcPercentFull();
        calcVelocity();
    }

    /**
     * Chord width at the water surface, 2√(d(D−d)); for example D = 1 and d = 0.5 give 2·√0.25 =
     * 1. It is 0 for an empty or full pipe.
     */
    public double topWidth(double depth, double diam)
    {
        double topW;

        if (depth <= 0)
        {
            topW = 0;
        }
        else

        if ((depth > 0) && (depth < diam))
        {
            topW = 2 * Math.sqrt(depth * (diam - depth));
        }
        else
        {
            topW = 0;
        }

        return topW;
    }

    /**
     * Same rule applied to the fields; at depth ≥ diam the width is 0, which calcFroudeCircle then
     * divides by.
     */
    public void calcTopWidth()
    {
        if (depth <= 0)
        {
            topWidth = 0;
        }
        else

        if ((depth > 0) && (depth < diam))
        {
            topWidth = 2 * Math.sqrt(depth * (diam - depth));
        }
        else
        {
            topWidth = 0;
        }
    }

    // Solves discha(depth) = q for the depth by regula falsi (Pegasus variant).
    public double circleDepth(double q, double d, double rH,
                              double s)
    {
        double x3;
        double F3;
        double s1;

        // The search starts from the bracket [0, 0.94·diam], with diam read from the field.
        double x1 = 0.0;
        double x2 = diam*0.94;
        double F1 = 0;
        double F2 = 0;

        x3           = 0;
        F3           = 0;
        s1           = 0;

        int cont = 0;

        // Each F value is the discharge at the trial depth minus the target q, so a root is where
        // the pipe carries exactly q; discha() takes slope before roughness.
        F1 = discha(x1, d, s, rH, kinV) - q;
        F2 = discha(x2, d, s, rH, kinV) - q;

        // Stops once the two latest estimates differ by at most 1e-5; this method has no iteration
        // cap.
        while (Math.abs(x2 - x1) > .00001)
        {
            s1 = (F2 - F1) / (x2 - x1);

            x3 = x2 - (F2 / s1);

            F3 = discha(x3, d, s, rH, kinV) - q;

            // A sign change keeps a bracket around the root, so the old x2 becomes x1. Otherwise
            // the Pegasus step scales F1 by F2/(F2+F3): F1 = −4, F2 = 2 and F3 = 2 give F1 = −2,
            // so the kept endpoint does not stall.
            if (F3 * F2 <= 0)
            {
                x1 = x2;
                x2 = x3;
                F1 = F2;
                F2 = F3;
            }
            else
            {
                x2 = x3;
                F1 = F1 * F2 / (F2 + F3);
                F2 = F3;
            }

            cont++;
        }

        // Writes no field, so calcCritSlope can call it with trial slopes.
        return x2;
    }

    /**
     * Circular segment area D²/8·(α − sin α). At d = D/2, α = 4·asin(√0.5) = π, giving πD²/8, half
     * the full circle. Depths at or above di give the full area πD²/4.
     */
    private double flowArea(double d, double di)
    {
        double flowA = 0.0;
        double alpha;

        if (d <= 0)
        {
            flowA = 0;
        }

        if ((d > 0) && (d < di))
        {
            // central angle of the wetted segment
            alpha = 4 * Math.asin(Math.sqrt(d / di));
            flowA = Math.pow(di, 2) / 8 * (alpha - Math.sin(alpha));
        }
        else
        {
            flowA = (Math.PI * Math.pow(di, 2)) / 4;
        }

        return flowA;
    }

    /**
     * Field version for the current depth; it returns 0 when depth ≤ 0.
     */
    private double calcFlowArea()
    {
        if (depth <= 0)
        {
            flowArea = 0;
        }
        else if ((depth > 0) && (depth < diam))
        {
            double alpha = 4 * Math.asin(Math.sqrt(depth / diam));

            flowArea = (Math.pow(diam, 2) / 8) * (alpha - Math.sin(alpha));
        }
        else
        {
            flowArea = (Math.PI * Math.pow(diam, 2)) / 4;
        }

        return flowArea;
    }

    /**
     * Wetted arc length D·α/2 with the same α as flowArea; α = π at half depth gives πD/2.
     */
    private double wettedPerimeter(double d, double di)
    {
        double wettedP = 0.0;
        double alpha;

        if (d <= 0)
        {
            wettedP = 0;
        }

        if ((d > 0) && (d < di))
        {
            alpha   = 4 * Math.asin(Math.sqrt(d / di));
            wettedP = (di * alpha) / 2;
        }

        if (d == di)
        {
            wettedP = Math.PI * di;
        }

        return wettedP;
    }

    /**
     * At depth ≥ diam the whole circumference πD is wetted.
     */
    private double calcWettedPerimeter()
    {
        if (depth <= 0)
        {
            wettedPerimeter = 0;
        }
        else if ((depth > 0) && (depth < diam))
        {
            double alpha = 4 * Math.asin(Math.sqrt(depth / diam));

            wettedPerimeter = (diam * alpha) / 2;
        }
        else
        {
            wettedPerimeter = Math.PI * diam;
        }

        return wettedPerimeter;
    }

    /**
     * Hydraulic radius A/P; the full-pipe value (πD²/4)/(πD) = D/4 is used outside the partial
     * range.
     */
    private double hydrRad(double d, double di)
    {
        double hydrR = 0.0;

        if (d <= 0)
        {
            hydrR = 0;
        }

        if ((d > 0) && (d < di))
        {
            hydrR = flowArea(d, di) / wettedPerimeter(d, di);
        }
        else
        {
            hydrR = di / 4;
        }

        return hydrR;
    }

    private double calcHydrRad()
    {
        if (depth <= 0)
        {
            hydrRad = 0;
        }
        else if ((depth > 0) && (depth < diam))
        {
            // Reads the flowArea and wettedPerimeter fields through getters, so both calc methods
            // must have run for this depth.
            hydrRad = getFlowArea() / getWettedPerimeter();
        }
        else
        {
            hydrRad = diam / 4;
        }

        return hydrRad;
    }

    // Prandtl-Colebrook flow formula
    private double calcDischa()
    {
        double R1;
        double R2;
        double R3;

        if (depth <= 0)
        {
            discha = 0;
        }
        else
        {
            R1    = getHydrRad();
            R2    = getFlowArea();
            // Written with hydraulic diameter 4R: √(2g·4R·S) = 2·R3. That turns 2.51ν/(4R·2·R3)
            // into the 8, k/(3.71·4R) into the 14.84, and −2·log10(...)·2·R3 into the −4. The log
            // ratio is log10, and multiplying the velocity by the area R2 gives the discharge.
            R3    = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
            discha = -4 *
                (Math.log((2.51 * kinV) / (8 * R1 * R3) + (roughH / R1) / 14.84) /
                 Math.log(10)) * R3 * R2;
        }

        return discha;
    }

    /**
     * Parameter version used by the root searches; its order is depth, diam, slope, roughH, kinV,
     * unlike circleDepth's q, d, rH, s.
     */
    private double discha(double depth, double diam, double slope,
                          double roughH, double kinV)
    {
        double discha;
        double R1;
        double R2;
        double R3;

        if (depth <= 0)
        {
            discha = 0;
        }
        else
        {
            R1 = hydrRad(depth, diam);
            R2 = flowArea(depth, diam);
            R3 = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
            discha = -4 *
                (Math.log((2.51 * kinV) / (8 * R1 * R3) + (roughH / R1) / 14.84) /
                 Math.log(10)) * R3 * R2;
        }

        return discha;
    }

    private double calcPercentFull()
    {
        // A fraction of the full area, not a percentage: half depth gives 0.5.
        percentFull = flowArea / (0.25 * (Math.PI * diam * diam));

        return percentFull;
    }

    private void calcVelocityHead()
    {
        // Uses the fixed value 19.6133, twice 9.80665, rather than GRAV_CONS.
        velocityHead = Math.pow(velocity, 2) / 19.6133;
    }

    private void calcSpecificEnergy()
    {
        // Specific energy is the depth plus the velocity head, computed the same way.
        specificEnergy = (Math.pow(velocity, 2) / 19.6133) + depth;
    }

    private double velocity(double q, double di, double dep)
    {
        double v;

        v = q / flowArea(dep, di);

        return v;
    }

    private void calcVelocity()
    {
        // Needs discha and flowArea from the current step.
        velocity = discha / flowArea;
    }

    private void calcReynoldsNumb()
    {
        // Reynolds number on the hydraulic diameter 4R: v·4R/ν.
        reynoldsNumb = (4 * velocity * hydrRad) / kinV;
    }

    private double froudeCircle(double v, double d, double di)
    {
        double f;
        // Hydraulic depth is A/T; the Froude number is v/√(g·A/T) with g from GRAV_CONS.
        double Prof_Hy = flowArea(d, di) / topWidth(d, di);
        double gravCons = getLc().getValueOfConstant("GRAV_CONS");

        f = v / Math.sqrt(gravCons * Prof_Hy);

        return f;
    }

    private void calcFroudeCircle()
    {
        // At depth ≥ diam topWidth is 0, so Prof_Hy is infinite and the Froude number comes out 0.
        double Prof_Hy = flowArea / topWidth;
        double gravCons = getLc().getValueOfConstant("GRAV_CONS");

        froudeCircle = velocity / Math.sqrt(gravCons * Prof_Hy);
    }

    /**
     * Same Pegasus search as circleDepth, with tolerance 1e-6 and at most 1001 steps, storing the
     * found depth in the depth field.
     */
    private void calcCircleDepth(double q, double d, double rH,
                              double s)
    {
        double x3;
        double F3;
        double s1;

        double x1 = 0.0;
        double x2 = diam*0.94;
        double F1 = 0;
        double F2 = 0;

        x3           = 0;
        F3           = 0;
        s1           = 0;

        int cont = 0;

        F1 = discha(x1, d, s, rH, kinV) - q;
        F2 = discha(x2, d, s, rH, kinV) - q;

        while (Math.abs(x2 - x1) > .000001)
        {
            s1 = (F2 - F1) / (x2 - x1);

            x3 = x2 - (F2 / s1);

            F3 = discha(x3, d, s, rH, kinV) - q;

            if (F3 * F2 <= 0)
            {
                x1 = x2;
                x2 = x3;
                F1 = F2;
                F2 = F3;
            }
            else
            {
                x2 = x3;
                F1 = F1 * F2 / (F2 + F3);
                F2 = F3;
            }

            cont++;

            if (cont > 1000)
            {
                break;
            }
        }

        depth = x2;

    }

    // Searches the slope at which the Froude number becomes 1.
    private double calcCritSlope()
    {
        // Slope bracket 0.1 to 0.5. Each trial slope gets its depth for discharge q1, then its
        // velocity and Froude number minus 1, so the root is the slope where the Froude number is
        // 1.
        double slop1 = 0.1;
        double slop2 = 0.5;
        double slop3 = 0;

        double froude1 = 0;
        double froude2 = 0;
        double froude3 = 0;
        double delta12 = 0;
        int anz        = 0;

        double q1 = 0;

        q1 = getDischa();

        double dep1 = circleDepth(q1, diam, roughH, slop1);
        double v1 = velocity(q1, diam, dep1);
        froude1 = froudeCircle(v1, dep1, diam) - 1;

        double dep2 = circleDepth(q1, diam, roughH, slop2);
        double v2 = velocity(q1, diam, dep2);

        froude2 = froudeCircle(v2, dep2, diam) - 1;

        while (Math.abs(slop2 - slop1) > .000001)
        {
            delta12 = (froude2 - froude1) / (slop2 - slop1);

            slop3 = slop2 - (froude2 / delta12);

            double dep3 = circleDepth(q1, diam, roughH, slop3);
            double v3 = velocity(q1, diam, dep3);

            froude3 = froudeCircle(v3, dep3, diam) - 1;

            if (froude3 * froude2 <= 0)
            {
                slop1   = slop2;
                slop2   = slop3;
                froude1 = froude2;
                froude2 = froude3;
            }
            else
            {
                slop2   = slop3;
                froude1 = froude1 * froude2 / (froude2 + froude3);
                froude2 = froude3;
            }

            anz++;

            // Stops after 1001 steps if the bracket has not shrunk below 1e-6.
            if (anz > 1000)
            {
                break;
            }
        }


        // grenzTiefe gets the depth for q1 at the found slope.
        grenzTiefe = circleDepth(q1, diam, roughH, slop2);

        grenzSlope = slop2;

        return slop2;
    }

    /**
     * Full-pipe discharge with R = D/4 and A = πD²/4 in the same formula as calcDischa; it is 0
     * when the depth field is ≤ 0.
     */
    private void calcDischaFull()
    {
        double R1;
        double R2;
        double R3;

        if (depth <= 0)
        {
            dischaFull = 0;
        }
        else
        {
            R1         = diam / 4;
            R2         = Math.PI * Math.pow(diam, 2) / 4;
            R3         = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
            dischaFull = -4 *
                (Math.log((2.51 * kinV) / (8 * R1 * R3) + (roughH / R1) / 14.84) /
                 Math.log(10)) * R3 * R2;
        }
    }

    /**
     * Trial-diameter version for calcDiam; it still reads the depth, slope, roughH and kinV
     * fields.
     */
    private double calcDischaFull(double diam)
    {
        double discha;
        double R1;
        double R2;
        double R3;

        if (depth <= 0)
        {
            discha = 0;
        }
        else
        {
            R1     = diam / 4;
            R2     = Math.PI * Math.pow(diam, 2) / 4;
            R3     = Math.sqrt(2 * getLc().getValueOfConstant("GRAV_CONS")) * Math.sqrt(R1 * slope);
            discha = -4 *
                (Math.log((2.51 * kinV) / (8 * R1 * R3) + (roughH / R1) / 14.84) /
                 Math.log(10)) * R3 * R2;
        }

        return discha;
    }

    private void calcSlope()
    {
        double s12   = 0.0;
        // Slope bracket 0.0001 to 0.01. F is the discharge at the current depth for a trial slope
        // minus the given discha; the search runs at most 101 steps and writes its result to
        // slope.
        double slop1 = 0.0001;
        double slop2 = 0.01;
        double slop3 = 0;

        double F1 = 0.0;
        double F2 = 0;
        double F3 = 0;

        int cont = 0;

        F1 = discha(depth, diam, slop1, roughH, kinV) - discha;
        F2 = discha(depth, diam, slop2, roughH, kinV) - discha;

        while (Math.abs(slop2 - slop1) > .00001)
        {
            s12 = (F2 - F1) / (slop2 - slop1);

            slop3 = slop2 - (F2 / s12);

            F3 = discha(depth, diam, slop3, roughH, kinV) - discha;

            if (F3 * F2 <= 0)
            {
                slop1 = slop2;
                slop2 = slop3;
                F1    = F2;
                F2    = F3;
            }
            else
            {
                slop2 = slop3;
                F1    = F1 * F2 / (F2 + F3);
                F2    = F3;
            }

            cont++;

            if (cont > 100)
            {
                break;
            }
        }

        slope = slop2;
    }

    private void calcDiam()
    {
        double s12   = 0.0;
        // Diameter bracket 0.001 to 10; the search solves for a full-pipe discharge equal to
        // discha in at most 101 steps and writes its result to diam.
        double diam1 = 0.001;
        double diam2 = 10.0;
        double diam3 = 0;

        double F1 = 0.0;
        double F2 = 0;
        double F3 = 0;
        int cont  = 0;

        F1 = calcDischaFull(diam1) - discha;
        F2 = calcDischaFull(diam2) - discha;

        while (Math.abs(diam2 - diam1) > .00001)
        {
            s12 = (F2 - F1) / (diam2 - diam1);

            diam3 = diam2 - (F2 / s12);

            F3 = calcDischaFull(diam3) - discha;

            if (F3 * F2 <= 0)
            {
                diam1 = diam2;
                diam2 = diam3;
                F1    = F2;
                F2    = F3;
            }
            else
            {
                diam2 = diam3;
                F1    = F1 * F2 / (F2 + F3);
                F2    = F3;
            }

            cont++;

            if (cont > 100)
            {
                break;
            }
        }

        diam = diam2;
    }

}
