/*
 * Forum post whose author, subject, body, creation date, status and topic all have setters. The
 * forum manager's createMessage builds one from a topic, its actor and a parent message.
 */
package com.cyteto.lms.model;

import com.cyteto.lms.model.impl.types.ForumStatus;

import java.util.Date;

public
interface Message
{

    LMSUser getAuthor();

    void setAuthor( LMSUser author );

    String getBody();

    void setBody( String body );

    Date getCreationDate();

    void setCreationDate( Date creationDate );

    ForumStatus getStatus();

    void setStatus( ForumStatus status );

    String getSubject();

    void setSubject( String subject );

    Topic getTopic();

    void setTopic( Topic topic );

}
