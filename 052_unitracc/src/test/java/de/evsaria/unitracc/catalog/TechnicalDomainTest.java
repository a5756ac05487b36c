/*
 * Checks the catalogue lookup built from catalog/technicalDomains.xml and the role navigation read
 * from menue/userNavigation.xml, both found on the class path. The lookup is expected to match
 * shortcuts in either case, to stop at the deepest known domain, and to let a domain take the
 * picture of the nearest domain above it.
 */
package de.evsaria.unitracc.catalog;

import de.evsaria.unitracc.menue.beans.Menue;
import de.evsaria.unitracc.menue.beans.UserNavigation;

import junit.framework.TestCase;

/**
 * The rules of the catalogue lookup and of the navigation file.
 */
public class TechnicalDomainTest extends TestCase {

    public void testFindByShortcut() throws Exception {
        TechnicalDomain root = new TechnicalDomain("catalog/technicalDomains.xml");
        assertEquals("Hydraulik", root.findByShortcut("gbHY").getTitle());
        // an unknown part: the deepest domain found on the way
        assertEquals("Grundlagen", root.findByShortcut("GBEP").getTitle());
        // An unknown first part never leaves the root, so the root itself comes back, while a
        // shortcut of one blank finds nothing.
        assertSame(root, root.findByShortcut("EP"));
        assertNull(root.findByShortcut(" "));
    }

    public void testPictureWithoutAnyImageOnThePath() {
        TechnicalDomain root = new TechnicalDomain();
        TechnicalDomain child = new TechnicalDomain();
        child.setShortcut("AB");
        root.addTechnicalDomain(child);
        // With no image anywhere on the path the picture is null; once the child has one, the
        // longer "ABCD" below it takes "ab.gif".
        assertNull(root.getPicture("ab"));
        child.setImgName("ab.gif");
        assertEquals("ab.gif", root.getPicture("ABCD"));
    }

    public void testNavigationsByRole() throws Exception {
        UserNavigation navigation = new UserNavigation("menue/userNavigation.xml");
        assertEquals(1, navigation.getMenues().size());
        assertEquals(2, navigation.getUserNavigations().size());
        UserNavigation guest = (UserNavigation) navigation.getUserMap().get("guest");
        Menue authors = (Menue) guest.getMenues().get(0);
        // The guest's first menu opens the author index at the letter "a".
        assertEquals("/filteredAuthors.action?language=de&startsWith=a", ((Menue) authors.getMenues().get(0)).getUrl());
    }
}
