/*
 * Marks the start point of a course template as a course event; it adds no state of its own and
 * passes every constructor argument straight to CourseEventImpl.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.CourseTemplate;

public class CourseStartImpl extends CourseEventImpl {

	public CourseStartImpl( CourseTemplate courseTemplate,
	                        String infobitId,
	                        Integer infobitVersion,
	                        String name,
	                        String description ) {

		super( courseTemplate, infobitId, infobitVersion, name, description );
	}

	CourseStartImpl() {
	}
}
