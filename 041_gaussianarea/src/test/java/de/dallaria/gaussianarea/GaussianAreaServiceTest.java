package de.dallaria.gaussianarea;

import de.dallaria.gaussianarea.area.GaussianAreaService;
import de.dallaria.gaussianarea.area.Point;

import java.util.ArrayList;

import junit.framework.TestCase;

/**
 * The trapezoid (shoelace) formula of the area jobs: either direction of travel, a concave polygon.
 */
public class GaussianAreaServiceTest extends TestCase {

    private double area(double[] xy) {
        ArrayList points = new ArrayList();
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new Point(xy[i], xy[i + 1]));
        }
        return new GaussianAreaService(points).doCalculate();
    }

    public void testClockwiseAndConcavePolygons() {
        assertEquals(6.0, area(new double[] {0, 0, 4, 3, 4, 0}), 1e-9);
        // an L of 4 x 4 without its 2 x 2 corner
        assertEquals(12.0, area(new double[] {0, 0, 4, 0, 4, 2, 2, 2, 2, 4, 0, 4}), 1e-9);
    }
}
