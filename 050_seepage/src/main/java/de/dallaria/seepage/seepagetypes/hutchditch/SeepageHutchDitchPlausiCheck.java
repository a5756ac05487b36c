/*
 * Runs a full SeepageHutchDitch calculation on the inputs, then tests nine conditions on its
 * results and turns each one into a message. The pipe geometry, seepage area and ditch dimension
 * checks give a critical message when they fail; the other six give a failed message; a check that
 * holds gives a passed message. Every verdict is first stored in a boolean flag, and the messages
 * are added only after all flags are set, in an order that differs from the order of the checks.
 * Three checks apply only when the ditch has no pipe. Message texts are looked up in
 * MessageTranslator under the lower-cased key.
 */
package de.dallaria.seepage.seepagetypes.hutchditch;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.SeepagePlausiCheckMessage;
import de.dallaria.seepage.seepagetypes.SeepagePlausiCheck;
import de.dallaria.seepage.util.Duration;
import de.dallaria.seepage.util.SeepageFormatMask;
import de.dallaria.unitracc.util.NumberConversion;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Plausibility Class for SeepageType "Hutch-Ditch" (German: "Mulden-Rigole"), checked as the
 * alternative's check in SeepageHutchDitchAltPlausiCheck, on the ditch length found
 * inherits from SeepagePlausiCheck.
 */

public class SeepageHutchDitchPlausiCheck extends SeepagePlausiCheck {

	/** Logger */
	private static final Log log = LogFactory.getLog(SeepageHutchDitchPlausiCheck.class);

	/** Property key - passed Message */
	public static final String    KEY_PIPEGEOM_PASS = "seepageTypeHutchDitch.pipeGeomPass";

	/** Property key - failed Message */
	public static final String    KEY_PIPEGEOM_FAIL = "seepageTypeHutchDitch.pipeGeomFail";

	/** Property key - critically failed Message */
	public static final String    KEY_PIPEGEOM_CRIT = "seepageTypeHutchDitch.pipeGeomCrit";

	/** Property key - passed Message */
	public static final String    KEY_EMPTYING_DUR_PASS = "seepageTypeHutchDitch.emptyingDurPass";

	/** Property key - failed Message */
	public static final String    KEY_EMPTYING_DUR_FAIL = "seepageTypeHutchDitch.emptyingDurFail";

	/** Property key - critically failed Message */
	public static final String    KEY_EMPTYING_DUR_CRIT = "seepageTypeHutchDitch.emptyingDurCrit";

	/** Property key - passed Message */
	public static final String    KEY_SEEPAGE_AREA_PASS = "seepageTypeHutchDitch.seepageAreaPass";

	/** Property key - failed Message */
	public static final String    KEY_SEEPAGE_AREA_FAIL = "seepageTypeHutchDitch.seepageAreaFail";

	/** Property key - critically failed Message */
	public static final String    KEY_SEEPAGE_AREA_CRIT = "seepageTypeHutchDitch.seepageAreaCrit";

	/** Property key - passed Message */
	public static final String    KEY_DITCH_DIM_PASS = "seepageTypeHutchDitch.ditchDimPass";

	/** Property key - failed Message */
	public static final String    KEY_DITCH_DIM_FAIL = "seepageTypeHutchDitch.ditchDimFail";

	/** Property key - critically failed Message */
	public static final String    KEY_DITCH_DIM_CRIT = "seepageTypeHutchDitch.ditchDimCrit";

	/** Property key - passed Message */
	public static final String    KEY_DEPTH_PASS = "seepageTypeHutchDitch.hutchDepthPass";

	/** Property key - failed Message */
	public static final String    KEY_DEPTH_FAIL = "seepageTypeHutchDitch.hutchDepthFail";

	/** Property key - critically failed Message */
	public static final String    KEY_DEPTH_CRIT = "seepageTypeHutchDitch.hutchDepthCrit";

	/** Property key - passed Message */
	public static final String    KEY_HUTCH_PERMEA_COEFF_PASS = "seepageTypeHutchDitch.hutchPermeaCoeffPass";

	/** Property key - failed Message */
	public static final String    KEY_HUTCH_PERMEA_COEFF_FAIL = "seepageTypeHutchDitch.hutchPermeaCoeffFail";

	/** Property key - critically failed Message */
	public static final String    KEY_HUTCH_PERMEA_COEFF_CRIT = "seepageTypeHutchDitch.hutchPermeaCoeffCrit";

	/** Property key - passed Message */
	public static final String    KEY_DITCH_PERMEA_COEFF_PASS = "seepageTypeHutchDitch.ditchPermeaCoeffPass";

