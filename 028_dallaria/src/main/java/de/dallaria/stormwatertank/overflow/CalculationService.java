package de.dallaria.stormwatertank.overflow;

import de.dallaria.rainfalltable.rainfallstats.RainfallTable;

import java.util.ArrayList;

/**
 * Simple procedure for the volume of a stormwater tank after ATV-A 117
 * ("Richtlinien fuer die Bemessung von Regenrueckhalteraeumen"):
 * <ul>
 * <li>Au = Ab * psi m,b + Anb * psi m,nb [ha]</li>
 * <li>q dr,R,u = (qdr * Au - Qt) / Au [l/(s*ha)], the throttle discharge rate
 * less the dry-weather flow Qt [l/s]</li>
 * <li>V s,u = (r D,n - q dr,R,u) * D * fZ * fA * 0.06 [m3/ha] for each duration D of the
 * rainfall table; the largest one governs and V = V s,u * Au [m3]</li>
 * </ul>
 * The reduction factor fA for the flow time is taken as 1, its upper bound in ATV-A 117
 * (no reduction).
 */
public class CalculationService {

    /** l/(s*ha) * min to m3/ha */
    private static final double FACTOR = 0.06;

    private static final double FA = 1.0;

    private ArrayList calculatedSpecificVolumes = new ArrayList();
    private double volume = 0d;
    private double qdrru = 0d;
    private int maximum = 0;

    public CalculationService() {
    }

    public void assessSWT(SimpleProcedureSWT swt, RainfallTable table) {
        double au = swt.getImperviousArea();
        qdrru = (swt.getGivenThrottleValveDis() * au - swt.getDryWeatherFlow()) / au;
        calculatedSpecificVolumes = new ArrayList();
        maximum = 0;
        double max = 0d;
        for (int i = 0; i < table.getLength(); i++) {
            double vsu = (table.getRainfall(i) - qdrru) * table.getDuration(i) * swt.getFz() * FA * FACTOR;
            calculatedSpecificVolumes.add(new Double(vsu));
            if (i == 0 || vsu > max) {
                max = vsu;
                maximum = i;
            }
        }
        volume = max * au;
    }

    public ArrayList getCalculatedSpecificVolumes() {
        return calculatedSpecificVolumes;
    }

    public double getVolume() {
        return volume;
    }

    public double getQdrru() {
        return qdrru;
    }

    public int getMaximum() {
        return maximum;
    }
}
