/*
 * Models a group of pupils with a name, an author and an account id. Pupils live in a HashSet that
 * can be reached two ways: getPupilSet for direct changes, and getPupils as a read-only live view.
 * addPupil and removePupil change the set through getPupilSet.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Group;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GroupImpl extends BaseEntityImpl implements Group {

	public static final String GROUPS = "groups";

	public static final String OWN_GROUPS = "ownGroups";

	private String _groupName;

	private Long _accountId;

	/**
	 * Defaults to an empty string rather than null.
	 */
	private String _author = "";

	private String _groupId;

	private Set _pupilSet = new HashSet();

	public String getGroupId() {
		return getId().toString();
	}

	public String getAuthor() {
		return _author;
	}

	public String getGroupName() {
		return _groupName;
	}

	public Set getPupilSet() {
		return _pupilSet;
	}

	public Collection getPupils() {
		return Collections.unmodifiableSet(getPupilSet());
	}

	public void setGroupId(String groupId) {
		this._groupId = groupId;
	}

	public void setAuthor(String author) {
		_author = author;
	}

	public void setGroupName(String groupName) {
		_groupName = groupName;
	}

	public void setPupilSet(Set pupilSet) {
		_pupilSet = pupilSet;
	}

	/**
	 * Adds a pupil to the group unless it is already a member.
	 * 
	 * @param p
	 *            the pupil to be added.
	 */
	public void addPupil(PupilImpl p) {
		// Whether a pupil counts as a member is decided by PupilImpl's equals and hashCode, as for
		// any HashSet.
		if (!getPupilSet().contains(p)) {
			getPupilSet().add(p);
		}
	}

	public void removePupil(PupilImpl p) {
		// Removing a pupil that is not in the set leaves the set unchanged.
		if (getPupilSet().contains(p)) {
			getPupilSet().remove(p);
		}
	}
}
