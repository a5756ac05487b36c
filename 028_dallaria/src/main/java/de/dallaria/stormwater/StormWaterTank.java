/*
 * Mutable holder for two doubles, a throttle valve discharge and a tank volume; each starts at
 * zero and is read or replaced only through its own getter and setter.
 */
package de.dallaria.stormwater;

public class StormWaterTank {
    private double throttleValveDischarge = 0d;
    private double swtVolume = 0d;

    public double getThrottleValveDischarge() {
        return throttleValveDischarge;
    }

    public double getSwtVolume() {
        return swtVolume;
    }

    public void setThrottleValveDischarge(double throttleValveDischarge) {
        this.throttleValveDischarge = throttleValveDischarge;
    }

    public void setSwtVolume(double swtVolume) {
        this.swtVolume = swtVolume;
    }
}
