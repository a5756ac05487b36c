/*
 * Abstract holder for four submergence values: a value at some x, an inflection point, a width and
 * a maximum. No calculation happens here. The fields are protected, so subclasses can read and
 * write them directly as well as through the accessors.
 */
package de.dallaria.submergence;

public abstract class  Submergence {
	
	protected double xSubmergence;
	protected double inflectionPoint;
	protected double width;
	protected double maxSubmergence;

	
	public double getInflectionPoint() {
		return this.inflectionPoint;
	}
	
	public double getMaxSubmergence() {
		return this.maxSubmergence;
	}
	

	public double getWidth() {
		return this.width;
	}
	
	public double getXSubmergence() {
		return this.xSubmergence;
	}

	public void setInflectionPoint(final double inflectionPoint) {
		this.inflectionPoint = inflectionPoint;
	}
	
	public void setMaxSubmergence(final double maxSubmergence) {
		this.maxSubmergence = maxSubmergence;
	}
	
	public void setWidth(final double width) {
		this.width = width;
	}
	
	public void setXSubmergence(final double submergence) {
		this.xSubmergence = submergence;
	}
	
}
