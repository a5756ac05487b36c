package de.dallaria.hpflushing.beans;

import java.util.ArrayList;

/**
 * Session state of the high-pressure flushing calculator: the flushing preconditions of the pipe
 * [Q, R, tau0, tauMin formatted, "true"/"false"], the nozzle values of the pressure loss
 * calculation and the pressure left at the nozzle (0.0001 = none).
 */
public class GlobalOptions {

	private ArrayList hdPrecondValues;
	private ArrayList nozzleValues;
	private double pressure = 0.0001;

	public ArrayList getHdPrecondValues() {
		return hdPrecondValues;
	}

	public void setHdPrecondValues(ArrayList hdPrecondValues) {
		this.hdPrecondValues = hdPrecondValues;
	}

	public ArrayList getNozzleValues() {
		return nozzleValues;
	}

	public void setNozzleValues(ArrayList nozzleValues) {
		this.nozzleValues = nozzleValues;
	}

	public double getPressure() {
		return pressure;
	}

	public void setPressure(double pressure) {
		this.pressure = pressure;
	}
}
