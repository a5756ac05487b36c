/*
 * Shared base for actions that edit a reply. It carries the forum, topic, message and reply names
 * that place the reply in the hierarchy, plus a reply-replies string. It also holds the message
 * and reply factories given to the constructor and a reply bean. doValidation adds a
 * "reply/subject" error for a null or blank subject. doInput runs that check and always returns
 * "input".
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.unitracc.forum.MessageTranslator;
import com.cyteto.unitracc.forum.beans.Message;
import com.cyteto.unitracc.forum.beans.MessageFactory;
import com.cyteto.unitracc.forum.beans.Reply;
import com.cyteto.unitracc.forum.beans.ReplyFactory;

import webwork.action.ActionSupport;

public abstract class ReplyManipulationAction extends ActionSupport {

    public final static String EMPTY = "";

    /**
     * Created up front so getReply and doValidation work without any setup. There is no setter, so
     * the bean is edited in place.
     */
    private Reply _reply = new Reply();

    /**
     * There is no setter for the message here, so getMessage returns whatever this field holds,
     * which is null at construction.
     */
    private Message _message;

    private String _messageName;

    private String _replyName;

    private MessageFactory _messageFactory;

    private ReplyFactory _replyFactory;

    private String _topicName;

    private String _forumName;

    private String _replyReplys;

    public ReplyManipulationAction( MessageFactory messageFactory,
                                    ReplyFactory replyFactory ) {
        setMessageFactory( messageFactory );
        setReplyFactory( replyFactory );
    }

    public String getReplyReplys() {
        return _replyReplys;
    }

    public String getForumName() {
        return _forumName;
    }

    public String getTopicName() {
        return _topicName;
    }

    public String getReplyName() {
        return _replyName;
    }

    public MessageFactory getMessageFactory() {
        return _messageFactory;
    }

    public ReplyFactory getReplyFactory() {
        return _replyFactory;
    }

    public String getMessageName() {
        return _messageName;
    }

    public Reply getReply() {
        return _reply;
    }

    public Message getMessage() {
        return _message;
    }

    public void setReplyReplys( String replyReplys ) {
        this._replyReplys = replyReplys;
    }

    public void setForumName( String forumName ) {
        this._forumName = forumName;
    }

    public void setTopicName( String topicName ) {
        this._topicName = topicName;
    }

    public void setReplyName( String replyName ) {
        this._replyName = replyName;
    }

    public void setMessageFactory( MessageFactory factory ) {
        _messageFactory = factory;
    }

    public void setReplyFactory( ReplyFactory factory ) {
        _replyFactory = factory;
    }

    public void setMessageName( String messageName ) {
        this._messageName = messageName;
    }

    public void doValidation() {

        // Trimming means a subject like "  " counts as missing and gets the same error as a null
        // subject.
        if ((getReply().getSubject() == null) ||
            ("".equals( getReply().getSubject().trim() ))) {

            addError( "reply/subject", MessageTranslator.getString( "required" ) );
        }
    }

    public String doInput() throws Exception {

        doValidation();
        return "input";
    }
}
