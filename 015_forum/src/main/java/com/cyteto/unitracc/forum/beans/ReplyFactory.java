/*
 * Maps a forum reply bean to and from an infobit whose actual version holds a Script that links
 * three child infobits: a replies sequence, a subject text and a body text. Loading reads infobit
 * attributes, then the linked children, then author and mail from the script's content attributes.
 * Saving runs the same three stages: it writes a fresh version for each text child and then a new
 * script version on the parent. The path overloads resolve an infobit and delegate to the Infobit
 * overloads. The user overloads pass a user to every version they create.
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

public class ReplyFactory extends AbstractInfobeanFactory {

    /**
     * ACL name handed to the base factory. Children created by saveContent take the parent
     * infobit's own ACL instead.
     */
    public static final String DEFAULT_ACL = "forum_acl";

    public ReplyFactory(
        InfobitManager infobitManager,
        AclManager aclManager ) {

        super( infobitManager, aclManager, DEFAULT_ACL );
    }

    public String getInfobitType() {
        return "reply";
    }

    public String getNamePrefix() {
        return "FORUM_REPLY";
    }

    /**
     * Builds a fresh Reply from whatever infobit getInfobit returns for the path.
     */
    public Reply load( String path )
        throws InfobitException, InfobitSecurityException {

        return load( getInfobitManager().getInfobit( path ) );
    }

    /**
     * Refills an existing bean in place. When the infobit has no Script-backed actual version,
     * loadContent and loadContentAttributes leave fields untouched, so earlier values stay.
     */
    public void load( Reply replyBean, String path )
        throws InfobitException, InfobitSecurityException {

        load( replyBean, getInfobitManager().getInfobit( path ) );
    }

    public Reply load( Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Reply replyBean = new Reply();

        load( replyBean, infobit );

        return replyBean;
    }

    /**
     * The loaders set disjoint bean fields and each reads only the infobit, so none depends on
     * another's result. loadContent sets the replies, the replies infobit, subject and body;
     * loadContentAttributes sets author and mail.
     */
    public void load( Reply replyBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        loadInfobitAttributes( replyBean, infobit );
        loadContent( replyBean, infobit );
        loadContentAttributes( replyBean, infobit );
    }

    /**
     * Resolves the path with getOrCreate rather than getInfobit, so a path with no infobit yet can
     * still be saved to. Versions are created without a user.
     */
    public void save( Reply replyBean, String path )
        throws InfobitException, InfobitSecurityException {

        save( replyBean, getOrCreate( path ) );
    }

    public void save( Reply replyBean, String path, String user )
        throws InfobitException, InfobitSecurityException {

        save( replyBean, getOrCreate( path ), user );
    }

    /**
     * Path form of saveAsLastUser; like save, it resolves the path with getOrCreate.
     */
    public void saveAsLastUser( Reply replyBean, String path )
        throws InfobitException, InfobitSecurityException {

        saveAsLastUser(
            replyBean, getOrCreate( path ) );
    }

    /**
     * @pre infobit != null
     * @pre replyBean != null
     */
    public void saveAsLastUser( Reply replyBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Version version = infobit.getActualVersion();

        // A fresh infobit has no actual version and so no author to reuse; in that case it falls
        // back to the overload without a user.
        if ( version != null ) {
            // Passes the author of the current version as the user, so each new version goes to
            // whoever wrote the one it replaces.
            save( replyBean, infobit, version.getAuthor() );
        } else {
            save( replyBean, infobit );
        }
    }

    /**
     * @pre infobit != null
     * @pre replyBean != null
     */
    public void save( Reply replyBean, Infobit infobit, String user )
        throws InfobitException, InfobitSecurityException {

        // saveContentAttributes must come after saveContent. It calls getActualVersion() without a
        // null check and writes onto that version's content, which must then be the script
        // saveContent just made current.
        saveInfobitAttributes( replyBean, infobit );
        saveContent( replyBean, infobit, user );
        saveContentAttributes( replyBean, infobit );
    }

    /**
     * @pre infobit != null
     * @pre replyBean != null
     */
    public void save( Reply replyBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Same three stages as the user overload; only saveContent differs, creating its versions
        // without a user.
        saveInfobitAttributes( replyBean, infobit );
        saveContent( replyBean, infobit );
        saveContentAttributes( replyBean, infobit );
    }

    public void loadInfobitAttributes( Reply replyBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Load infobit attributes

        Map attributes = infobit.getAttributeMap();

    }

    public void saveInfobitAttributes( Reply replyBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Stored on the infobit itself, not on a version, so this step works even before the
        // infobit has any version.
        getInfobitManager().setAttribute(
            infobit, "indexable", replyBean.getIndexable() );
    }

    public void loadContentAttributes( Reply replyBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {


        // Without an actual version there is no content to read, and author and mail keep whatever
        // the bean held.
        if ( infobit.getActualVersion() != null ) {

            Map attributes = infobit.getActualVersion().getContent()
                .getAttributeMap();

            // A missing key sets null. A stored value that is not a String throws
            // ClassCastException at this cast.
            replyBean.setAuthor( (String) attributes.get( "author" ) );
            replyBean.setMail( (String) attributes.get( "mail" ) );
        }
    }

    public void saveContentAttributes( Reply replyBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // saveContent makes a new script version on every save, so author and mail are written
        // onto that newest content each time.
        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(), "author", replyBean.getAuthor() );

        getInfobitManager().setAttribute(
            infobit.getActualVersion().getContent(), "mail", replyBean.getMail() );
    }

    public void loadContent( Reply replyBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Only a Script-backed actual version is read. Any other content leaves the replies, the
        // replies infobit, subject and body as they were.
        if ( infobit.getActualVersion() != null ) {

            if ( infobit.getActualVersion().getContent() instanceof
                Script ) {

                Map linkToInfobitsMap = ( (Script) infobit.getActualVersion().getContent() )
                    .getLinks();

                Infobit linkedInfobit = null;
                Content content = null;

                // Load replys...
                linkedInfobit = (Infobit) linkToInfobitsMap.get( "replys" );
                // Keeps the linked sequence infobit itself; this is null when the script has no
                // "replys" link.
                replyBean.setReplysInfobit( linkedInfobit );

                linkedInfobit = (Infobit) linkToInfobitsMap.get( "replys" );

                // The child must exist, have an actual version and hold the expected content
                // class. If any check fails, a default is used and no exception is thrown.
                if ( (linkedInfobit != null) &&
                    (linkedInfobit.getActualVersion() != null) &&
                    (linkedInfobit.getActualVersion().getContent() instanceof
                    Sequence) ) {

                    Sequence sequence = (Sequence) linkedInfobit
                        .getActualVersion().getContent();

                    // The sequence's elements are copied into a new ArrayList, so changing the
                    // bean's list does not change the sequence's element collection.
                    replyBean.setReplys( new ArrayList( sequence.getElements() ) );
                } else {
                    // A missing child, or one that is not a sequence, gives an empty list, never
                    // null.
                    replyBean.setReplys( new ArrayList() );
                }

                // Load subject...
                linkedInfobit = (Infobit) linkToInfobitsMap.get( "subject" );

                if ( (linkedInfobit != null) &&
                    (linkedInfobit.getActualVersion() != null) &&
                    (linkedInfobit.getActualVersion().getContent() instanceof
                    PrimitiveContent) ) {

                    replyBean.setSubject( getInfobitManager().getString(
                        (PrimitiveContent) linkedInfobit.getActualVersion().getContent() ) );
                } else {
                    // Sets null explicitly instead of skipping, so a refilled bean never keeps a
                    // subject from an earlier load. The body below follows the same rule.
                    replyBean.setSubject( null );
                }

                // Load body...
                linkedInfobit = (Infobit) linkToInfobitsMap.get( "body" );

                if ( (linkedInfobit != null) &&
                    (linkedInfobit.getActualVersion() != null) &&
                    (linkedInfobit.getActualVersion().getContent() instanceof
                    PrimitiveContent) ) {

                    replyBean.setBody( getInfobitManager().getString(
                        (PrimitiveContent) linkedInfobit.getActualVersion().getContent() ) );
                } else {
                    replyBean.setBody( null );
                }

            }
        }
    }

    public void saveContent( Reply replyBean, Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Map linkToInfobitsMap;
        Set keywords;
        Set shortcuts;
        Infobit linkedInfobit = null;
        Version version = null;

        // Starts from the current script when there is one, so its links, keywords and shortcuts
        // carry over into the new version. Otherwise everything starts empty, as for a first save.
        if ( ( infobit.getActualVersion() != null ) &&
            ( infobit.getActualVersion().getContent() instanceof Script ) ) {

            // Copied into a new HashMap, so the puts below leave the link map of the still-current
            // script untouched.
            linkToInfobitsMap =
                new HashMap(
                    ( (Script) infobit.getActualVersion().getContent() )
                    .getLinks() );

            // The Script content is cast to Keyworded and Shortcuted as well; if it does not
            // implement both, these casts throw ClassCastException.
            keywords = ( (Keyworded) infobit.getActualVersion().getContent() )
                       .getKeywords();

            shortcuts = ( (Shortcuted) infobit.getActualVersion()
                                       .getContent() ).getShortcuts();

        } else {

            linkToInfobitsMap = new HashMap();
            // Immutable empty sets; nothing here adds to them, and they are only passed on to
            // createScript.
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        // Save replys...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "replys" );

        // The replies child is only created and linked when missing. No version is written to it
        // here, so its existing sequence is left as it is.
        if ( linkedInfobit == null ) {
            // The child's name is the parent's name plus a suffix: a parent named r1 gives
            // r1.replys. The child uses the parent's ACL, not DEFAULT_ACL.
            linkedInfobit = getOrCreate( infobit.getName() + ".replys", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "sequence" );
            linkToInfobitsMap.put( "replys", linkedInfobit );
        }

        // Save subject...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "subject" );

        if ( linkedInfobit == null ) {
            linkedInfobit = getOrCreate( infobit.getName() + ".subject", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "text" );
            linkToInfobitsMap.put( "subject", linkedInfobit );
        }

        // Every save writes a new subject version, even when the text has not changed.
        version = getInfobitManager().createVersion( linkedInfobit, "" );

        // For a null subject, createText is skipped, so the new version gets no text content from
        // this method.
        if ( replyBean.getSubject() != null ) {

            getInfobitManager().createText(
                version, replyBean.getSubject(), Collections.EMPTY_SET,
                Collections.EMPTY_MAP, Collections.EMPTY_SET
            );
        }

        // The version is made current only after its text has been attached.
        getInfobitManager().setActualVersion( linkedInfobit, version );

        // Save body...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "body" );

        // Same find-or-create step as the subject, giving for example r1.body with type "text".
        if ( linkedInfobit == null ) {
            linkedInfobit = getOrCreate( infobit.getName() + ".body", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "text" );
            linkToInfobitsMap.put( "body", linkedInfobit );
        }

        version = getInfobitManager().createVersion( linkedInfobit, "" );

        if ( replyBean.getBody() != null ) {

            getInfobitManager().createText(
                version, replyBean.getBody(), Collections.EMPTY_SET,
                Collections.EMPTY_MAP, Collections.EMPTY_SET
            );
        }

        getInfobitManager().setActualVersion( linkedInfobit, version );

        // The parent's version is created last, once the link map holds all three children, so
        // even a first save produces a script linking replies, subject and body.
        version = getInfobitManager().createVersion( infobit, "" );

        // The text is null and the fragments empty; links, keywords and shortcuts come from the
        // values gathered above.
        getInfobitManager().createScript(
            version, null /*text*/, linkToInfobitsMap,
            keywords, new HashMap() /*fragments*/, shortcuts );

        getInfobitManager().setActualVersion( infobit, version );
    }

    /**
     * Works like saveContent without a user, except every version is created for the given user;
     * newly created parts get the same type attribute.
     */
    public void saveContent( Reply replyBean, Infobit infobit, String user )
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

        // Save replys...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "replys" );

        if ( linkedInfobit == null ) {
            linkedInfobit = getOrCreate( infobit.getName() + ".replys", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "sequence" );
            linkToInfobitsMap.put( "replys", linkedInfobit );
        }

        // Save subject...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "subject" );

        if ( linkedInfobit == null ) {
            linkedInfobit = getOrCreate( infobit.getName() + ".subject", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "text" );
            linkToInfobitsMap.put( "subject", linkedInfobit );
        }

        // The user argument is the only difference from the overload without a user, here and at
        // each createVersion below.
        version = getInfobitManager().createVersion( linkedInfobit, "", user );

        if ( replyBean.getSubject() != null ) {

            getInfobitManager().createText(
                version, replyBean.getSubject(), Collections.EMPTY_SET,
                Collections.EMPTY_MAP, Collections.EMPTY_SET
            );
        }

        getInfobitManager().setActualVersion( linkedInfobit, version );

        // Save body...

        linkedInfobit = (Infobit) linkToInfobitsMap.get( "body" );

        if ( linkedInfobit == null ) {
            linkedInfobit = getOrCreate( infobit.getName() + ".body", infobit.getAcl() );
            getInfobitManager().setAttribute( linkedInfobit, "type", "text" );
            linkToInfobitsMap.put( "body", linkedInfobit );
        }

        version = getInfobitManager().createVersion( linkedInfobit, "", user );

        if ( replyBean.getBody() != null ) {

            getInfobitManager().createText(
                version, replyBean.getBody(), Collections.EMPTY_SET,
                Collections.EMPTY_MAP, Collections.EMPTY_SET
            );
        }

        getInfobitManager().setActualVersion( linkedInfobit, version );

        // The parent's script version also gets the user; this is the version whose getAuthor
        // saveAsLastUser reads on the next save.
        version = getInfobitManager().createVersion( infobit, "", user );

        getInfobitManager().createScript(
            version, null /*text*/, linkToInfobitsMap,
            keywords, new HashMap() /*fragments*/, shortcuts );

        getInfobitManager().setActualVersion( infobit, version );
    }

}
