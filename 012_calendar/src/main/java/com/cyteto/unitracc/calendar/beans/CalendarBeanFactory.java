/*
 * Maps a CalendarBean onto an infobit and back. A load runs three steps: it reads the infobit's
 * own attributes, then the script content's links to child infobits for document, title and
 * description, then the attributes of the current content version. A save runs the same three
 * steps in the same order, and there the order matters. saveContent replaces the current version
 * with a new script, and saveContentAttributes then writes onto that new version, which on a fresh
 * infobit exists only once saveContent has run. The name-based overloads resolve the infobit first
 * and then delegate to the Infobit overloads.
 */
package com.cyteto.unitracc.calendar.beans;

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

public class CalendarBeanFactory extends AbstractInfobeanFactory {

    /**
     * Every instance hands this ACL name to the superclass constructor.
     */
    public final static String DEFAULT_ACL = "calendar_acl";

    public CalendarBeanFactory( InfobitManager im,
                                AclManager am ) {
        // Both managers are kept by the superclass and reached through getInfobitManager in the
        // methods below.
        super( im, am, DEFAULT_ACL );
    }

    @Override
    public String getInfobitType() {
        // Matches CalendarBean.TYPE, the value saveInfobitAttributes writes as "type".
        return "calendar";
    }

    @Override
    public String getNamePrefix() {
        return "CALENDAR";
    }

    public CalendarBean load( String name )
            throws InfobitException, InfobitSecurityException {
        // Fetches the infobit by name and fills a fresh bean, whereas load(b, name) overwrites the
        // fields of a bean the caller already holds.
        return load( getInfobitManager().getInfobit( name ) );
    }

    public void load( CalendarBean b,
                      String name )
            throws InfobitException, InfobitSecurityException {
        load( b, getInfobitManager().getInfobit( name ) );
    }

    public CalendarBean load( Infobit i )
            throws InfobitException, InfobitSecurityException {
        CalendarBean b = new CalendarBean();
        load( b, i );
        return b;
    }

    public void load( CalendarBean b,
                      Infobit i )
            throws InfobitException, InfobitSecurityException {
        // With no current version, only the infobit attributes are set. A reused bean then keeps
        // its old content-derived values instead of having them cleared.
        loadInfobitAttributes( b, i );
        loadContent( b, i );
        loadContentAttributes( b, i );
    }

    public void save( CalendarBean b,
                      String name )
            throws InfobitException, InfobitSecurityException {
        // Resolves the target through the inherited getOrCreate, then runs the Infobit overload
        // with no user.
        save( b, getOrCreate( name ) );
    }

    public void save ( CalendarBean b,
                       String name,
                       String user )
            throws InfobitException, InfobitSecurityException {

        save( b,
                getOrCreate( name ),
                user );

    }

    public void saveAsLastUser( CalendarBean b,
                                String name )
            throws InfobitException, InfobitSecurityException {

        saveAsLastUser( b,
                getOrCreate( name ) );

    }

    public void saveAsLastUser( CalendarBean b,
                                Infobit i )
            throws InfobitException, InfobitSecurityException {
        // Reads the author of the current version and saves as that user, so the new versions
        // carry the previous author rather than the caller. An infobit with no version yet is
        // saved without a user.
        Version v = i.getActualVersion();
        if ( v !=  null ) {
            save( b, i, v.getAuthor() );
        } else {
            save( b, i );
        }
    }

    public void save ( CalendarBean b,
                       Infobit i,
                       String user )
            throws InfobitException, InfobitSecurityException {

        // These are the same steps as save(b, i). Only saveContent receives the user, and the
        // attribute writes take none.
        saveInfobitAttributes( b, i );
        saveContent( b, i, user );
        saveContentAttributes( b, i );

    }

    public void save( CalendarBean b,
                      Infobit i )
            throws InfobitException, InfobitSecurityException {
        // saveContent must run before saveContentAttributes, because the latter writes onto
        // i.getActualVersion().getContent(). On an infobit with no version yet, that call would
        // have no version to write to. Run earlier, it would label the version that saveContent is
        // about to replace.
        saveInfobitAttributes( b, i );
        saveContent( b, i );
        saveContentAttributes( b, i );
    }

    public void loadInfobitAttributes( CalendarBean b, Infobit i )
            throws InfobitException, InfobitSecurityException {
        // Each value is cast to String, and a missing key yields null. The "type" attribute
        // written on save is not read back.
        Map attrs = i.getAttributeMap();
        b.setStructurepath( (String) attrs.get("structurepath") );
        b.setStatus( (String) attrs.get("status") );
        b.setAccountId( (String) attrs.get("accountId") );
        b.setLanguage( (String) attrs.get("language") );
        b.setCreationDate( (String) attrs.get("creationDate") );
    }

