/*
 * Plain holder for a forum topic's title, author, mail, message list and messages infobit, filled
 * and read by TopicFactory; its type and indexable values are fixed constants.
 */
package com.cyteto.unitracc.forum.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Topic {

    public static final String TYPE = "topic";

    public static final String INDEXABLE = "true";

    private String _topicTitle;

    private Infobit _messagesInfobit;

    /**
     * Starts as an empty list; setMessages stores the given list as is, including null.
     */
    private List _messages = new ArrayList();

    private String _author;

    private String _mail;

    public String getAuthor() {
        return _author;
    }

    public String getMail() {
        return _mail;
    }

    /**
     * Always "true"; TopicFactory writes this value as the infobit's indexable attribute.
     */
    public String getIndexable() {
        return INDEXABLE;
    }

    /**
     * TopicFactory writes this value as the infobit's type attribute.
     */
    public String getType() {
        return TYPE;
    }

    public List getMessages() {
        return _messages;
    }

    public String getTitle() {
        return _topicTitle;
    }

    public Infobit getMessagesInfobit() {
        return _messagesInfobit;
    }

    public void setAuthor( String author ) {
        _author = author;
    }

    public void setMail( String mail ) {
        _mail = mail;
    }

    public void setMessages( List messages ) {
        _messages = messages;
    }

    public void setTitle( String topicTitle ) {
        _topicTitle = topicTitle;
    }

    public void setMessagesInfobit( Infobit messagesInfobit ) {
        _messagesInfobit = messagesInfobit;
    }

}
