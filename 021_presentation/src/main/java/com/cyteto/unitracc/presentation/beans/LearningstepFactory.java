/*
 * Maps a Learningstep to and from an infobit whose actual version holds a Script that links a
 * "title" infobit with text and a "subchapters" infobit holding a Sequence. Loading reads those
 * links and then the "author" attribute of the script content. Saving writes the "type" attribute,
 * creates a new title version and a new parent script version, and then stores the author on that
 * script's content. The name-based overloads resolve the infobit through the manager or
 * getOrCreate and delegate to the infobit-based ones.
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

public class LearningstepFactory extends AbstractInfobeanFactory {

    public static final String DEFAULT_ACL = "course_acl";

    public LearningstepFactory(
            InfobitManager infobitManager,
            AclManager aclManager ) {

        super(infobitManager,
                aclManager,
                DEFAULT_ACL);
    }

    /**
     * Same value the bean's getType returns and saveInfobitAttributes stores under "type".
     */
    public String getInfobitType() {
        return Learningstep.TYPE;
    }

    public String getNamePrefix() {
        return "LEARNINGSTEP";
    }

    /**
     * Looks the infobit up by name and builds a fresh bean from it; exceptions from the lookup or
     * the load pass through unchanged.
     */
    public Learningstep load( String name ) throws InfobitException, InfobitSecurityException {
        return load( getInfobitManager().getInfobit( name ) );
    }

    public void load( Learningstep learningstep, String name )
    throws InfobitException, InfobitSecurityException {
        load( learningstep, getInfobitManager().getInfobit( name ) );
    }

    /**
     * Always returns a new bean, so any field the stored data does not supply keeps its
     * constructor default, for example empty lists when the actual version is missing.
     */
    public Learningstep load( Infobit infobit ) throws InfobitException, InfobitSecurityException  {

        Learningstep learningstep = new Learningstep();
        load( learningstep, infobit );

        return learningstep;
    }

    /**
     * Fills an existing bean in place; when the infobit has no actual version, none of the bean's
     * fields is overwritten.
     */
    public void load( Learningstep learningstep, Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        loadInfobitAttributes( learningstep, infobit );
        loadContent( learningstep, infobit );
        loadContentAttributes( learningstep, infobit );
    }

    public void save( Learningstep learningstep, String name ) throws InfobitException, InfobitSecurityException  {
        save( learningstep, getOrCreate( name ) );
    }

    public void save( Learningstep learningstep, String name, String author ) throws InfobitException, InfobitSecurityException  {
        save( learningstep, getOrCreate( name ), author );
    }

    public void saveAsLastUser( Learningstep learningstep, String name ) throws InfobitException, InfobitSecurityException  {
        saveAsLastUser( learningstep, getOrCreate( name ) );
    }

    /**
     * The new versions keep the author of the current actual version, so an edit does not change
     * the recorded author; an infobit that has never been saved falls back to the save without an
     * author.
     */
    public void saveAsLastUser( Learningstep learningstep, Infobit infobit ) throws InfobitException, InfobitSecurityException {

        Version actVersion = infobit.getActualVersion();

        if ( actVersion != null ) {
            save( learningstep, infobit, actVersion.getAuthor() );
        }
        else {
            save( learningstep, infobit );
        }
    }

    /**
     * The order is required: saveContent replaces the actual version, and saveContentAttributes
     * then tags that new script's content with the bean's author. The author parameter only goes
     * to createVersion.
     */
    public void save( Learningstep learningstep, Infobit infobit, String author )
    throws InfobitException, InfobitSecurityException {

        saveInfobitAttributes( learningstep, infobit );
        saveContent( learningstep, infobit, author );
        saveContentAttributes( learningstep, infobit );
    }

    /**
     * Same three steps, but the new versions are created without an author argument.
     */
    public void save( Learningstep learningstep, Infobit infobit )
    throws InfobitException, InfobitSecurityException  {

        saveInfobitAttributes( learningstep, infobit );
        saveContent( learningstep, infobit );
        saveContentAttributes( learningstep, infobit );
    }

    public void loadInfobitAttributes( Learningstep learningstep,
            Infobit infobit ) throws InfobitException, InfobitSecurityException {

        Map attributeMap = infobit.getAttributeMap();

    }

    /**
     * Writes only the type marker; the title, links and author are handled by the content steps.
     */
    public void saveInfobitAttributes(Learningstep learningstep,
            Infobit infobit) throws InfobitException, InfobitSecurityException {

        getInfobitManager().setAttribute( infobit, "type", learningstep.getType() );
    }

    /**
     * Reads "author" from the content's attribute map whatever the content type; the cast expects
     * a String, and a missing entry sets the author to null.
     */
    public void loadContentAttributes( Learningstep learningstep,
            Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        /* Author at Script */
        if ( infobit.getActualVersion() != null ) {
            Map attributes = infobit.getActualVersion().getContent().getAttributeMap();
            learningstep.setAuthor( (String) attributes.get( "author" ) );
        }
    }

    /**
     * Needs an actual version, because a null one throws NullPointerException at getContent; this
     * is why it runs after saveContent.
     */
    public void saveContentAttributes( Learningstep learningstep, Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(),
                "author",
                learningstep.getAuthor() );
    }

    public void loadContent( Learningstep learningstep, Infobit infobit )
    throws InfobitException,
    InfobitSecurityException {

        // Script with links "title" (text) and "subchapters" (Sequence)

        if ((infobit.getActualVersion() != null) &&
                (infobit.getActualVersion().getContent() instanceof Script)) {

            // Maps link names to the linked infobits; the casts below assume Infobit values.
            Map infobits = ((Script)infobit.getActualVersion().getContent()).getLinks();

            Infobit work = null;
            Content content = null;

            // Title
            work = (Infobit)infobits.get( "title" );
            // A missing link, a link without an actual version, or non-primitive content each
            // yield a null title, which clears any title loaded earlier.
            if ( (work != null) &&
                    (work.getActualVersion() != null) &&
                    (work.getActualVersion().getContent() instanceof PrimitiveContent) )
            {
                String title = getInfobitManager().getString( (PrimitiveContent)work.getActualVersion().getContent() );
                learningstep.setTitle( title );
            }
            else {
                learningstep.setTitle( null );
            }

            work = (Infobit)infobits.get( "subchapters" );
            // Stored as is, even when the link is null or does not hold a Sequence.
            learningstep.setPresentationPagesInfobit( work );

            work = (Infobit)infobits.get( "subchapters" );
            if ( (work != null) &&
                    (work.getActualVersion() != null) &&
                    (work.getActualVersion().getContent() instanceof Sequence) )
            {
                // The elements are copied into a new list, so edits to the bean's list do not
                // reach the sequence's element collection.
                List subchapters = new ArrayList( ((Sequence)work.getActualVersion().getContent()).getElements() );
                learningstep.setSubchapters(subchapters);
            }
            else {
                // A missing or non-sequence link gives an empty list, never null.
                learningstep.setSubchapters( new ArrayList() );
            }
        }
    }

    public void saveContent(Learningstep learningstep, Infobit infobit )
    throws InfobitException, InfobitSecurityException {

        Map links;
        Version version = null;
        Set keywords;
        Set shortcuts;

        /* Get old links */
        if ((infobit.getActualVersion() != null) &&
                (infobit.getActualVersion().getContent() instanceof Script)) {

            // The copy lets new links be added without touching the current Script's map. Keywords
            // and shortcuts carry over unchanged, and the casts require the Script content to also
            // be Keyworded and Shortcuted.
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

            // With no previous script, the new one starts with no links and with empty keyword and
            // shortcut sets.
            links = new HashMap();

            /* Keine alten Keywords */
            keywords = Collections.EMPTY_SET;

            /* Keine alten Shortcuts */
            shortcuts = Collections.EMPTY_SET;
        }

        /* Title speichern */
        Infobit work = (Infobit)links.get( "title" );
        // On the first save the child is named after the parent plus ".title", so "step1" becomes
        // "step1.title", and it gets the parent's ACL; later saves reuse the linked infobit.
        if ( work == null ) {
            work = getOrCreate(
                    infobit.getName() + ".title",
                    infobit.getAcl() );

            /* Type setzen */
            getInfobitManager().setAttribute( work, "type", "caption" );

            links.put( "title", work );
        }

        // A new title version is made on every save; with a null title no text is created in it,
        // yet it still becomes the actual version.
        version = getInfobitManager().createVersion( work, "" );
        if ( learningstep.getTitle() != null ) {
            getInfobitManager().createText(
                    version,
                    learningstep.getTitle(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );
        }

        getInfobitManager().setActualVersion( work, version );

        /* Subchapters speichern */
        work = (Infobit)links.get( "subchapters" );
        // Only the sequence infobit's existence and its link are ensured here; the bean's
        // subchapters list is not written.
        if ( work == null ) {
            work = getOrCreate(
                    infobit.getName() + ".subchapters",
                    infobit.getAcl() );

            /* Type setzen */
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "subchapters", work );
        }

        // The parent script is built last so that its links map already holds both children; a new
        // version replaces the actual one instead of editing it.
        version = getInfobitManager().createVersion( infobit, "" );
        getInfobitManager().createScript( version,
                null,
                links,
                keywords,
                new HashMap(),
                shortcuts );

        getInfobitManager().setActualVersion( infobit, version );
    }

    /**
     * Same flow as the overload without an author, but both new versions carry the given author.
     */
    public void saveContent(Learningstep learningstep, Infobit infobit, String author )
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

        /* Title speichern */
        Infobit work = (Infobit)links.get( "title" );
        if ( work == null ) {
            work = getOrCreate(
                    infobit.getName() + ".title",
                    infobit.getAcl() );

            /* Type setzen */
            getInfobitManager().setAttribute( work, "type", "caption" );

            links.put( "title", work );
        }

        version = getInfobitManager().createVersion( work, "", author );
        if ( learningstep.getTitle() != null ) {
            getInfobitManager().createText(
                    version,
                    learningstep.getTitle(),
                    Collections.EMPTY_SET,
                    Collections.EMPTY_MAP,
                    Collections.EMPTY_SET );
        }

        getInfobitManager().setActualVersion( work, version );

        /* Subchapters speichern */
        work = (Infobit)links.get( "subchapters" );
        if ( work == null ) {
            work = getOrCreate(
                    infobit.getName() + ".subchapters",
                    infobit.getAcl() );

            /* Type setzen */
            getInfobitManager().setAttribute( work, "type", "sequence" );

            links.put( "subchapters", work );
        }

        version = getInfobitManager().createVersion( infobit, "", author );
        getInfobitManager().createScript( version,
                null,
                links,
                keywords,
                new HashMap(),
                shortcuts );

        getInfobitManager().setActualVersion( infobit, version );
    }

}
