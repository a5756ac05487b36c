package de.dallaria.hoai.beans;

/**
 * Service phases of service mode 1: the nine phases of engineering structures and traffic
 * facilities, HOAI (1996) § 55 (1) with their shares of the fee in percent.
 */
public class ServicePhaseCalculationConstruction extends ServicePhaseCalculation {

    private static final double[] SHARES = { 2, 15, 30, 5, 15, 10, 5, 15, 3 };

    private static final String[] NAMES = { "Grundlagenermittlung", "Vorplanung",
            "Entwurfsplanung", "Genehmigungsplanung", "Ausf\u00fchrungsplanung",
            "Vorbereitung der Vergabe", "Mitwirkung bei der Vergabe", "Bauoberleitung",
            "Objektbetreuung und Dokumentation" };

    protected double[] getPhaseShares() {
        return SHARES;
    }

    protected String[] getPhaseNames() {
        return NAMES;
    }

    public ServicePhaseResult calcServicePhases(double cost, double fee, boolean[] phases,
            double[] lp, double[] lpValue, boolean siteSupervCheck, double siteSuperv,
            boolean addExpCheck, double addExp, boolean rebuildCheck, double rebuild) {
        return calc(cost, fee, phases, lp, lpValue, siteSupervCheck, siteSuperv, addExpCheck,
                addExp, rebuildCheck, rebuild);
    }
}