	/** Property key - failed Message */
	public static final String    KEY_DITCH_PERMEA_COEFF_FAIL = "seepageTypeHutchDitch.ditchPermeaCoeffFail";

	/** Property key - critically failed Message */
	public static final String    KEY_DITCH_PERMEA_COEFF_CRIT = "seepageTypeHutchDitch.ditchPermeaCoeffCrit";

	/** Property key - passed Message */
	public static final String    KEY_ANUAL_FREQUENCY_1_PASS = "seepageTypeHutchDitch.anualFrequency1Pass";

	/** Property key - failed Message */
	public static final String    KEY_ANUAL_FREQUENCY_1_FAIL = "seepageTypeHutchDitch.anualFrequency1Fail";

	/** Property key - critically failed Message */
	public static final String    KEY_ANUAL_FREQUENCY_1_CRIT = "seepageTypeHutchDitch.anualFrequency1Crit";

	/** Property key - passed Message */
	public static final String    KEY_ANUAL_FREQUENCY_2_PASS = "seepageTypeHutchDitch.anualFrequency2Pass";

	/** Property key - failed Message */
	public static final String    KEY_ANUAL_FREQUENCY_2_FAIL = "seepageTypeHutchDitch.anualFrequency2Fail";

	/** Property key - critically failed Message */
	public static final String    KEY_ANUAL_FREQUENCY_2_CRIT = "seepageTypeHutchDitch.anualFrequency2Crit";

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public void checkPlausibility(Map inputs) throws SeepageInitializationException {

		// The base class's init is called before any message is added for this run.
		super.init();

		// Calculate SeepageHutchDitch
		SeepageHutchDitch shda = new SeepageHutchDitch();
		// Every value checked below comes from this object's getters, so the calculation has to
		// run first; a fresh object is used for each call.
		shda.calculateResults(inputs);

		// Every flag starts true, so a check whose condition does not hold leaves its flag on
		// passed.
		boolean passedEmptyingDur    = true;
		boolean passedSeepageArea    = true;
		boolean passedPipeGeom       = true;
		boolean passedDitchDim       = true;
		boolean passedHutchDepth     = true;
		boolean passedHutchPermeaCoeff = true;
		boolean passedDitchPermeaCoeff = true;
		boolean passedAnualFrequency1 = true;
		boolean passedAnualFrequency2 = true;


		Duration hutchEmptyingDur = shda.getHutchEmptyingDuration();
		// Without a pipe, the pipe geometry check always passes, while the ditch permeability and
		// both frequency checks become active.
		boolean  pipeExists   = shda.isDitchPipeExistence();
		double   pipeInnerDiam  = shda.getDitchPipeDiamInner();
		double   pipeOuterDiam  = shda.getDitchPipeDiamOuter();
		// The ditch height is given; the ditch length is the list element at the index of the maximum.
		double   ditchHeight    = shda.getDitchHeight();
		double   ditchBreadth   = shda.getDitchBreadth();
		double   ditchLength    = ((Double) shda.getDitchLengthList().get(shda.getDitchIndexOfMaximum())).doubleValue();

		// Check Emptying Duration (fails when it takes a day or more)
		if (hutchEmptyingDur.getDurationInDHMS()[0] > 0) {
			passedEmptyingDur = false;
		}

		// Check Seepage Area
		if (shda.getHutchSeepageArea() > shda.getHutchSeepageAreaAvailable()) {
			// The required hutch seepage area is compared with the available area; for example,
			// 120 required against 100 available fails critically, while equal values pass.
			passedSeepageArea = false;
		}

		// Check Pipe Geometry
		if (pipeExists && (pipeInnerDiam > pipeOuterDiam)) {
			// Only an existing pipe is checked; an inner diameter larger than the outer one is a
			// critical failure.
			passedPipeGeom = false;
		}

		// Check Ditch Geometry
		if ((pipeOuterDiam > ditchHeight) || (pipeOuterDiam > ditchBreadth)) {
			// The outer diameter must fit within both the ditch height and the ditch breadth,
			// whether or not a pipe exists; an outer diameter of 0.5 against a height of 0.4
			// fails.
			passedDitchDim = false;
		}

		// Check Hutch Depth
		if (shda.getHutchDepth() > 0.3) {
			// Only a depth strictly above 0.3 fails, so exactly 0.3 passes.
			passedHutchDepth = false;
		}

		// Check Hutch Permeability Coeff
		if (shda.getHutchPermeaCoeff() < 0.00001) {
			// The limit is strict: a hutch permeability of exactly 0.00001 passes.
			passedHutchPermeaCoeff = false;
		}

		// Check Ditch Permeability Coeff
		if ((shda.getDitchPermeaCoeff() < 0.000001) && (!pipeExists)) {
			// The ditch permeability limit of 0.000001 applies only without a pipe.
			passedDitchPermeaCoeff = false;
		}

		// Check Anual Frequency 1
		if ((shda.getHutchRainTable().getAnualFrequency() > 0.2) && (!pipeExists)) {
			// Without a pipe, a hutch rain table whose annual frequency is above 0.2 fails.
			passedAnualFrequency1 = false;
		}

		// Check Anual Frequency 2
		if ((shda.getHutchRainTable().getAnualFrequency() > shda.getDitchRainTable().getAnualFrequency())
				&& (!pipeExists)) {
			// Without a pipe, the hutch frequency must not exceed the ditch frequency; for
			// example, 0.5 against 0.2 fails, and equal values pass.
			passedAnualFrequency2 = false;
		}

		/*
		 * Messages
		 */

		// Pipe Geometry
		if (!passedPipeGeom) {

			log.debug("Plausibility check failed critically.");

			// A critical message is created with DISPLAY.
			addToCriticalMessages(new SeepagePlausiCheckMessage(KEY_PIPEGEOM_CRIT, MessageTranslator
					.getString(getLocale(), KEY_PIPEGEOM_CRIT.toLowerCase()), SeepagePlausiCheckMessage.DISPLAY));

		} else {

			log.debug("Plausibility check passed.");

			// Most passed messages are created with NO_DISPLAY; the emptying duration message is
			// the only passed message with DISPLAY.
			addToPassedMessages(new SeepagePlausiCheckMessage(KEY_PIPEGEOM_PASS, MessageTranslator.getString(getLocale(),
					KEY_PIPEGEOM_PASS.toLowerCase()), SeepagePlausiCheckMessage.NO_DISPLAY));
		} // endif

		// Emptying Duration
		if (!passedEmptyingDur) {

			log.debug("Plausibility check failed.");
			List args = new Vector();
			// The figure 24 is passed to both emptying duration messages; it matches the one-day
			// limit of the check, counted in hours.
			args.add("24");
			addToFailedMessages(new SeepagePlausiCheckMessage(KEY_EMPTYING_DUR_FAIL, MessageTranslator.getString(
					getLocale(), KEY_EMPTYING_DUR_FAIL.toLowerCase(), args), SeepagePlausiCheckMessage.DISPLAY));

		} else {

			log.debug("Plausibility check passed.");

			List args = new Vector();
			args.add("24");
			// Unlike the other passed messages, this one uses DISPLAY, so the emptying duration
			// verdict is shown either way.
			addToPassedMessages(new SeepagePlausiCheckMessage(KEY_EMPTYING_DUR_PASS, MessageTranslator.getString(
					getLocale(), KEY_EMPTYING_DUR_PASS.toLowerCase(), args), SeepagePlausiCheckMessage.DISPLAY));
		} // endif

		// Seepage Area
		List seepageAreaArgs = new Vector();
		// The argument list is built once, before the branch, so both the critical and the passed
		// message receive the required area first and the available area second, formatted for the
		// locale.
		seepageAreaArgs.add(NumberConversion.format(getLocale(), shda.getHutchSeepageArea(),
				new SeepageFormatMask(getLocale())));
		seepageAreaArgs.add(NumberConversion.format(getLocale(), shda.getHutchSeepageAreaAvailable(),
				new SeepageFormatMask(getLocale())));

		if (!passedSeepageArea) {

			log.debug("Plausibility check failed critically");

			// The critical message carries both areas, so the text can show how far the
			// requirement exceeds what is available.
			addToCriticalMessages(new SeepagePlausiCheckMessage(KEY_SEEPAGE_AREA_CRIT, MessageTranslator.getString(
					getLocale(), KEY_SEEPAGE_AREA_CRIT.toLowerCase(), seepageAreaArgs), SeepagePlausiCheckMessage.DISPLAY));

		} else {

			log.debug("Plausibility check passed.");

			addToPassedMessages(new SeepagePlausiCheckMessage(KEY_SEEPAGE_AREA_PASS, MessageTranslator.getString(
					getLocale(), KEY_SEEPAGE_AREA_PASS.toLowerCase(), seepageAreaArgs), SeepagePlausiCheckMessage.NO_DISPLAY));
		} // endif

		// Ditch Dimension
		if (!passedDitchDim) {

			log.debug("Plausibility check failed critically");
			// This message receives no arguments, so the text cannot show which dimension is too
			// small.
			addToCriticalMessages(new SeepagePlausiCheckMessage(KEY_DITCH_DIM_CRIT, MessageTranslator.getString(
					getLocale(), KEY_DITCH_DIM_CRIT.toLowerCase()), SeepagePlausiCheckMessage.DISPLAY));

		} else {

			log.debug("Plausibility check passed");

			addToPassedMessages(new SeepagePlausiCheckMessage(KEY_DITCH_DIM_PASS, MessageTranslator.getString(
					getLocale(), KEY_DITCH_DIM_PASS.toLowerCase()), SeepagePlausiCheckMessage.NO_DISPLAY));
		} // endif

		// Hutch Depth
		if (!passedHutchDepth) {

			log.debug("Plausibility check failed.");
			// A failed depth message, unlike a critical one, is recorded in the failed list.
			addToFailedMessages(new SeepagePlausiCheckMessage(KEY_DEPTH_FAIL, MessageTranslator.getString(getLocale(),
					KEY_DEPTH_FAIL.toLowerCase()), SeepagePlausiCheckMessage.DISPLAY));

		} else {

			log.debug("Plausibility check passed.");

			addToPassedMessages(new SeepagePlausiCheckMessage(KEY_DEPTH_PASS, MessageTranslator.getString(getLocale(),
					KEY_DEPTH_PASS.toLowerCase()), SeepagePlausiCheckMessage.NO_DISPLAY));
		} // endif

		// Hutch Permeability Coeff
		if (!passedHutchPermeaCoeff) {

			log.debug("Plausibility check failed.");
			addToFailedMessages(new SeepagePlausiCheckMessage(KEY_HUTCH_PERMEA_COEFF_FAIL, MessageTranslator.getString(
					getLocale(), KEY_HUTCH_PERMEA_COEFF_FAIL.toLowerCase()), SeepagePlausiCheckMessage.DISPLAY));

		} else {

			log.debug("Plausibility check passed.");

			addToPassedMessages(new SeepagePlausiCheckMessage(KEY_HUTCH_PERMEA_COEFF_PASS, MessageTranslator.getString(
					getLocale(), KEY_HUTCH_PERMEA_COEFF_PASS.toLowerCase()), SeepagePlausiCheckMessage.NO_DISPLAY));
		} // endif

		// Ditch Permeability Coeff
		if (!passedDitchPermeaCoeff) {

			log.debug("Plausibility check failed.");
			// This branch is reached only when no pipe exists, because the flag is never cleared
			// when a pipe is present.
			addToFailedMessages(new SeepagePlausiCheckMessage(KEY_DITCH_PERMEA_COEFF_FAIL, MessageTranslator.getString(
					getLocale(), KEY_DITCH_PERMEA_COEFF_FAIL.toLowerCase()), SeepagePlausiCheckMessage.DISPLAY));

		} else {

			log.debug("Plausibility check passed.");
			addToPassedMessages(new SeepagePlausiCheckMessage(KEY_DITCH_PERMEA_COEFF_PASS, MessageTranslator.getString(
					getLocale(), KEY_DITCH_PERMEA_COEFF_PASS.toLowerCase()), SeepagePlausiCheckMessage.NO_DISPLAY));
		} // endif

		// Anual Frequency 1
		if (!passedAnualFrequency1) {

			log.debug("Plausibility check failed.");
			// This failure is recorded only when there is no pipe, because the check above is
			// skipped when a pipe exists.
			addToFailedMessages(new SeepagePlausiCheckMessage(KEY_ANUAL_FREQUENCY_1_FAIL, MessageTranslator.getString(
					getLocale(), KEY_ANUAL_FREQUENCY_1_FAIL.toLowerCase()), SeepagePlausiCheckMessage.DISPLAY));

		} else {

			log.debug("Plausibility check passed.");

			addToPassedMessages(new SeepagePlausiCheckMessage(KEY_ANUAL_FREQUENCY_1_PASS, MessageTranslator.getString(
					getLocale(), KEY_ANUAL_FREQUENCY_1_PASS.toLowerCase()), SeepagePlausiCheckMessage.NO_DISPLAY));
		} // endif

		// Anual Frequency 2
		if (!passedAnualFrequency2) {

			log.debug("Plausibility check failed.");
			// This is the last message added, so the messages always end with the two frequency
			// verdicts.
			addToFailedMessages(new SeepagePlausiCheckMessage(KEY_ANUAL_FREQUENCY_2_FAIL, MessageTranslator.getString(
					getLocale(), KEY_ANUAL_FREQUENCY_2_FAIL.toLowerCase()), SeepagePlausiCheckMessage.DISPLAY));

		} else {

			log.debug("Plausibility check passed.");

			addToPassedMessages(new SeepagePlausiCheckMessage(KEY_ANUAL_FREQUENCY_2_PASS, MessageTranslator.getString(
					getLocale(), KEY_ANUAL_FREQUENCY_2_PASS.toLowerCase()), SeepagePlausiCheckMessage.NO_DISPLAY));
		} // endif
	}

}
