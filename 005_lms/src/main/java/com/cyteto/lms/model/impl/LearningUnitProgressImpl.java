/*
 * Tracks a participant's progress on one learning-unit completion, passing both to ProgressImpl
 * and reading the completion back as its event.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.LearningUnitCompletion;
import com.cyteto.lms.model.LearningUnitProgress;
import com.cyteto.lms.model.Participant;

public class LearningUnitProgressImpl extends ProgressImpl implements LearningUnitProgress {

	public LearningUnitProgressImpl( Participant participant,
	                                 LearningUnitCompletion unit ) {

		super( participant, unit );
	}

	LearningUnitProgressImpl() {
	}

	/**
	 * The cast throws ClassCastException if the event held by the superclass is not a
	 * LearningUnitCompletion.
	 */
	public LearningUnitCompletion getUnit() {
		return (LearningUnitCompletion)super.getEvent();
	}

}
