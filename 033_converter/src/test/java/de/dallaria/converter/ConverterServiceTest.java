package de.dallaria.converter;

import de.dallaria.converter.service.ConverterService;
import de.dallaria.importer.isybau.model.h.SingleIndication;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Job F11: state codes of an inspection turned into DIN EN 13508-2 code lines through the sample
 * files atv-converter.xml and isybau-converter.xml.
 */
public class ConverterServiceTest extends TestCase {

    private static SingleIndication indication(String code, double quantification) {
        SingleIndication indication = new SingleIndication();
        indication.setConditionClass(code.substring(0, 1));
        indication.setConditionCharacteristic(code.substring(1, 2));
        indication.setLeakinessInformation(code.substring(2, 3));
        indication.setPositionInProfile(code.substring(3, 4));
        indication.setNumericQuantification2(quantification);
        indication.setProfileHeight("300");
        indication.setProfileWidth("300");
        return indication;
    }

    private static List lines(String[] lines) {
        return Arrays.asList(lines);
    }

    public void testTwoIndicationsOfEachSystem() throws Exception {
        ConverterService service = ConverterService.getService();
        // code line, clock reference (O = 12), infiltration line (T), text line with the crack width
        assertEquals(lines(new String[] {"BABBA 2.0 12 ", "BBFB 12 ", "2.0 mm Rissbreite"}),
            service.execute(indication("RLTO", 2), "atv"));
        assertEquals(lines(new String[] {"Riss in L\u00e4ngsrichtung"}), service.getComments());
        assertEquals(lines(new String[] {"BBAC 15.0 06 ", "BBFC 06 ", "15.0 % Querschnittsminderung"}),
            service.execute(indication("WEFU", 15), "atv"));
        // 0.3 cm are 3 mm; the addition A follows the clock reference
        assertEquals(lines(new String[] {"BABBB 3.0 09 A", "BBFB 09 A", "3.0 mm Rissbreite"}),
            service.execute(indication("RQTL", 0.3), "isybau"));
        assertEquals(lines(new String[] {"BBCA 20.0 06 ", "BBFC 06 ", "20.0 % Querschnittsminderung"}),
            service.execute(indication("SAFU", 20), "isybau"));
        // a code that is not in the file gives no line
        assertTrue(service.execute(indication("XXTU", 20), "isybau").isEmpty());
    }
}
