/*
 * Turns a seepage-type key from SeepageConstants into a new instance of the matching Seepage
 * subclass and logs the chosen class at debug level. Each call builds a fresh object, so callers
 * never share calculation state. An unknown key throws SeepageInitializationException.
 */
package de.dallaria.seepage.seepagetypes;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.seepagetypes.area.SeepageArea;
import de.dallaria.seepage.seepagetypes.ditch.SeepageDitch;
import de.dallaria.seepage.seepagetypes.hutch.SeepageHutch;
import de.dallaria.seepage.seepagetypes.hutchalt.SeepageHutchAlt;
import de.dallaria.seepage.seepagetypes.hutchditch.SeepageHutchDitch;
import de.dallaria.seepage.seepagetypes.hutchditchalt.SeepageHutchDitchAlt;
import de.dallaria.seepage.seepagetypes.pit.SeepagePitTypeA;
import de.dallaria.seepage.seepagetypes.pit.SeepagePitTypeB;
import de.dallaria.seepage.seepagetypes.reservoir.SeepageReservoir;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeepageFactory {

	private static final Log log = LogFactory.getLog(SeepageFactory.class);

	/**
	 * Private so that the class is used only through its static method.
	 */
	private SeepageFactory() {
	}

	/**
	 * Keys are compared exactly and are case-sensitive: "seepageTypeArea" yields a SeepageArea,
	 * while "SeepageTypeArea" reaches the final else and throws.
	 */
	public static ISeepage createInstance(String reference) throws SeepageInitializationException {

		// equals is called on the argument itself, so a null reference throws NullPointerException
		// here before any branch is taken.
		if (reference.equals(SeepageConstants.SEEPAGE_TYPE_AREA)) {
			log.debug("Created instance of class: " + SeepageArea.class.getName());
			return new SeepageArea();
		} else if (reference.equals(SeepageConstants.SEEPAGE_TYPE_HUTCH)) {
			log.debug("Created instance of class: " + SeepageHutch.class.getName());
			return new SeepageHutch();
		} else if (reference.equals(SeepageConstants.SEEPAGE_TYPE_HUTCH_ALT)) {
			log.debug("Created instance of class: " + SeepageHutchAlt.class.getName());
			return new SeepageHutchAlt();
		} else if (reference.equals(SeepageConstants.SEEPAGE_TYPE_DITCH)) {
			log.debug("Created instance of class: " + SeepageDitch.class.getName());
			return new SeepageDitch();
		} else if (reference.equals(SeepageConstants.SEEPAGE_TYPE_HUTCH_DITCH)) {
			log.debug("Created instance of class: " + SeepageHutchDitch.class.getName());
			return new SeepageHutchDitch();
		} else if (reference.equals(SeepageConstants.SEEPAGE_TYPE_HUTCH_DITCH_ALT)) {
			log.debug("Created instance of class: " + SeepageHutchDitchAlt.class.getName());
			return new SeepageHutchDitchAlt();
		} else if (reference.equals(SeepageConstants.SEEPAGE_TYPE_PIT_A)) {
			log.debug("Created instance of class: " + SeepagePitTypeA.class.getName());
			return new SeepagePitTypeA();
		} else if (reference.equals(SeepageConstants.SEEPAGE_TYPE_PIT_B)) {
			log.debug("Created instance of class: " + SeepagePitTypeB.class.getName());
			return new SeepagePitTypeB();
		} else if (reference.equals(SeepageConstants.SEEPAGE_TYPE_RESERVOIR)) {
			log.debug("Created instance of class: " + SeepageReservoir.class.getName());
			return new SeepageReservoir();
		} else {
			// Reached for any string that matches none of the nine SEEPAGE_TYPE constants.
			throw new SeepageInitializationException("Unknown seepage type. Instance could not be created.");
		}

	}
}
