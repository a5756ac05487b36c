/*
 * Processed state of a learning unit, kept as a string; evaluateLearningUnit creates these.
 */
package com.cyteto.educator.model;

public interface LearningUnitProcessed {

	public Integer getId();
	
    public String getProcessed();
	
    public String getProcessedId();
}
