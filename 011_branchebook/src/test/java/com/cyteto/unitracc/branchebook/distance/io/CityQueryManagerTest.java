package com.cyteto.unitracc.branchebook.distance.io;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import com.cyteto.unitracc.branchebook.distance.entity.City;

/**
 * The widening of a zip code search: the cities of koordinaten.xml within the distance (km).
 */
public class CityQueryManagerTest extends TestCase {

    public void testCitiesWithinTheDistance() throws Exception {
        Set zips = zips(new CityQueryManager().readCityData("50667", 30));
        assertTrue(zips.contains("50667"));
        assertTrue(zips.contains("53111"));   // Bonn, about 25 km
        assertTrue(zips.contains("51373"));   // Leverkusen, about 11 km
        assertFalse(zips.contains("40213"));  // Düsseldorf, about 34 km
        assertFalse(zips.contains("10115"));
    }

    public void testUnknownZipGivesNoCities() throws Exception {
        assertTrue(new CityQueryManager().readCityData("99999", 1000).isEmpty());
    }

    private static Set zips(ArrayList cities) {
        Set zips = new HashSet();
        for (int i = 0; i < cities.size(); i++) {
            zips.add(((City) cities.get(i)).getPlz());
        }
        return zips;
    }
}
