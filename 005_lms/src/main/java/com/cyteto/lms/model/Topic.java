/*
 * Forum thread with a fixed creator and forum, a list of messages, and a settable title,
 * description and status. createTopic sets only the title.
 */
package com.cyteto.lms.model;

import com.cyteto.lms.model.impl.types.ForumStatus;

import java.util.List;

public
interface Topic
{

    LMSUser getCreator();

    String getDescription();

    void setDescription( String description );

    Forum getForum();

    List getMessages();

    ForumStatus getStatus();

    void setStatus( ForumStatus status );

    String getTitle();

    void setTitle( String title );

}
