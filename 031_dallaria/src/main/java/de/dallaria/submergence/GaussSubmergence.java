package de.dallaria.submergence;

/**
 * Settlement trough as a Gauss curve (Peck 1969): S(x) = Smax e^(-x^2 / 2i^2) with the
 * inflection point i and Smax = V / (sqrt(2 pi) i) for the volume V lost per metre of line. The
 * trough is taken to end at 2.5 i, where the settlement is below 5 % of Smax.
 */
public class GaussSubmergence extends Submergence {

	public GaussSubmergence(double volumeLoss, double inflectionPoint, double x) {
		this.inflectionPoint = inflectionPoint;
		this.width = 2.5 * inflectionPoint;
		this.maxSubmergence = volumeLoss / (Math.sqrt(2 * Math.PI) * inflectionPoint);
		this.xSubmergence = maxSubmergence * Math.exp(-x * x / (2 * inflectionPoint * inflectionPoint));
	}
}
