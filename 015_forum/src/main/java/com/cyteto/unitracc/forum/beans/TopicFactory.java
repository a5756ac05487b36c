/*
 * Maps a forum topic bean to and from an infobit whose actual version holds a Script that links a
 * title text child and a messages sequence child. Loading reads infobit attributes, then the
 * linked children, then author and mail from the script's content attributes. Saving writes the
 * indexable and type attributes, then a new title version and a new parent script version, then
 * author and mail onto that script. saveAsLastUser passes the current version's author as the user
 * when it saves, and the path overloads resolve an infobit before delegating.
 */
package com.cyteto.unitracc.forum.beans;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TopicFactory extends AbstractInfobeanFactory {

    /**
     * ACL name given to the base factory. Children created in saveContent use the parent infobit's
     * ACL instead.
     */
    public static final String DEFAULT_ACL = "forum_acl";

    public TopicFactory(
        InfobitManager infobitManager,
        AclManager aclManager ) {

        super( infobitManager, aclManager, DEFAULT_ACL );
    }

    public String getInfobitType() {
        return "topic";
    }

    public String getNamePrefix() {
        return "FORUM_TOPIC";
    }

    public Topic load( String path )
        throws InfobitException, InfobitSecurityException {

        return load( getInfobitManager().getInfobit( path ) );
    }

    /**
     * Fills an existing bean in place; a non-Script or version-less infobit leaves the bean's
     * content fields as they were.
     */
    public void load( Topic topicBean, String path )
        throws InfobitException, InfobitSecurityException {

        load( topicBean, getInfobitManager().getInfobit( path ) );
    }

    public Topic load( Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Topic topicBean = new Topic();

        load( topicBean, infobit );

        return topicBean;
    }

    /**
     * The three loaders set separate bean fields from the same infobit, so their order does not
     * change the result.
     */
    public void load( Topic topicBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        loadInfobitAttributes( topicBean, infobit );
        loadContent( topicBean, infobit );
        loadContentAttributes( topicBean, infobit );
    }

    public void save( Topic topicBean, String path )
        throws InfobitException, InfobitSecurityException {

        // Resolves the path with getOrCreate, so a path with no infobit yet can still be saved to.
        save( topicBean, getOrCreate( path ) );
    }

    public void save( Topic topicBean, String path, String user )
        throws InfobitException, InfobitSecurityException {

        save( topicBean, getOrCreate( path ), user );
    }

    public void saveAsLastUser( Topic topicBean, String path )
        throws InfobitException, InfobitSecurityException {

        saveAsLastUser(
            topicBean, getOrCreate( path ) );
    }

    /**
     * @pre infobit != null
     * @pre topicBean != null
     */
    public void saveAsLastUser( Topic topicBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Version version = infobit.getActualVersion();

        // With no actual version there is no author to carry forward, so the save runs without a
        // user.
        if ( version != null ) {
            // Passes the current author as the user, so the versions created by this edit are
            // attributed to the person who wrote the version they replace.
            save( topicBean, infobit, version.getAuthor() );
        } else {
            save( topicBean, infobit );
        }
    }

    /**
     * @pre infobit != null
     * @pre topicBean != null
     */
    public void save( Topic topicBean, Infobit infobit, String user )
        throws InfobitException, InfobitSecurityException {

        // saveContentAttributes reads getActualVersion() without a null check, so it must run
        // after saveContent has made the new script version current.
        saveInfobitAttributes( topicBean, infobit );
        saveContent( topicBean, infobit, user );
        saveContentAttributes( topicBean, infobit );
    }

    /**
     * @pre infobit != null
     * @pre topicBean != null
     */
    public void save( Topic topicBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        saveInfobitAttributes( topicBean, infobit );
        saveContent( topicBean, infobit );
        saveContentAttributes( topicBean, infobit );
    }

    public void loadInfobitAttributes( Topic topicBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Load infobit attributes

        Map attributes = infobit.getAttributeMap();

    }

    public void saveInfobitAttributes( Topic topicBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        getInfobitManager().setAttribute(
            infobit, "indexable", topicBean.getIndexable() );
        // Unlike the reply factory, this factory also stores the bean's type constant as an
        // attribute on the infobit itself.
        getInfobitManager().setAttribute(
            infobit, "type", topicBean.getType() );
    }

    public void loadContentAttributes( Topic topicBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // A missing actual version leaves author and mail untouched on the bean.
        if ( infobit.getActualVersion() != null ) {

            Map attributes = infobit.getActualVersion().getContent()
                .getAttributeMap();

            // An absent key yields null; a value that is not a String throws ClassCastException at
            // the cast.
            topicBean.setAuthor( (String) attributes.get( "author" ) );
            topicBean.setMail( (String) attributes.get( "mail" ) );
        }
    }

    public void saveContentAttributes( Topic topicBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Targets the script version saveContent just created, so author and mail are written
        // again on every save.
        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(), "author", topicBean.getAuthor() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(), "mail", topicBean.getMail() );
    }

    public void loadContent( Topic topicBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Only Script content is read; otherwise the messages, title and messages infobit keep
        // their previous values.
        if ( infobit.getActualVersion() != null ) {

            if ( infobit.getActualVersion().getContent() instanceof
                Script ) {

                Map linkToInfobitsMap = ( (Script) infobit.getActualVersion().getContent() )
                    .getLinks();

                Infobit linkedInfobit = null;
                Content content = null;

                // Load messages...
                linkedInfobit = (Infobit) linkToInfobitsMap.get( "messages" );

                // The link must exist, have an actual version, and hold a Sequence; otherwise the
                // bean gets an empty list rather than null.
                if ( (linkedInfobit != null) &&
                    (linkedInfobit.getActualVersion() != null) &&
                    (linkedInfobit.getActualVersion().getContent() instanceof
                    Sequence) ) {

                    Sequence sequence = (Sequence) linkedInfobit
                        .getActualVersion().getContent();

                    // A new ArrayList copy, so edits to the bean's list do not reach the
                    // sequence's element collection.
                    topicBean.setMessages( new ArrayList( sequence.getElements() ) );
                } else {
                    topicBean.setMessages( new ArrayList() );
                }

                // Load topicTitle...
                linkedInfobit = (Infobit) linkToInfobitsMap.get( "title" );

                if ( (linkedInfobit != null) &&
                    (linkedInfobit.getActualVersion() != null) &&
                    (linkedInfobit.getActualVersion().getContent() instanceof
                    PrimitiveContent) ) {

                    topicBean.setTitle( getInfobitManager().getString(
                        (PrimitiveContent) linkedInfobit.getActualVersion().getContent() ) );
                } else {
                    // Cleared explicitly, so a reloaded bean does not keep a title from an earlier
                    // load.
                    topicBean.setTitle( null );
                }

                // Load messages infobit...
                linkedInfobit = (Infobit) linkToInfobitsMap.get( "messages" );
                // Stores the sequence infobit itself, or null when the script has no "messages"
                // link.
                topicBean.setMessagesInfobit( linkedInfobit );

            }
        }
    }

    public void saveContent( Topic topicBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Map linkToInfobitsMap;
        Set keywords;
        Set shortcuts;
        Infobit linkedInfobit = null;
        Version version = null;

        // Reuses the current script's links, keywords and shortcuts when present, so a save keeps
        // them; a first save starts from empty values.
        if ( ( infobit.getActualVersion() != null ) &&
            ( infobit.getActualVersion().getContent() instanceof Script ) ) {

            // Copied so the puts below do not alter the link map of the script that is still
            // current.
            linkToInfobitsMap =
                new HashMap(
                    ( (Script) infobit.getActualVersion().getContent() )
                    .getLinks() );

            // The Script content is also cast to Keyworded and Shortcuted; content lacking either
            // interface throws ClassCastException here.
            keywords = ( (Keyworded) infobit.getActualVersion().getContent() )
                       .getKeywords();

            shortcuts = ( (Shortcuted) infobit.getActualVersion()
                                       .getContent() ).getShortcuts();

        } else {

            linkToInfobitsMap = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        // Save title...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "title" );

        if ( linkedInfobit == null ) {
            // The child is named after the parent plus a suffix (parent t1 gives t1.title) and
            // uses the parent's ACL.
            linkedInfobit = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "caption" );
            linkToInfobitsMap.put( "title", linkedInfobit );
        }

        // A new title version is written on every save, whether or not the title changed.
        version = getInfobitManager().createVersion( linkedInfobit, "" );

        // A null title skips createText, so the new version gets no text from this method.
        if ( topicBean.getTitle() != null ) {

            getInfobitManager().createText(
                version, topicBean.getTitle(), Collections.EMPTY_SET,
                Collections.EMPTY_MAP, Collections.EMPTY_SET
            );
        }

        // The version becomes current only after its text is attached.
        getInfobitManager().setActualVersion( linkedInfobit, version );

        // Save messages...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "messages" );

        // The messages child is only created and linked if absent; no version is written to it
        // here, so its current sequence is left as it is.
        if ( linkedInfobit == null ) {
            linkedInfobit = getOrCreate( infobit.getName() + ".messages", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "sequence" );
            linkToInfobitsMap.put( "messages", linkedInfobit );
        }

        // The parent's version comes last, after the link map holds both children, so even a first
        // save yields a script linking title and messages.
        version = getInfobitManager().createVersion( infobit, "" );

        // The text is null and the fragments empty; links, keywords and shortcuts are the values
        // collected at the top.
        getInfobitManager().createScript(
            version, null /*text*/, linkToInfobitsMap,
            keywords, new HashMap() /*fragments*/, shortcuts );

        getInfobitManager().setActualVersion( infobit, version );
    }

    /**
     * Works like saveContent without a user, except every version is created for the given user;
     * newly created parts get the same type attribute.
     */
    public void saveContent( Topic topicBean, Infobit infobit, String user )
        throws InfobitException, InfobitSecurityException {

        Map linkToInfobitsMap;
        Set keywords;
        Set shortcuts;
        Infobit linkedInfobit = null;
        Version version = null;

        if ( ( infobit.getActualVersion() != null ) &&
            ( infobit.getActualVersion().getContent() instanceof Script ) ) {

            linkToInfobitsMap =
                new HashMap(
                    ( (Script) infobit.getActualVersion().getContent() )
                    .getLinks() );

            keywords = ( (Keyworded) infobit.getActualVersion().getContent() )
                       .getKeywords();

            shortcuts = ( (Shortcuted) infobit.getActualVersion()
                                       .getContent() ).getShortcuts();

        } else {

            linkToInfobitsMap = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        // Save title...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "title" );

        if ( linkedInfobit == null ) {
            linkedInfobit = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "caption" );
            linkToInfobitsMap.put( "title", linkedInfobit );
        }

        // The user argument is the only change from the overload without a user, here and at the
        // parent's version below.
        version = getInfobitManager().createVersion( linkedInfobit, "", user );

        if ( topicBean.getTitle() != null ) {

            getInfobitManager().createText(
                version, topicBean.getTitle(), Collections.EMPTY_SET,
                Collections.EMPTY_MAP, Collections.EMPTY_SET
            );
        }

        getInfobitManager().setActualVersion( linkedInfobit, version );

        // Save messages...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "messages" );

        if ( linkedInfobit == null ) {
            linkedInfobit = getOrCreate( infobit.getName() + ".messages", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "sequence" );
            linkToInfobitsMap.put( "messages", linkedInfobit );
        }

        // The parent's script version is the one whose getAuthor the next saveAsLastUser reads, so
        // it is credited to user too.
        version = getInfobitManager().createVersion( infobit, "", user );

        getInfobitManager().createScript(
            version, null /*text*/, linkToInfobitsMap,
            keywords, new HashMap() /*fragments*/, shortcuts );

        getInfobitManager().setActualVersion( infobit, version );
    }

}
