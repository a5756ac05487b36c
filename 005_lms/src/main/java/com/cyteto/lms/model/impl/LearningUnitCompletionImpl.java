/*
 * Marks the completion of one learning unit as a course event, adding a required unit to the
 * template-based state it inherits from CourseEventImpl.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.CourseTemplate;
import com.cyteto.lms.model.LearningUnit;
import com.cyteto.lms.model.LearningUnitCompletion;

public class LearningUnitCompletionImpl extends CourseEventImpl implements LearningUnitCompletion {

	private LearningUnit unit;

	public LearningUnitCompletionImpl( LearningUnit unit,
	                                   CourseTemplate courseTemplate,
	                                   String infobitId,
	                                   Integer infobitVersion,
	                                   String name,
	                                   String description ) {

		// The super call runs first, so a null template fails with "null values" before the unit
		// is checked; a null unit with a valid template fails here with "null arguments".
		super( courseTemplate, infobitId, infobitVersion, name, description );

		if( unit == null ) {
			throw new IllegalArgumentException( "null arguments" );
		}

		this.unit = unit;
	}

	LearningUnitCompletionImpl() {
	}

	public LearningUnit getUnit() {
		return unit;
	}

	void setUnit( LearningUnit unit ) {
		this.unit = unit;
	}

}
