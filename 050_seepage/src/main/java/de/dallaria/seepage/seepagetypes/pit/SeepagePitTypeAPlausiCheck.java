/*
 * Checks a set of pit inputs against fixed limits by running a full type A pit calculation on them
 * and reading the pit's values back through its getters. Four rules are tested independently:
 * inner diameter not larger than outer, inner diameter at least 1.0, minimum seepage line at least
 * 1.5, and permeability coefficient at least 0.000005. Each rule then adds exactly one message,
 * either to the passed collection or to the critical or failed one, with text translated for the
 * inherited locale.
 */
package de.dallaria.seepage.seepagetypes.pit;

import de.dallaria.seepage.SeepageInitializationException;
import de.dallaria.seepage.SeepagePlausiCheckMessage;
import de.dallaria.seepage.seepagetypes.SeepagePlausiCheck;
import de.evsaria.unitracc.i18n.MessageTranslator;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeepagePitTypeAPlausiCheck extends SeepagePlausiCheck {
    // Definition of i18n message key
	public static final String KEY_PITDIAM_PASS = "seepageTypePit.pitDiamPass";
	public static final String KEY_PITDIAM_FAIL = "seepageTypePit.pitDiamFail";
	public static final String KEY_PITDIAM_CRIT = "seepageTypePit.pitDiamCrit";

	public static final String KEY_PITGEOM_PASS = "seepageTypePit.pitGeomPass";
	public static final String KEY_PITGEOM_FAIL = "seepageTypePit.pitGeomFail";
	public static final String KEY_PITGEOM_CRIT = "seepageTypePit.pitGeomCrit";

	public static final String KEY_SEEPAGE_LINE_PASS = "seepageTypePit.seepageLinePass";
	public static final String KEY_SEEPAGE_LINE_FAIL = "seepageTypePit.seepageLineFail";
	public static final String KEY_SEEPAGE_LINE_CRIT = "seepageTypePit.seepageLineCrit";

    public static final String KEY_PERMEA_COEFF_PASS = "seepageTypePit.permeaCoeffPass";
	public static final String KEY_PERMEA_COEFF_FAIL = "seepageTypePit.permeaCoeffFail";
	public static final String KEY_PERMEA_COEFF_CRIT = "seepageTypePit.permeaCoeffCrit";

    private static final Log log = LogFactory.getLog(SeepagePitTypeAPlausiCheck.class);

	public void checkPlausibility(Map inputs) throws SeepageInitializationException   {

		super.init();
				// A fresh type A pit is computed from the same inputs; any
				// SeepageInitializationException from calculateResults propagates out before a
				// rule is checked or a message added.
				SeepagePit sp = new SeepagePitTypeA();
		        sp.calculateResults(inputs);

        // All flags start true and only their own rule clears them, so one violation never affects
        // another rule's message.
        boolean passedPitDiam = true;
        boolean passedPitGeom = true;
        boolean passedSeepageLine = true;
        boolean passedPermeaCoeff = true;

		// Equal diameters pass; only a strictly larger inner diameter fails, e.g. inner 1.2 with
		// outer 1.0.
		if (sp.getInnerDiam() > sp.getOuterDiam())
		{
			 passedPitDiam = false;
		}
        // Strict comparison: an inner diameter of exactly 1.0 passes, 0.8 fails.
        if (sp.getInnerDiam() < 1.0)
        {
			passedPitGeom = false;
		}
		// A minimum seepage line of exactly 1.5 passes, 1.49 fails.
		if (sp.getMinSeepageLine() < 1.5)
        {
            passedSeepageLine = false;
        }
		// Limit is 5e-6; a coefficient of exactly 5e-6 passes, 1e-6 fails.
		if (sp.getPermeaCoeff() < 0.000005)
        {
			passedPermeaCoeff = false;
		}

        //collect condition error/explanation-message
        if (!passedPitDiam)
        {
            log.debug("Plausibility check failed.");
            // Only the diameter rule is filed as critical; the other three go to failed messages.
            // The message keeps the key as written, but the lookup uses its lower-case form.
            // Passed messages carry NO_DISPLAY and problem messages carry DISPLAY.
            this.addToCriticalMessages(
					new SeepagePlausiCheckMessage(
					        KEY_PITDIAM_CRIT,
					        MessageTranslator.getString(
		                            getLocale(),
		                            KEY_PITDIAM_CRIT.toLowerCase()),
		                            SeepagePlausiCheckMessage.DISPLAY));
        }
		else
		{
            log.debug("Plausibility check passed.");
			// Passed results go to a collection separate from problems; each rule adds to exactly
			// one of them, never both.
			this.addToPassedMessages(
					new SeepagePlausiCheckMessage(
					        KEY_PITDIAM_PASS,
                            MessageTranslator.getString(
                                    getLocale(),
                                    KEY_PITDIAM_PASS.toLowerCase()),
							SeepagePlausiCheckMessage.NO_DISPLAY));
		}

        //collect condition error/explanation-message
		if (!passedPitGeom)
		{
            log.debug("Plausibility check failed.");
			List args = new Vector();
			// The argument is fixed text, not formatted from the 1.0 threshold compared above, so
			// changing the limit means changing both places.
			args.add("DN1000"); //limit shown in the message
			this.addToFailedMessages(
					new SeepagePlausiCheckMessage(
					        KEY_PITGEOM_FAIL,
                             MessageTranslator.getString(
                                     getLocale(),
                                     KEY_PITGEOM_FAIL.toLowerCase(),
                                     args),
							SeepagePlausiCheckMessage.DISPLAY));
		}
		else
		{
            log.debug("Plausibility check passed.");
			this.addToPassedMessages(
					new SeepagePlausiCheckMessage(
					        KEY_PITGEOM_PASS,
                            MessageTranslator.getString(
                                    getLocale(),
                                    KEY_PITGEOM_PASS.toLowerCase()),
							SeepagePlausiCheckMessage.NO_DISPLAY));
		}

        //collect condition error/explanation-message
        if (!passedSeepageLine)
        {
            log.debug("Plausibility check failed.");
            List args = new Vector();
            // As with the geometry rule, this argument is literal text set independently of the
            // 1.5 threshold compared above.
            args.add("1,5"); //limit shown in the message
            this.addToFailedMessages(
                    new SeepagePlausiCheckMessage(
                            KEY_SEEPAGE_LINE_FAIL,
                            MessageTranslator.getString(
                                       getLocale(),
                                       KEY_SEEPAGE_LINE_FAIL.toLowerCase(),
                                       args),
                            SeepagePlausiCheckMessage.DISPLAY));
        }
        else
        {
            log.debug("Plausibility check passed.");
            this.addToPassedMessages(
                    new SeepagePlausiCheckMessage(
                            KEY_SEEPAGE_LINE_PASS,
                            MessageTranslator.getString(
                                    getLocale(),
                                    KEY_SEEPAGE_LINE_PASS.toLowerCase()),
                            SeepagePlausiCheckMessage.NO_DISPLAY));
        }

		//collect condition error/explanation-message
		if (!passedPermeaCoeff)
		{
            // Unlike the two rules above, this failure text is looked up without arguments, so it
            // carries no limit value.
            log.debug("Plausibility check failed.");
			this.addToFailedMessages(
					new SeepagePlausiCheckMessage(
							KEY_PERMEA_COEFF_FAIL ,
		                    MessageTranslator.getString(
		                           getLocale(),
		                           KEY_PERMEA_COEFF_FAIL.toLowerCase()),
							SeepagePlausiCheckMessage.DISPLAY));
		}
		else
		{
            log.debug("Plausibility check passed.");
			this.addToPassedMessages(
					new SeepagePlausiCheckMessage(
						    KEY_PERMEA_COEFF_PASS,
		                    MessageTranslator.getString(
		                            getLocale(),
		                            KEY_PERMEA_COEFF_PASS.toLowerCase()),
							SeepagePlausiCheckMessage.NO_DISPLAY));
		}
	}
}
