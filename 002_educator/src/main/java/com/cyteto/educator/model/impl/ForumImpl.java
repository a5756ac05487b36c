/*
 * Describes a forum with a title, a description and a list of postings, attached to a parent by an
 * Integer id and a type string. TYPE_COURSE and TYPE_GROUP are the two type values declared here,
 * though setParentType accepts any string.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Forum;

import java.util.ArrayList;
import java.util.List;

public class ForumImpl extends BaseEntityImpl implements Forum {

	public static final String QUERY_ALL_FORUMS = "allForums";

	public static final String QUERY_FORUMS_BY_PARENTID_AND_TYPE = "forumsByParentIdAndType";

	public static final String TYPE_COURSE = "course";

	public static final String TYPE_GROUP = "group";

	/**
	 * Starts as an empty ArrayList; setPostings replaces it with the given list object.
	 */
	private List _postings = new ArrayList();

	private String _title;

	private String _description;

	/**
	 * Boxed, so it stays null until setParentId runs.
	 */
	private Integer _parentId;

	private String _parentType;

	public String getDescription() {
		return _description;
	}

	public List getPostings() {
		return _postings;
	}

	public String getTitle() {
		return _title;
	}

	public Integer getParentId() {
		return _parentId;
	}

	public String getParentType() {
		return _parentType;
	}

	public void setDescription(String description) {
		this._description = description;
	}

	public void setPostings(List postings) {
		this._postings = postings;
	}

	public void setTitle(String title) {
		this._title = title;
	}

	public void setParentId(Integer parentId) {
		_parentId = parentId;
	}

	public void setParentType(String parentType) {
		_parentType = parentType;
	}

}
