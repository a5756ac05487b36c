/*
 * Shared base for actions that edit a topic within a forum. It holds the forum and topic names,
 * the forum and topic factories given to the constructor, and a topic bean that setTopic may
 * replace. doValidation adds a "topic/title" error when the title is null or blank. doInput runs
 * that check and always returns "input".
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.unitracc.forum.MessageTranslator;
import com.cyteto.unitracc.forum.beans.Forum;
import com.cyteto.unitracc.forum.beans.ForumFactory;
import com.cyteto.unitracc.forum.beans.Topic;
import com.cyteto.unitracc.forum.beans.TopicFactory;

import webwork.action.ActionSupport;

/**
 * common fields for Manipulation of a Topic
 */
public abstract class TopicManipulationAction extends ActionSupport {

    public final static String EMPTY = "";

    /**
     * Starts as an empty topic so validation can run before setTopic is called. Replacing it with
     * null would make doValidation fail when it reads the title.
     */
    private Topic _topic = new Topic();

    private Forum _forum;

    private String _forumName;

    private String _topicName;

    private ForumFactory _forumFactory;

    private TopicFactory _topicFactory;

    public TopicManipulationAction( ForumFactory forumFactory,
                                    TopicFactory topicFactory ) {

        setForumFactory( forumFactory );
        setTopicFactory( topicFactory );
    }


    public String getForumName() {
        return _forumName;
    }

    public String getTopicName() {
        return _topicName;
    }

    public ForumFactory getForumFactory() {
        return _forumFactory;
    }

    public TopicFactory getTopicFactory() {
        return _topicFactory;
    }

    public Forum getForum() {
        return _forum;
    }

    public Topic getTopic() {
        return _topic;
    }

    public void setForumName( String forumName ) {
        this._forumName = forumName;
    }

    public void setTopicName( String topicName ) {
        this._topicName = topicName;
    }

    public void setTopic( Topic topic ) {
        this._topic = topic;
    }

    public void setForumFactory( ForumFactory forumFactory ) {
        _forumFactory = forumFactory;
    }

    public void setTopicFactory( TopicFactory topicFactory ) {
        _topicFactory = topicFactory;
    }

    public void doValidation() {

        // A title made only of whitespace trims to "" and is treated the same as a missing one.
        if ((getTopic().getTitle() == null) ||
            ("".equals( getTopic().getTitle().trim() ))) {

            addError( "topic/title", MessageTranslator.getString( "required" ) );
        }
    }

    public String doInput() throws Exception {

        doValidation();
        return "input";
    }

}
