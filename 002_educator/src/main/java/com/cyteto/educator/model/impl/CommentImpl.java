/*
 * Holds one comment text on top of the base entity; its id getter turns the inherited id into
 * text.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Comment;

public class CommentImpl extends BaseEntityImpl implements Comment {

	public static final String ALL_COMMENT = "allComment";

	private String _comment;

	private String _commentId;

	/**
	 * Needs the inherited id to be set, since it calls toString on it.
	 */
	public String getCommentId() {
		return getId().toString();
	}

	public String getComment() {
		return _comment;
	}

	public void setCommentId(String commentId) {
		_commentId = commentId;
	}

	public void setComment(String comment) {
		_comment = comment;
	}

}
