/*
 * Represents one forum message in a topic, written by a user and optionally replying to a parent
 * message, with a subject, body, status and creation date. Replies are reached downward through
 * the children list and upward through the parent reference.
 */
package com.cyteto.lms.model.impl;

import com.cyteto.lms.model.LMSUser;
import com.cyteto.lms.model.Message;
import com.cyteto.lms.model.Topic;
import com.cyteto.lms.model.impl.types.ForumStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageImpl extends BaseEntityImpl implements Message {

	private static Log log = LogFactory.getLog( MessageImpl.class );

	Topic topic;

	LMSUser author;

	Message parent;

	List children = new ArrayList();

	ForumStatus status;

	Date creationDate;

	String subject;

	String body;

	public MessageImpl( Topic topic, LMSUser author, Message parent ) {

		// Only topic and author are required, and a null among them is logged at error level; a
		// null parent is allowed.
		if( topic == null || author == null ) {
			log.error( "MessageImpl: null arguments" );
			throw new IllegalArgumentException( "null arguments" );
		}

		this.topic = topic;
		this.author = author;
		// Neither this assignment nor setParent adds the message to the parent's children, so
		// callers must update both sides to keep the tree consistent.
		this.parent = parent;

		// The creation date is the moment of construction; status, subject and body stay null
		// until set.
		creationDate = new Date();
	}

	MessageImpl() {
	}

	public LMSUser getAuthor() {
		return author;
	}

	public void setAuthor( LMSUser author ) {
		this.author = author;
	}

	public String getBody() {
		return body;
	}

	public void setBody( String body ) {
		this.body = body;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate( Date creationDate ) {
		this.creationDate = creationDate;
	}

	public ForumStatus getStatus() {
		return status;
	}

	public void setStatus( ForumStatus status ) {
		this.status = status;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject( String subject ) {
		this.subject = subject;
	}

	public Topic getTopic() {
		return topic;
	}

	public void setTopic( Topic topic ) {
		this.topic = topic;
	}

	public List getChildren() {
		return children;
	}

	public void setChildren( List children ) {
		this.children = children;
	}

	public Message getParent() {
		return parent;
	}

	public void setParent( Message parent ) {
		this.parent = parent;
	}

}
