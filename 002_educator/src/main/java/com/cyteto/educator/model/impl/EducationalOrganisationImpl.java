/*
 * Names an organisation and keeps lists of its groups, pupils, tutors and relations, each starting
 * empty. addTutor appends to whatever list getTutors currently returns, so a list passed to
 * setTutors must accept additions.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.EducationalOrganisation;

import java.util.ArrayList;
import java.util.List;

public class EducationalOrganisationImpl extends BaseEntityImpl implements EducationalOrganisation {

	/**
	 * The final java.lang.String constant QUERY_ALL_ORGS.
	 */
	public static final String QUERY_ALL_ORGS = "allOrganisations";

	private String _name;

	private List _groups = new ArrayList();

	private List _pupils = new ArrayList();

	private List _tutors = new ArrayList();

	private List _relations = new ArrayList();

	public String getName() {
		return _name;
	}

	public List getGroups() {
		return _groups;
	}

	public List getPupils() {
		return _pupils;
	}

	public List getTutors() {
		return _tutors;
	}

	public List getRelations() {
		return _relations;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setGroups(List groups) {
		_groups = groups;
	}

	public void setPupils(List pupils) {
		_pupils = pupils;
	}

	public void setTutors(List tutors) {
		_tutors = tutors;
	}

	public void setRelations(List relations) {
		_relations = relations;
	}

	/**
	 * Adds without checking for duplicates, so adding the same tutor twice leaves two entries in
	 * the default ArrayList.
	 */
	public void addTutor(TutorImpl newTutor) {
		getTutors().add(newTutor);

	}

}
