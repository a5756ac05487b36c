package de.dallaria.hoai.beans;

/**
 * Service phases of service mode 2: the six phases of structural design, HOAI (1996) § 64 (1)
 * with their shares of the fee in percent.
 */
public class ServicePhaseCalculationStructure extends ServicePhaseCalculation {

    private static final double[] SHARES = { 3, 10, 12, 30, 42, 3 };

    private static final String[] NAMES = { "Grundlagenermittlung", "Vorplanung",
            "Entwurfsplanung", "Genehmigungsplanung", "Ausf\u00fchrungsplanung",
            "Vorbereitung der Vergabe" };

    protected double[] getPhaseShares() {
        return SHARES;
    }

    protected String[] getPhaseNames() {
        return NAMES;
    }

    public ServicePhaseResult calcServicePhases(double cost, double fee, boolean[] phases,
            double[] lp, boolean siteSupervCheck, double siteSuperv, boolean addExpCheck,
            double addExp, boolean rebuildCheck, double rebuild) {
        return calc(cost, fee, phases, lp, null, siteSupervCheck, siteSuperv, addExpCheck,
                addExp, rebuildCheck, rebuild);
    }
}
