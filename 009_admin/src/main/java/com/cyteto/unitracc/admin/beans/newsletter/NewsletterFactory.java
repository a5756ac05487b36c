/*
 * Maps Newsletter beans, whose only data is a title, to and from infobits. The newsletter infobit
 * holds a script whose "title" link points to a separate text infobit. That text infobit is named
 * after the newsletter with ".title" appended and shares its ACL. Loading reads the title through
 * getString from the linked infobit's actual version. Saving first writes and activates a new
 * title version, and then writes a new script version for the newsletter that keeps the prior
 * links, keywords and shortcuts plus the title link. The name-based overloads resolve the name and
 * delegate, and saveAsLastUser reuses the current author.
 */
package com.cyteto.unitracc.admin.beans.newsletter;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NewsletterFactory
    extends AbstractInfobeanFactory {


    /**
     * ACL name passed to the base constructor.
     */
    public final static String DEFAULT_ACL = "default_acl";

    public NewsletterFactory(
        final InfobitManager infobitManager,
        final AclManager aclManager ) {

        super( infobitManager, aclManager, DEFAULT_ACL );

    }


    /**
     * Matches Newsletter.TYPE, which saveInfobitAttributes also stores under the "type" attribute.
     */
    public String getInfobitType() {
        return "newsletter";
    }


    public String getNamePrefix() {
        return "NEWSLETTER";
    }


    /**
     * Looks the name up with getInfobit, whereas the save overloads use getOrCreate.
     */
    public Newsletter load( final String name )
        throws InfobitException,
            InfobitSecurityException {

        return load( getInfobitManager().getInfobit( name ) );

    }


    public void load( final Newsletter infobean, final String name )
        throws InfobitException,
            InfobitSecurityException {

        load( infobean, getInfobitManager().getInfobit( name ) );

    }


    public Newsletter load( final Infobit infobit )
        throws InfobitException,
            InfobitSecurityException {

        // Each call builds a new bean; use load(infobean, infobit) to refill an existing one.
        Newsletter infobean = new Newsletter();
        load( infobean, infobit );
        return infobean;

    }


    public void load( final Newsletter infobean, final Infobit infobit )
        throws InfobitException,
            InfobitSecurityException {

        // The title is read in loadContent; the other two steps set nothing on the bean.
        loadInfobitAttributes( infobean, infobit );
        loadContent( infobean, infobit );
        loadContentAttributes( infobean, infobit );

    }


    public void save( final Newsletter infobean, final String name )
        throws InfobitException,
            InfobitSecurityException {

        // The name is resolved through getOrCreate before delegating to the Infobit overload.
        save( infobean, getOrCreate( name ) );

    }


    public void save( final Newsletter infobean, final String name, final String author )
        throws InfobitException,
            InfobitSecurityException {

        save( infobean, getOrCreate( name ), author );

    }


    public void saveAsLastUser( final Newsletter infobean, final String name )
        throws InfobitException,
            InfobitSecurityException {

        saveAsLastUser( infobean, getOrCreate( name ) );

    }


    public void saveAsLastUser( final Newsletter infobean, final Infobit infobit )
        throws InfobitException,
            InfobitSecurityException {

        // Reusing the current version's author lets both the title version and the newsletter
        // version keep that author.
        Version actVersion = infobit.getActualVersion();
        // With no current version, the overload without an author is used instead.
        if ( actVersion != null )
            save( infobean, infobit, actVersion.getAuthor() );
        else
            save( infobean, infobit );

    }


    public void save( final Newsletter infobean, final Infobit infobit, final String author )
        throws InfobitException,
            InfobitSecurityException {

        // Attributes come first, then saveContent writes the title infobit and the newsletter
        // script, then content attributes follow.
        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit, author );
        saveContentAttributes( infobean, infobit );

    }


    public void save( final Newsletter infobean, final Infobit infobit )
        throws InfobitException,
            InfobitSecurityException {

        saveInfobitAttributes( infobean, infobit );
        saveContent( infobean, infobit );
        saveContentAttributes( infobean, infobit );

    }


    public void loadInfobitAttributes( final Newsletter infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Map attributes = infobit.getAttributeMap();

    }


    public void saveInfobitAttributes( final Newsletter infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Both attributes are overwritten on every save with the fixed values "newsletter" and
        // "false".
        getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
        getInfobitManager().setAttribute( infobit, "indexable", infobean.getIndexable() );

    }


    public void loadContentAttributes( final Newsletter infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        Map attributes;
        if ( infobit.getActualVersion() != null )
            attributes = infobit.getActualVersion().getContent().getAttributeMap();

    }


    public void saveContentAttributes( final Newsletter infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {
    }


    public void loadContent( final Newsletter infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // When there is no Script, the bean's title is left as it was rather than cleared.
        if ( infobit.getActualVersion() != null &&
            infobit.getActualVersion().getContent() instanceof Script ) {

            Map infobits = ( (Script)infobit.getActualVersion().getContent() ).getLinks();
            Infobit work = null;
            Content content = null;

            /* LINK: title ****************/
            work = (Infobit)infobits.get( "title" );
            // The title is taken only when the linked infobit has an actual version with primitive
            // content; otherwise it is reset to null, so a reused bean never keeps an earlier
            // title.
            if ( work != null && work.getActualVersion() != null &&
                work.getActualVersion().getContent() instanceof PrimitiveContent ) {
                infobean.setTitle( getInfobitManager().getString(
                    (PrimitiveContent)work.getActualVersion().getContent() ) );
            }
            else
                infobean.setTitle( null );
            /******************************/

        }
    }


    public void saveContent( final Newsletter infobean, final Infobit infobit )
        throws InfobitException, InfobitSecurityException {

        // Reused first for the title infobit's version and then for the newsletter's own version.
        Version version = null;

        Map links;
        Set keywords;
        Set shortcuts;
        // Carry-over applies only when the current content is a Script; the Keyworded and
        // Shortcuted casts are reached only in that case.
        if ( infobit.getActualVersion() != null &&
                infobit.getActualVersion().getContent() instanceof Script ) {
                // The links are copied so that adding "title" below does not change the map held
                // by the previous script.
                links = new HashMap( ( (Script)infobit.getActualVersion().getContent() ).getLinks() );
                keywords = ( (Keyworded)infobit.getActualVersion().getContent() ).getKeywords();
                shortcuts = ( (Shortcuted)infobit.getActualVersion().getContent() ).getShortcuts();
        }
        else {
            // With no current script, the newsletter starts with empty links, and the title link
            // is then added below.
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        /* LINK: title ****************/
        Infobit work = (Infobit)links.get( "title" );
        // Without a title link, one is created, for example "news1.title" for an infobit named
        // "news1". It gets the newsletter's ACL and type "text", and is added to the links so the
        // new script references it.
        if ( work == null ) {
            work = getOrCreate( new StringBuffer().append( infobit.getName() ).
                append( ".title" ).toString(), infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" );
            links.put( "title", work );
        }
        // A new title version is created on every save; text is attached only when the title is
        // non-null.
        version = getInfobitManager().createVersion( work, "" );
        if ( infobean.getTitle() != null )
            getInfobitManager().createText( version, infobean.getTitle(),
                Collections.EMPTY_SET, // keywords
                Collections.EMPTY_MAP, // contentAttributes
                Collections.EMPTY_SET // shortcuts
                );
        // The title version is made actual before the newsletter script that links to it is
        // written.
        getInfobitManager().setActualVersion( work, version );
        /******************************/

        version = getInfobitManager().createVersion( infobit, "" );
        // The script takes the links map, which now holds the title link, along with the
        // carried-over keywords and shortcuts and a new empty content-attribute map.
        getInfobitManager().createScript(
            version,
            null, // render
            links, // links
            keywords, // keywords
            new HashMap(), // contentAttributes
            shortcuts // shortcuts
            );
        // The newsletter version becomes actual only after its script has been attached.
        getInfobitManager().setActualVersion( infobit, version );

    }

    /**
     * Same steps as the overload above, but both new versions record the given author.
     */
    public void saveContent( final Newsletter infobean, final Infobit infobit,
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

        /* LINK: title ****************/
        Infobit work = (Infobit)links.get( "title" );
        if ( work == null ) {
            work = getOrCreate( new StringBuffer().append( infobit.getName() ).
                append( ".title" ).toString(), infobit.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" );
            links.put( "title", work );
        }
        // The title version gets the author too, so both versions created by this save carry the
        // same author.
        version = getInfobitManager().createVersion( work, "", author );
        if ( infobean.getTitle() != null )
            getInfobitManager().createText( version, infobean.getTitle(),
                Collections.EMPTY_SET, // keywords
                Collections.EMPTY_MAP, // contentAttributes
                Collections.EMPTY_SET // shortcuts
                );
        getInfobitManager().setActualVersion( work, version );
        /******************************/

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
