/*
 * Shared base for actions that edit a forum. The constructor stores a session lifecycle and a
 * forum factory, and setters fill in the forum name and forum bean before a subclass acts on them.
 * doValidation rejects a forum whose title is null or only whitespace. doInput runs that check and
 * always answers "input".
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.unitracc.forum.MessageTranslator;
import com.cyteto.unitracc.forum.beans.Forum;
import com.cyteto.unitracc.forum.beans.ForumFactory;

import org.nanocontainer.hibernate.SessionLifecycle;

public abstract class ForumManipulationAction extends ForumAction {

    private SessionLifecycle _provider;

    private String _forumName;

    /**
     * Starts as an empty bean so getForum and doValidation work before setForum is called.
     * doValidation needs this field to be non-null.
     */
    private Forum _forum = new Forum();

    private ForumFactory _forumFactory;

    public ForumManipulationAction( InfobitManager infobitManager,
                                    SessionLifecycle provider,
                                    ForumFactory factory ) {

        super( infobitManager );
        setProvider( provider );
        setForumFactory( factory );
    }


    public ForumFactory getForumFactory() {
        return _forumFactory;
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public String getForumName() {
        return _forumName;
    }

    public Forum getForum() {
        return _forum;
    }

    public void setForumFactory( final ForumFactory factory ) {
        this._forumFactory = factory;
    }

    public void setProvider( final SessionLifecycle provider ) {
        this._provider = provider;
    }

    public void setForumName( final String forumName ) {
        this._forumName = forumName;
    }

    public void setForum( Forum forum ) {
        _forum = forum;
    }

    public void doValidation() {

        // Trimming makes a title such as "   " count as missing, so it gets the same "forum/title"
        // error as a null title.
        if ((getForum().getTitle() == null) ||
            ("".equals( getForum().getTitle().trim() ))) {

            addError( "forum/title", MessageTranslator.getString( "required" ) );
        }

        if( log.isDebugEnabled() )
            log.debug( " validate getErrors " + getErrors() );
    }

    public String doInput() throws Exception {

        doValidation();
        return "input";
    }

}