    public void saveInfobitAttributes( CalendarBean b, Infobit i )
            throws InfobitException, InfobitSecurityException {
        getInfobitManager().setAttribute( i, "structurepath", b.getStructurepath() );
        getInfobitManager().setAttribute( i, "status", b.getStatus() );
        getInfobitManager().setAttribute( i, "accountId", b.getAccountId() );
        getInfobitManager().setAttribute( i, "language", b.getLanguage() );
        getInfobitManager().setAttribute( i, "creationDate", b.getCreationDate() );
        // Written from the bean constant rather than a field, so every save marks the infobit as
        // "calendar".
        getInfobitManager().setAttribute( i, "type", b.getType() );
    }


    public void loadContentAttributes( CalendarBean b, Infobit i )
            throws InfobitException, InfobitSecurityException {
        // Without a current version, the bean's fields are left as they were rather than cleared.
        if ( i.getActualVersion() != null ) {
            // Reads the content's flat attribute map. Title, description and document are not
            // stored here but in linked child infobits.
            Map attrs = i.getActualVersion().getContent().getAttributeMap();
            b.setPartnerlink( (String) attrs.get("partnerlink") );
            b.setFax( (String) attrs.get("fax") );
            b.setCity( (String) attrs.get("city") );
            b.setCategory( (String) attrs.get("category") );
            b.setDateFrom( (String) attrs.get("dateFrom") );
            b.setDateTo( (String) attrs.get("dateTo") );
            b.setLocation( (String) attrs.get("location") );
            b.setStreet( (String) attrs.get("street") );
            b.setNumber( (String) attrs.get("number") );
            b.setZip( (String) attrs.get("zip") );
            b.setDegree( (String) attrs.get("degree") );
            b.setTargetGroup2( (String) attrs.get("targetGroup2") );
            b.setCompany( (String) attrs.get("company") );
            b.setCompany2( (String) attrs.get("company2") );
            b.setContact( (String) attrs.get("contact") );
            b.setMail( (String) attrs.get("mail") );
            b.setWebLink( (String) attrs.get("webLink") );
            b.setPhone( (String) attrs.get("phone") );
            b.setInfo( (String) attrs.get("info") );
        }
    }

