/*
 * Bundles a title and a description with a list of course relations, on top of the shared base
 * entity.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.CourseBundle;

import java.util.ArrayList;
import java.util.List;

public class CourseBundleImpl extends BaseEntityImpl implements CourseBundle {

	public static final String QUERY_ALL_BUNDLES = "allBundles";

	private String _title;

	private String _description;

	/**
	 * Starts as an empty ArrayList. setCourseRelations stores the given list object itself, so the
	 * bundle and the caller share it.
	 */
	private List _courseRelations = new ArrayList();

	public List getCourseRelations() {
		return _courseRelations;
	}

	public String getDescription() {
		return _description;
	}

	public String getTitle() {
		return _title;
	}

	public void setCourseRelations(List courseRelations) {
		_courseRelations = courseRelations;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public void setTitle(String title) {
		_title = title;
	}

}
