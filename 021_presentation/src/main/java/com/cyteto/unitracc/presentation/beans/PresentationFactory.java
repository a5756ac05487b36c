/*
 * Converts a Presentation to and from an infobit whose actual version holds a Script with a
 * "subchapters" link to a sequence infobit and a "title" link to a text infobit. Loading fills the
 * bean from those links and then from the script content's "author" attribute. Saving sets the
 * "type" attribute, writes a new title version and a new parent script, and then stores the author
 * on that script's content. The String-based methods resolve names through the manager or
 * getOrCreate and hand over to the Infobit-based ones, and the author variants pass an explicit
 * author to both new versions.
 */
package com.cyteto.unitracc.presentation.beans;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresentationFactory extends AbstractInfobeanFactory {

    public static final String DEFAULT_ACL = "course_acl";

    public PresentationFactory(
            InfobitManager infobitManager,
            AclManager aclManager ) {

        super(infobitManager,
                aclManager,
                DEFAULT_ACL);
    }

    /**
     * Matches Presentation.getType, the value saveInfobitAttributes stores under "type".
     */
    public String getInfobitType() {
        return Presentation.TYPE;
    }

    public String getNamePrefix() {
        return "PRESENTATION";
    }


    /**
     * Looks the infobit up by name and builds a fresh bean; lookup and load exceptions propagate
     * unchanged.
     */
    public Presentation load( String name ) throws InfobitException, InfobitSecurityException {
        return load( getInfobitManager().getInfobit( name ) );
    }

    public void load( Presentation presentation, String name )
    throws InfobitException, InfobitSecurityException {
        load( presentation, getInfobitManager().getInfobit( name ) );
    }

    /**
     * Returns a new bean; when the actual version is not a Script, the subchapters stay the empty
     * constructor list and the title stays null.
     */
    public Presentation load( Infobit infobit ) throws InfobitException, InfobitSecurityException  {

        Presentation presentation = new Presentation();
        load( presentation, infobit );

        return presentation;
    }

    /**
     * Works on an existing bean; when the infobit has no actual version, nothing in it is
     * overwritten.
     */
    public void load( Presentation presentation, Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        loadInfobitAttributes( presentation, infobit );
        loadContent( presentation, infobit );
        loadContentAttributes( presentation, infobit );
    }

    public void save( Presentation presentation, String name )
    throws InfobitException, InfobitSecurityException  {

        save( presentation, getOrCreate( name ) );
    }

    public void save( Presentation presentation, String name, String author )
    throws InfobitException, InfobitSecurityException  {

        save( presentation, getOrCreate( name ), author );
    }

    public void saveAsLastUser( Presentation presentation, String name )
    throws InfobitException, InfobitSecurityException  {

        saveAsLastUser( presentation, getOrCreate( name ) );
    }

    /**
     * Reuses the author of the current actual version for the new versions; a never-saved infobit
     * is saved without an author.
     */
    public void saveAsLastUser( Presentation presentation, Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        Version actVersion = infobit.getActualVersion();

        if ( actVersion != null ) {
            save( presentation, infobit, actVersion.getAuthor() );
        }
        else {
            save( presentation, infobit );
        }
    }

    /**
     * saveContent must run before saveContentAttributes, because the latter writes the bean's
     * author onto the content of the freshly set actual version; the author parameter only reaches
     * createVersion.
     */
    public void save( Presentation presentation, Infobit infobit, String author )
    throws InfobitException, InfobitSecurityException {

        saveInfobitAttributes( presentation, infobit );
        saveContent( presentation, infobit, author );
        saveContentAttributes( presentation, infobit );
    }

    /**
     * Same sequence of steps, with versions created without an author.
     */
    public void save( Presentation presentation, Infobit infobit )
    throws InfobitException, InfobitSecurityException  {

        saveInfobitAttributes( presentation, infobit );
        saveContent( presentation, infobit );
        saveContentAttributes( presentation, infobit );
    }

    public void loadInfobitAttributes( Presentation presentation,
            Infobit infobit ) throws InfobitException, InfobitSecurityException {

        Map attributeMap = infobit.getAttributeMap();

    }

    /**
     * Writes only the type marker; the links and the author are handled by the content steps.
     */
    public void saveInfobitAttributes(Presentation presentation,
            Infobit infobit) throws InfobitException, InfobitSecurityException {

        getInfobitManager().setAttribute( infobit, "type", presentation.getType() );
    }

    /**
     * Takes "author" from whatever content the actual version holds, cast to String; a missing
     * entry yields null, and with no actual version the bean's author is kept.
     */
    public void loadContentAttributes( Presentation presentation,
            Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        /* Author at Script */
        if ( infobit.getActualVersion() != null ) {
            Map attributes = infobit.getActualVersion().getContent().getAttributeMap();
            presentation.setAuthor( (String) attributes.get( "author" ) );
        }
    }

    /**
     * Throws NullPointerException when there is no actual version, so it relies on saveContent
     * having set one.
     */
    public void saveContentAttributes( Presentation presentation, Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(),
                "author",
                presentation.getAuthor() );
    }

    public void loadContent( Presentation presentation, Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        // Script with links "title" (text) and "subchapters" (Sequence)

        if ((infobit.getActualVersion() != null) &&
                (infobit.getActualVersion().getContent() instanceof Script)) {

            // Link names map to linked infobits, which the casts below assume.
            Map infobits = ((Script)infobit.getActualVersion().getContent()).getLinks();

            Infobit work = null;
            Content content = null;

            // Ab hier gehts auf Sequences und Strings!

            work = (Infobit)infobits.get( "subchapters" );
            // Stored before any checks, so it may be null or hold content that is not a sequence.
            presentation.setLearningStepsInfobit( work );

            work = (Infobit)infobits.get( "title" );
            // Any failed check sets the title to null, which replaces a previously loaded title.
            if ( (work != null) &&
                    (work.getActualVersion() != null) &&
                    (work.getActualVersion().getContent() instanceof PrimitiveContent) )
            {
                String title = getInfobitManager().getString( (PrimitiveContent)work.getActualVersion().getContent() );
                presentation.setTitle( title );
            }
            else {
                presentation.setTitle( null );
            }

            work = (Infobit)infobits.get( "subchapters" );
            if ( (work != null) &&
                    (work.getActualVersion() != null) &&
                    (work.getActualVersion().getContent() instanceof Sequence) )
            {
                // The copy keeps the bean's list separate from the sequence's element collection.
                List subchapters = new ArrayList( ((Sequence)work.getActualVersion().getContent()).getElements() );
                presentation.setSubchapters(subchapters);
            }
            else {
                // Gives an empty list, never null, when the link is missing or not a sequence.
                presentation.setSubchapters( new ArrayList() );
            }
        }
    }

    public void saveContent(Presentation presentation, Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        Map links;
        Version version = null;
        Set keywords;
        Set shortcuts;

        /* Get old links */
        if ((infobit.getActualVersion() != null) &&
                (infobit.getActualVersion().getContent() instanceof Script)) {

            // Copying keeps the current Script's map unchanged while links are added. The old
            // keywords and shortcuts are reused, and the casts require the content to be Keyworded
            // and Shortcuted.
            links = new HashMap(
                    ((Script)infobit.getActualVersion().getContent()).getLinks());

            /* Get old keywords */
            keywords = ((Keyworded)infobit.getActualVersion()
                    .getContent()).getKeywords();

            /* Get old shortcuts */
            shortcuts = ((Shortcuted)infobit.getActualVersion()
                    .getContent()).getShortcuts();
        }
        else {

            // With no script yet, the new one starts without links, keywords or shortcuts.
            links = new HashMap();

            /* Keine alten Keywords */
            keywords = Collections.EMPTY_SET;

            /* Keine alten Shortcuts */
            shortcuts = Collections.EMPTY_SET;
        }

        /* Learningsteps speichern */
        Infobit work = (Infobit)links.get( "subchapters" );
        // A missing link creates the child named parent plus ".subchapters", so "pres1" becomes
        // "pres1.subchapters", with the parent's ACL; only its existence and link are ensured, and
        // no sequence elements are written.
        if ( work == null ) {
            work = getOrCreate(
                    infobit.getName() + ".subchapters",
                    infobit.getAcl() );

            /* Type setzen */
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "subchapters", work );
        }

        /* Title speichern */
        work = (Infobit)links.get( "title" );
        // Created the same way with the ".title" suffix on the first save, then reused through the
        // link.
        if ( work == null ) {
            work = getOrCreate(
                    infobit.getName() + ".title",
                    infobit.getAcl() );

            /* Type setzen */
            getInfobitManager().setAttribute( work, "type", "caption" );

            links.put( "title", work );
        }

        // Every save adds a title version; a null title leaves it without text, but it still
        // becomes actual.
        version = getInfobitManager().createVersion( work, "" );
        if ( presentation.getTitle() != null ) {
            getInfobitManager().createText(
                    version,
                    presentation.getTitle(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );
        }

        getInfobitManager().setActualVersion( work, version );

        // Built after both children so the script links to each of them; a new parent version
        // replaces the actual one.
        version = getInfobitManager().createVersion( infobit, "" );
        getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );

        getInfobitManager().setActualVersion( infobit, version );
    }

    /**
     * Identical to the overload without an author, except that both new versions record the given
     * author.
     */
    public void saveContent(Presentation presentation, Infobit infobit, String author )
    throws InfobitException, InfobitSecurityException {

        Map links;
        Version version = null;
        Set keywords;
        Set shortcuts;

        /* Get old links */
        if ((infobit.getActualVersion() != null) &&
                (infobit.getActualVersion().getContent() instanceof Script)) {

            links = new HashMap(
                    ((Script)infobit.getActualVersion().getContent()).getLinks());

            /* Get old keywords */
            keywords = ((Keyworded)infobit.getActualVersion()
                    .getContent()).getKeywords();

            /* Get old shortcuts */
            shortcuts = ((Shortcuted)infobit.getActualVersion()
                    .getContent()).getShortcuts();
        }
        else {

            links = new HashMap();

            /* Keine alten Keywords */
            keywords = Collections.EMPTY_SET;

            /* Keine alten Shortcuts */
            shortcuts = Collections.EMPTY_SET;
        }

        /* Learningsteps speichern */
        Infobit work = (Infobit)links.get( "subchapters" );
        if ( work == null ) {
            work = getOrCreate(
                    infobit.getName() + ".subchapters",
                    infobit.getAcl() );

            /* Type setzen */
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "subchapters", work );
        }

        /* Title speichern */
        work = (Infobit)links.get( "title" );
        if ( work == null ) {
            work = getOrCreate(
                    infobit.getName() + ".title",
                    infobit.getAcl() );

            /* Type setzen */
            getInfobitManager().setAttribute( work, "type", "caption" );

            links.put( "title", work );
        }

        version = getInfobitManager().createVersion( work, "", author );
        if ( presentation.getTitle() != null ) {
            getInfobitManager().createText(
                    version,
                    presentation.getTitle(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );
        }

        getInfobitManager().setActualVersion( work, version );

        version = getInfobitManager().createVersion( infobit, "", author );
        getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );

        getInfobitManager().setActualVersion( infobit, version );
    }

}
