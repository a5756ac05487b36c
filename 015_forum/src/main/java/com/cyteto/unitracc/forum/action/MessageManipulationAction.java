/*
 * Shared base for actions that edit a message inside a topic. It holds the forum, topic and
 * message names that locate the message, the topic and message factories given to the constructor,
 * and a message bean to edit. doValidation records a "message/subject" error when the subject is
 * null or blank. doInput runs that check and always returns "input", whatever errors were added.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.unitracc.forum.MessageTranslator;
import com.cyteto.unitracc.forum.beans.Message;
import com.cyteto.unitracc.forum.beans.MessageFactory;
import com.cyteto.unitracc.forum.beans.Topic;
import com.cyteto.unitracc.forum.beans.TopicFactory;

import webwork.action.ActionSupport;

public abstract class MessageManipulationAction extends ActionSupport {

    public final static String EMPTY = "";

    /**
     * Created up front so getMessage and doValidation never see null. There is no setter here, so
     * the bean is edited in place.
     */
    private Message _message = new Message();

    private Topic _topic;

    private String _topicName;

    private String _messageName;

    private TopicFactory _topicFactory;

    private MessageFactory _messageFactory;

    private String _forumName;

    public MessageManipulationAction( TopicFactory topicFactory, 
                                      MessageFactory messageFactory ) {

        setTopicFactory( topicFactory );
        setMessageFactory( messageFactory );
    }

    public String getForumName() {
        return _forumName;
    }

    public String getTopicName() {
        return _topicName;
    }

    public String getMessageName() {
        return _messageName;
    }

    public TopicFactory getTopicFactory() {
        return _topicFactory;
    }

    public MessageFactory getMessageFactory() {
        return _messageFactory;
    }

    public Message getMessage() {
        return _message;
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

    public void setMessageName( String messageName ) {
        this._messageName = messageName;
    }

    public void setTopicFactory( TopicFactory factory ) {
        _topicFactory = factory;
    }

    public void setMessageFactory( MessageFactory factory ) {
        _messageFactory = factory;
    }

    public void doValidation() {

        // A subject made only of spaces trims to "" and is rejected just like a null one. The
        // debug line records that this branch ran.
        if ((getMessage().getSubject() == null) ||
            ("".equals( getMessage().getSubject().trim() ))) {

            addError( "message/subject", MessageTranslator.getString( "required" ) );
            log.debug( "error in subject" );
        }
    }

    public String doInput() throws Exception {

        doValidation();
        return "input";
    }
}