    public void saveContentAttributes( CalendarBean b, Infobit i )
            throws InfobitException, InfobitSecurityException {
        // Each call re-reads the current version, which after saveContent is the new script, so
        // the values land on that version. A null bean value is passed on as it is. The call has
        // no guard for a missing version, unlike loadContentAttributes.
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "partnerlink", b.getPartnerlink() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "fax", b.getFax() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "city", b.getCity() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "category", b.getCategory() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "dateFrom", b.getDateFrom() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "dateTo", b.getDateTo() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "location", b.getLocation() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "street", b.getStreet() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "number", b.getNumber() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "zip", b.getZip() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "degree", b.getDegree() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "targetGroup2", b.getTargetGroup2() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "company", b.getCompany() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "company2", b.getCompany2() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "contact", b.getContact() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "mail", b.getMail() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "webLink", b.getWebLink() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "phone", b.getPhone() );
        getInfobitManager().setAttribute( i.getActualVersion().getContent(), "info", b.getInfo() );
    }

    public void loadContent( CalendarBean b,
                             Infobit i )
            throws InfobitException, InfobitSecurityException {
        // Only script content carries links. Any other content leaves document, title and
        // description as they were.
        if ( i.getActualVersion() != null && i.getActualVersion().getContent() instanceof Script  ) {
            Map links = ((Script)i.getActualVersion().getContent()).getLinks();
            Infobit work = null;
            Content content = null;
            work = (Infobit)links.get("document");
            b.setDocument(work);
            work = (Infobit)links.get("title");
            // The title is taken only from a child whose current content is primitive, and
            // anything else clears it to null.
            if ( work != null
                    && work.getActualVersion() != null
                    && work.getActualVersion().getContent() instanceof PrimitiveContent ) {
                b.setTitle( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent() ) );
            } else {
                b.setTitle(null);
            }
            // Follows the same rule as the title: primitive content gives the text, and anything
            // else gives null.
            work = (Infobit)links.get("description");
            if ( work != null
                    && work.getActualVersion() != null
                    && work.getActualVersion().getContent() instanceof PrimitiveContent ) {
                b.setDescription( getInfobitManager().getString( (PrimitiveContent) work.getActualVersion().getContent() ) );
            } else {
                b.setDescription(null);
            }

        }
    }

    public void saveContent( CalendarBean b,
                             Infobit i )
            throws InfobitException, InfobitSecurityException {
        Version version = null;
        Map links;
        Set keywords;
        Set shortcuts;
        if ( i.getActualVersion() != null && i.getActualVersion().getContent() instanceof Script  ) {
            // Copies the links into a new map, so adding missing children below does not change
            // the old script's map. The old script's keywords and shortcuts are reused as they
            // are.
            links = new HashMap( ((Script)i.getActualVersion().getContent()).getLinks() );
            keywords = ((Keyworded)i.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted)i.getActualVersion().getContent()).getShortcuts();
        } else {
            // On a first save, or with non-script content, the method starts with no links,
            // keywords or shortcuts.
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        // The document child is only ensured and linked. It is named after the parent plus
        // ".document", shares the parent's ACL and gets type "text", but no version is written to
        // it and the bean's document is not read.
        Infobit work = (Infobit)links.get("document");
        if ( work == null ) {
            work = getOrCreate( i.getName() + ".document", i.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" );
            links.put( "document", work );
        }

        work = (Infobit)links.get("title");
        if ( work == null ) {
            // Child names derive from the parent's name, so a parent named ev gets a child
            // ev.title.
            work = getOrCreate( i.getName() + ".title", i.getAcl() );
            getInfobitManager().setAttribute( work, "type", "caption" );
            links.put( "title", work );
        }
        // A new title version is made on every save, even when the title did not change. With a
        // null title, no text is created in that version.
        version = getInfobitManager().createVersion( work, "" );
        if ( b.getTitle() != null ) {
            getInfobitManager().createText( version, b.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
        }
        getInfobitManager().setActualVersion( work, version );

        work = (Infobit)links.get("description");
        if ( work == null ) {
            work = getOrCreate( i.getName() + ".description", i.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" );
            links.put( "description", work );
        }
        // The description follows the title's pattern, except that its child is typed "text"
        // rather than "caption".
        version = getInfobitManager().createVersion( work, "" );
        if ( b.getDescription() != null ) {
            getInfobitManager().createText( version, b.getDescription(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
        }
        getInfobitManager().setActualVersion( work, version );

        // event
        version = getInfobitManager().createVersion( i, "" );
        // Writes a new event script holding the links, possibly extended above, plus the old
        // keywords and shortcuts. Content attributes are added afterwards by
        // saveContentAttributes.
        getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );

        // Only after this call does getActualVersion return the new script, which is what
        // saveContentAttributes relies on.
        getInfobitManager().setActualVersion( i, version );
    }

    /**
     * Same as saveContent(b, i), but every new version is created for the given user. Newly
     * created children get the same "type" attribute as there.
     */
    public void saveContent( CalendarBean b,
                             Infobit i,
                             String user )
            throws InfobitException, InfobitSecurityException {
        Version version = null;
        Map links;
        Set keywords;
        Set shortcuts;
        if ( i.getActualVersion() != null && i.getActualVersion().getContent() instanceof Script  ) {
            links = new HashMap( ((Script)i.getActualVersion().getContent()).getLinks() );
            keywords = ((Keyworded)i.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted)i.getActualVersion().getContent()).getShortcuts();
        } else {
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }

        Infobit work = (Infobit)links.get("document");
        if ( work == null ) {
            work = getOrCreate( i.getName() + ".document", i.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" );
            links.put( "document", work );
        }

        work = (Infobit)links.get("title");
        if ( work == null ) {
            work = getOrCreate( i.getName() + ".title", i.getAcl() );
            getInfobitManager().setAttribute( work, "type", "caption" );
            links.put( "title", work );
        }
        // The user goes to createVersion here, for the description and for the event script, while
        // setAttribute and createText calls are made without it.
        version = getInfobitManager().createVersion( work, "", user );
        if ( b.getTitle() != null ) {
            getInfobitManager().createText( version, b.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
        }
        getInfobitManager().setActualVersion( work, version );

        work = (Infobit)links.get("description");
        if ( work == null ) {
            work = getOrCreate( i.getName() + ".description", i.getAcl() );
            getInfobitManager().setAttribute( work, "type", "text" );
            links.put( "description", work );
        }
        version = getInfobitManager().createVersion( work, "", user );
        if ( b.getDescription() != null ) {
            getInfobitManager().createText( version, b.getDescription(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
        }
        getInfobitManager().setActualVersion( work, version );

        // event
        version = getInfobitManager().createVersion( i, "", user );
        // As in saveContent(b, i), the event's script version is made current last, after both
        // children have their new versions.
        getInfobitManager().createScript( version, null, links, keywords, new HashMap(), shortcuts );

        getInfobitManager().setActualVersion( i, version );
    }
}
