package de.dallaria.hoai.beans;

import java.text.DecimalFormat;

/**
 * Splits the fee from the fee table onto the chosen service phases and adds the surcharges,
 * following the HOAI (Honorarordnung fuer Architekten und Ingenieure, 1996 version, amounts in
 * euro as of 2002):
 * <ul>
 * <li>phase fee = fee * share of the phase (Leistungsbild) * own share of the phase in percent
 * (§ 5 (2), (3): only the transferred phases and parts of phases are paid), plus the additional
 * fee entered for that phase (§ 5 (4), special services);</li>
 * <li>rebuilding surcharge: a percentage on the fee of the basic services of the phases;</li>
 * <li>site supervision: a percentage of the chargeable costs (§ 57);</li>
 * <li>extra expenses (Nebenkosten, § 7 (3)): a flat percentage of all fees above.</li>
 * </ul>
 * A surcharge is applied only when its check flag is set and its value is not -1.
 */
public abstract class ServicePhaseCalculation {

    /**
     * The share of each service phase of the whole fee in percent, from the Leistungsbild of the
     * regulation.
     */
    protected abstract double[] getPhaseShares();

    /**
     * The names of the service phases, in the order of the shares.
     */
    protected abstract String[] getPhaseNames();

    protected ServicePhaseResult calc(double cost, double fee, boolean[] phases, double[] lp,
            double[] lpValue, boolean siteSupervCheck, double siteSuperv, boolean addExpCheck,
            double addExp, boolean rebuildCheck, double rebuild) {
        ServicePhaseResult result = new ServicePhaseResult();
        result.setFee(format(fee));
        double[] shares = getPhaseShares();
        String[] names = getPhaseNames();
        double basicSum = 0;
        double extraSum = 0;
        for (int i = 0; i < shares.length; i++) {
            if (!phases[i]) {
                continue;
            }
            double phaseFee = fee * shares[i] / 100 * lp[i] / 100;
            double extra = lpValue == null ? 0 : lpValue[i];
            basicSum += phaseFee;
            extraSum += extra;
            result.getPhases().add(new String[] { String.valueOf(i + 1), names[i],
                    format(shares[i]), format(lp[i]), format(phaseFee), format(extra) });
        }
        double total = basicSum + extraSum;
        result.setPhaseSum(format(total));
        if (rebuildCheck && rebuild != -1) {
            double rebuildFee = basicSum * rebuild / 100;
            result.setReBuildFurbish(format(rebuildFee));
            total += rebuildFee;
        }
        if (siteSupervCheck && siteSuperv != -1) {
            double siteSupervFee = cost * siteSuperv / 100;
            result.setSiteSuperv(format(siteSupervFee));
            total += siteSupervFee;
        }
        if (addExpCheck && addExp != -1) {
            double addExpFee = total * addExp / 100;
            result.setAdditionalExp(format(addExpFee));
            total += addExpFee;
        }
        result.setTotal(format(total));
        return result;
    }

    /**
     * Formats an amount with two decimal places and grouping.
     */
    public String format(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }
}
