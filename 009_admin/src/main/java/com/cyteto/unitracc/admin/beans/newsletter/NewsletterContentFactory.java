/*
 * Maps NewsletterContent beans to and from infobits through the InfobitManager handed to the base
 * class. Loading runs three steps in a fixed order: infobit attributes, then content, then content
 * attributes. Saving mirrors that order: it writes the type and indexable attributes, then a new
 * version holding a script, then content attributes. Each save adds a version whose script carries
 * over the links, keywords and shortcuts of the current script, or empty ones when there is none,
 * and then makes that version actual. The name-based overloads resolve the name and delegate to
 * the Infobit overloads, and saveAsLastUser reuses the current version's author.
 */
package com.cyteto.unitracc.admin.beans.newsletter;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NewsletterContentFactory
    extends AbstractInfobeanFactory {


    /**
     * ACL name passed to the base constructor; NewsletterFactory uses the same string.
     */
    public final static String DEFAULT_ACL = "default_acl";

    public NewsletterContentFactory(
        final InfobitManager infobitManager,
        final AclManager aclManager ) {

        super( infobitManager, aclManager, DEFAULT_ACL );

    }


    /**
     * Matches NewsletterContent.TYPE, which saveInfobitAttributes also stores under the "type"
     * attribute.
     */
    public String getInfobitType() {
        return "newsletterContent";
    }


    public String getNamePrefix() {
        return "NEWSLETTER_CONTENT";
    }


    public NewsletterContent load( final String name )
        throws InfobitException,
            InfobitSecurityException {

        // Looks the name up with getInfobit, whereas the save overloads go through getOrCreate,
        // and then fills a fresh bean.
        return load( getInfobitManager().getInfobit( name ) );

    }


    public void load( final NewsletterContent infobean, final String name )
        throws InfobitException,
            InfobitSecurityException {

        load( infobean, getInfobitManager().getInfobit( name ) );

    }


    public NewsletterContent load( final Infobit infobit )
        throws InfobitException,
            InfobitSecurityException {

        // Each call builds a new bean; use load(infobean, infobit) to refill an existing one.
        NewsletterContent infobean = new NewsletterContent();
        load( infobean, infobit );
        return infobean;

    }


    public void load( final NewsletterContent infobean, final Infobit infobit )
        throws InfobitException,
            InfobitSecurityException {

        // Attributes, content and content attributes are read in the same order that save writes
        // them.
        loadInfobitAttributes( infobean, infobit );
        loadContent( infobean, infobit );
        loadContentAttributes( infobean, infobit );

    }


    public void save( final NewsletterContent infobean, final String name )
        throws InfobitException,
            InfobitSecurityException {

        // The name is resolved through getOrCreate before the Infobit overload does the actual
        // writing.
        save( infobean, getOrCreate( name ) );

    }


    public void save( final NewsletterContent infobean, final String name, final String author )
        throws InfobitException,
            InfobitSecurityException {

        save( infobean, getOrCreate( name ), author );

    }


    public void saveAsLastUser( final NewsletterContent infobean, final String name )
        throws InfobitException,
            InfobitSecurityException {

        saveAsLastUser( infobean, getOrCreate( name ) );

    }


    public void saveAsLastUser( final NewsletterContent infobean, final Infobit infobit )
        throws InfobitException,
            InfobitSecurityException {

        // Reading the author from the current version lets a save keep the previous author instead
        // of recording a new one.
        Version actVersion = infobit.getActualVersion();
        // With no current version, such as on an infobit that has never been saved, the overload
        // without an author is used instead.
        if ( actVersion != null )
            save( infobean, infobit, actVersion.getAuthor() );
        else
            save( infobean, infobit );

    }


    public void save( final NewsletterContent infobean, final Infobit infobit, final String author )
        throws InfobitException,
            InfobitSecurityException {

        // Attributes are written first, then saveContent adds and activates a new version, then
        // content attributes follow.
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit, author );
        saveContentAttributes( infobean, infobit );

    }


    public void save( final NewsletterContent infobean, final Infobit infobit )
        throws InfobitException,
            InfobitSecurityException {

        // Same order as the author overload; only the createVersion call inside saveContent
        // differs.
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit );
        saveContentAttributes( infobean, infobit );

    }


    public void loadInfobitAttributes( final NewsletterContent infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Map attributes = infobit.getAttributeMap();

    }


    public void saveInfobitAttributes( final NewsletterContent infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Both attributes are overwritten on every save with the fixed values "newsletterContent"
        // and "false".
        getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
        getInfobitManager().setAttribute( infobit, "indexable", infobean.getIndexable() );

    }


    public void loadContentAttributes( final NewsletterContent infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Map attributes;
        if ( infobit.getActualVersion() != null )
            attributes = infobit.getActualVersion().getContent().getAttributeMap();

    }


    public void saveContentAttributes( final NewsletterContent infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {
    }


    public void loadContent( final NewsletterContent infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Both checks guard the Script cast below, so an infobit with no version, or with
        // non-script content, is left untouched.
        if ( infobit.getActualVersion() != null &&
            infobit.getActualVersion().getContent() instanceof Script ) {

            Map infobits = ( (Script)infobit.getActualVersion().getContent() ).getLinks();
            Infobit work = null;
            Content content = null;

        }
    }


    public void saveContent( final NewsletterContent infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Assigned only once the new version has been created below.
        Version version = null;

        Map links;
        Set keywords;
        Set shortcuts;
        // Carry-over applies only when the current content is a Script; the Keyworded and
        // Shortcuted casts are reached only in that case.
        if ( infobit.getActualVersion() != null &&
                infobit.getActualVersion().getContent() instanceof Script ) {
                // The links are copied into a new map, so the new script never shares its map with
                // the previous version's script.
                links = new HashMap( ( (Script)infobit.getActualVersion().getContent() ).getLinks() );
                keywords = ( (Keyworded)infobit.getActualVersion().getContent() ).getKeywords();
                shortcuts = ( (Shortcuted)infobit.getActualVersion().getContent() ).getShortcuts();
        }
        else {
            // With no current script, for example on the first save of a newly created infobit,
            // the new script starts with no links, keywords or shortcuts.
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        // A new version is created on every save, even when nothing has changed.
        version = getInfobitManager().createVersion( infobit, "" );
        // The render argument is null and the content attributes start from a new empty map each
        // time, so earlier content attributes are not carried over.
        getInfobitManager().createScript(
            version,
            null, // render
            links, // links
            keywords, // keywords
            new HashMap(), // contentAttributes
            shortcuts // shortcuts
            );
        // The version becomes actual only after its script has been attached.
        getInfobitManager().setActualVersion( infobit, version );

    }

    /**
     * Identical to the overload above, except that the author is passed to createVersion.
     */
    public void saveContent( final NewsletterContent infobean, final Infobit infobit,
            final String author )
        throws InfobitException, InfobitSecurityException {

        Version version = null;

        Map links;
        Set keywords;
        Set shortcuts;
        if ( infobit.getActualVersion() != null &&
                infobit.getActualVersion().getContent() instanceof Script ) {
                links = new HashMap( ( (Script)infobit.getActualVersion().getContent() ).getLinks() );
                keywords = ( (Keyworded)infobit.getActualVersion().getContent() ).getKeywords();
                shortcuts = ( (Shortcuted)infobit.getActualVersion().getContent() ).getShortcuts();
        }
        else {
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        // The only difference from the overload without an author: the new version records the
        // given author.
        version = getInfobitManager().createVersion( infobit, "", author );
        getInfobitManager().createScript(
            version,
            null, // render
            links, // links
            keywords, // keywords
            new HashMap(), // contentAttributes
            shortcuts // shortcuts
            );
        getInfobitManager().setActualVersion( infobit, version );

    }

}
