/*
 * Stores and reads infobits, their versions and the content of each version through one Hibernate
 * session. Every change is checked through the SecurityProvider against the ACL of the infobit
 * concerned. Infobits are found by name through findInfobit, which checks nothing, and the public
 * getters add a READ check on top of it. Each content creator builds its ContentImpl subtype,
 * fills its data and hands it to setContent, which checks UPDATE, deletes the version's old
 * content and saves the new one. Bytes are kept in Blobs built by blob, either from text encoded
 * as UTF-8 or from streams read whole by readAll.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitIntegrityException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.InfobitSelector;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.BinaryContent;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Template;
import com.cyteto.infobit.data.TextContent;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.security.SecurityProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.rowset.serial.SerialBlob;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Hibernate implementation of the InfobitManager. Every call is checked against the ACL of the
 * infobit concerned: READ to get or read, CREATE to create, UPDATE to change versions, contents
 * and attributes, DELETE to remove. The attribute and link getters do no check of their own:
 * they read the infobit object they are handed, as its own getters would.
 */
public class InfobitDAO
    implements InfobitManager
{
    /** Character set of text and template content. */
    public static final String TEXT_ENCODING = "UTF-8";

    private static final String BY_NAME =
        "from infobit in class com.cyteto.infobit.dao.InfobitImpl where infobit.name = ?";
    /**
     * Used by removeInfobit to find scripts that use the infobit as their template, with the
     * infobit's id bound as an integer.
     */
    private static final String SCRIPTS_BY_TEMPLATE =
        "from script in class com.cyteto.infobit.dao.ScriptImpl where script.template = ?";

    private Session _session;
    private SecurityProvider _securityProvider;

    /**
     * All calls share this session and provider, and nothing in this class opens, commits or
     * closes the session.
     */
    public InfobitDAO( Session session, SecurityProvider securityProvider )
    {
        _session = session;
        _securityProvider = securityProvider;
    }

    public Session getSession()
    {
        return _session;
    }

    public SecurityProvider getSecurityProvider()
    {
        return _securityProvider;
    }

    // ---------------------------------------------------------------- infobits

    public Infobit createInfobit( String name, Acl acl ) throws InfobitException, InfobitSecurityException
    {
        // A null name or ACL is rejected before any permission check or lookup.
        if ( name == null || acl == null )
        {
            throw new InfobitException( "an infobit needs a name and an acl: " + name + ", " + acl );
        }
        // CREATE is checked before the name lookup, so a refused caller gets the security
        // exception even when the name is already taken.
        getSecurityProvider().checkPermission( acl, Acl.CREATE );
        if ( findInfobit( name ) != null )
        {
            throw new InfobitException( "infobit exists already: " + name );
        }
        InfobitImpl infobit = new InfobitImpl();
        infobit.setName( name );
        // The ACL must be the AclImpl kind that AclDAO returns, or the cast fails.
        infobit.setAcl( (AclImpl) acl );
        save( infobit );
        return infobit;
    }

    public boolean hasInfobit( String name ) throws InfobitException
    {
        return findInfobit( name ) != null;
    }

    /**
     * Like hasInfobit, this does no READ check, because it only reports whether an infobit exists
     * and has a current version.
     */
    public boolean hasActualVersion( String name ) throws InfobitException
    {
        Infobit infobit = findInfobit( name );
        return infobit != null && infobit.getActualVersion() != null;
    }

    public Map getInfobitLinks( Infobit infobit )
    {
        Content content = actualContent( infobit );
        // The result is empty when the infobit has no current version, when that version has no
        // content, or when the content is not a Script.
        return content instanceof Script ? ( (Script) content ).getLinks() : Collections.EMPTY_MAP;
    }

    public Map getInfobitContentAttributes( Infobit infobit )
    {
        Content content = actualContent( infobit );
        return content != null ? content.getAttributeMap() : Collections.EMPTY_MAP;
    }

    public Map getInfobitAttributes( Infobit infobit )
    {
        return infobit.getAttributeMap();
    }

    /**
     * Has no check of its own, but getString reaches getBytes, which checks READ. The result is
     * null unless the current content is primitive.
     */
    public String getStringContent( Infobit infobit ) throws InfobitException, InfobitSecurityException
    {
        Content content = actualContent( infobit );
        return content instanceof PrimitiveContent ? getString( (PrimitiveContent) content ) : null;
    }

    /** @return the infobit, or null if there is none of that name */
    public Infobit getInfobit( String name ) throws InfobitException, InfobitSecurityException
    {
        // A missing name gives null without any check, and a found infobit must pass READ before
        // it is returned.
        Infobit infobit = findInfobit( name );
        if ( infobit != null )
        {
            check( infobit, Acl.READ );
        }
        return infobit;
    }

    public Infobit getDefaultInfobit( String name ) throws InfobitException, InfobitSecurityException
    {
        return getInfobit( name );
    }

    /**
     * Unlike getInfobit, a missing name is an error here rather than a null result.
     */
    public void removeInfobit( String name ) throws InfobitException, InfobitSecurityException, InfobitIntegrityException
    {
        Infobit infobit = findInfobit( name );
        if ( infobit == null )
        {
            throw new InfobitException( "no infobit of name " + name );
        }
        removeInfobit( infobit );
    }

    /**
     * Removes the infobit with its versions and contents. Sequences and scripts that still refer
     * to it lose that element, link or template.
     */
    public void removeInfobit( Infobit infobit ) throws InfobitException, InfobitSecurityException, InfobitIntegrityException
    {
        // DELETE is checked before anything is changed, so a refused caller leaves all references
        // in place.
        check( infobit, Acl.DELETE );
        InfobitImpl impl = (InfobitImpl) infobit;
        try
        {
            // A copy of the parent set is iterated, so the loop does not depend on that set while
            // elements are removed. Removing the singleton drops every occurrence, so the sequence
            // [a, x, a] becomes [x].
            Iterator iter = new ArrayList( impl.getSequenceParentsImpl() ).iterator();
            while ( iter.hasNext() )
            {
                ( (SequenceImpl) iter.next() ).getElementsImpl().removeAll( Collections.singleton( impl ) );
            }
            // Every link whose target is this infobit is removed from each parent script, so the
            // links {left=a, right=a, up=b} become {up=b}.
            iter = new ArrayList( impl.getScriptParentsImpl() ).iterator();
            while ( iter.hasNext() )
            {
                ( (ScriptImpl) iter.next() ).getLinksImpl().values().removeAll( Collections.singleton( impl ) );
            }
            // Scripts that render with this infobit as their template keep their content but have
            // their template cleared.
            iter = getSession().find( SCRIPTS_BY_TEMPLATE, impl.getId(), Hibernate.INTEGER ).iterator();
            while ( iter.hasNext() )
            {
                ( (ScriptImpl) iter.next() ).setTemplate( null );
            }
            // The reference to the current version is cleared and written out first, so the
            // infobit no longer points at a version while versions and contents are removed.
            impl.setActualVersion( null );
            getSession().flush();
            // Each version's content is deleted explicitly and detached from its version before
            // the infobit itself is deleted.
            iter = impl.getVersionsImpl().iterator();
            while ( iter.hasNext() )
            {
                VersionImpl version = (VersionImpl) iter.next();
                if ( version.getContent() != null )
                {
                    getSession().delete( version.getContent() );
                    version.setContent( null );
                }
            }
            getSession().delete( impl );
            // The final flush writes the deletes now, so a database failure is reported here as an
            // InfobitException.
            getSession().flush();
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not remove infobit " + infobit.getName(), ex );
        }
    }

    /**
     * Needs UPDATE on both the current ACL and the new one, so moving an infobit from ACL a to ACL
     * b requires the right to update both a and b.
     */
    public void setAcl( Infobit infobit, Acl acl ) throws InfobitException, InfobitSecurityException
    {
        check( infobit, Acl.UPDATE );
        getSecurityProvider().checkPermission( acl, Acl.UPDATE );
        ( (InfobitImpl) infobit ).setAcl( (AclImpl) acl );
    }

    public void setActualVersion( Infobit infobit, Version version ) throws InfobitException, InfobitSecurityException
    {
        check( infobit, Acl.UPDATE );
        // Versions are compared by identity, so only a version object of this infobit is accepted.
        // A null version clears the current version.
        if ( version != null && version.getInfobit() != infobit )
        {
            throw new InfobitException( "version " + version.getName() + " is not one of " + infobit.getName() );
        }
        ( (InfobitImpl) infobit ).setActualVersion( version );
    }

    /**
     * Does no check here; the selector runs its queries in this session with this security
     * provider.
     */
    public InfobitSelector selectInfobits( String selectStm ) throws InfobitException
    {
        return new SimpleInfobitSelector( getSecurityProvider(), getSession(), selectStm );
    }

    public Infobit loadInfobit( Serializable key ) throws InfobitException, InfobitSecurityException
    {
        Infobit infobit;
        try
        {
            // Loads by primary key and checks READ on the loaded infobit only afterwards.
            infobit = (Infobit) getSession().load( InfobitImpl.class, key );
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not load infobit " + key, ex );
        }
        check( infobit, Acl.READ );
        return infobit;
    }

    public Infobit loadInfobit( Infobit infobit ) throws InfobitException, InfobitSecurityException
    {
        // Loads again by the id of the given infobit and repeats the READ check.
        return loadInfobit( ( (InfobitImpl) infobit ).getId() );
    }

    // ---------------------------------------------------------------- versions

    public Version createVersion( Infobit infobit, String name ) throws InfobitException, InfobitSecurityException
    {
        // The author defaults to the name the SecurityProvider reports.
        return createVersion( infobit, name, getSecurityProvider().getName() );
    }

    /**
     * @param author the author of the version: every caller passes it here
     */
    public Version createVersion( Infobit infobit, String name, String author ) throws InfobitException, InfobitSecurityException
    {
        // UPDATE is checked before the version is built, and the version's date is the time of the
        // call.
        check( infobit, Acl.UPDATE );
        VersionImpl version = new VersionImpl();
        version.setName( name );
        version.setAuthor( author );
        version.setDate( new Date() );
        // The lazy list is read first: a version queued into an unread list would be listed twice
        // once the list is read after the version was written.
        ( (InfobitImpl) infobit ).getVersionsImpl().size();
        ( (InfobitImpl) infobit ).addVersion( version );
        // The version is saved after it has been added to the infobit's list.
        save( version );
        return version;
    }

    /**
     * Removes a version with its content, first clearing it as the current version if it is that.
     */
    public void removeVersion( Version version ) throws InfobitException, InfobitSecurityException
    {
        InfobitImpl infobit = (InfobitImpl) version.getInfobit();
        check( infobit, Acl.UPDATE );
        try
        {
            // equals compares class and id, so a separately loaded object of the same version
            // still matches.
            if ( version.equals( infobit.getActualVersion() ) )
            {
                infobit.setActualVersion( null );
            }
            // The content is deleted and detached before the version itself goes.
            if ( version.getContent() != null )
            {
                getSession().delete( version.getContent() );
                ( (VersionImpl) version ).setContent( null );
            }
            infobit.removeVersion( (VersionImpl) version );
            getSession().delete( version );
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not remove version " + version.getName(), ex );
        }
    }

    // ---------------------------------------------------------------- contents

    public TextContent createText( Version version, String text, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException
    {
        // Passes an empty shortcut set, which setContent copies into a new HashSet, so the
        // immutable empty set never becomes the entity's own set.
        return createText( version, text, keywords, attributes, Collections.EMPTY_SET );
    }

    public TextContent createText( Version version, String text, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException
    {
        TextContentImpl content = new TextContentImpl();
        // The text is stored as UTF-8 bytes, and a null text becomes zero bytes and so a Hibernate
        // blob.
        content.setData( blob( encode( text ) ) );
        setContent( version, content, keywords, attributes, shortcuts );
        return content;
    }

    public TextContent createText( Version version, InputStream stream, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException
    {
        return createText( version, stream, keywords, attributes, Collections.EMPTY_SET );
    }

    public TextContent createText( Version version, InputStream stream, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException
    {
        TextContentImpl content = new TextContentImpl();
        // The stream's bytes are stored unchanged, with no re-encoding, and getString later
        // decodes them as UTF-8. readAll closes the stream.
        content.setData( blob( readAll( stream ) ) );
        setContent( version, content, keywords, attributes, shortcuts );
        return content;
    }

    public BinaryContent createBinary( Version version, InputStream stream, String contentType, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException
    {
        // Reads the stream whole and goes on with the byte array form.
        return createBinary( version, readAll( stream ), contentType, keywords, attributes, Collections.EMPTY_SET );
    }

    public BinaryContent createBinary( Version version, InputStream stream, String contentType, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException
    {
        return createBinary( version, readAll( stream ), contentType, keywords, attributes, shortcuts );
    }

    public BinaryContent createBinary( Version version, byte[] bytes, String contentType, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException
    {
        return createBinary( version, bytes, contentType, keywords, attributes, Collections.EMPTY_SET );
    }

    public BinaryContent createBinary( Version version, byte[] bytes, String contentType, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException
    {
        BinaryContentImpl content = new BinaryContentImpl();
        // The MIME type is stored as given, and nothing here checks it against the bytes.
        content.setMimeType( contentType );
        content.setData( blob( bytes ) );
        setContent( version, content, keywords, attributes, shortcuts );
        return content;
    }

    /**
     * @param text the text of the template (ImportHandler passes the element's text)
     */
    public Template createTemplate( Version version, String text ) throws InfobitException, InfobitSecurityException
    {
        TemplateImpl content = new TemplateImpl();
        content.setData( blob( encode( text ) ) );
        // A template gets no keywords, attributes or shortcuts.
        setContent( version, content, Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
        return content;
    }

    public Script createScript( Version version, Infobit template, Map links, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException
    {
        return createScript( version, template, links, keywords, attributes, Collections.EMPTY_SET );
    }

    /**
     * @param template the template infobit, may be null
     * @param links link name to linked Infobit
     */
    public Script createScript( Version version, Infobit template, Map links, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException
    {
        ScriptImpl content = new ScriptImpl();
        content.setTemplate( template );
        // The links are copied, so later changes to the caller's map do not reach the script. A
        // null map gives no links.
        content.setLinksImpl( links != null ? new HashMap( links ) : new HashMap() );
        setContent( version, content, keywords, attributes, shortcuts );
        return content;
    }

    public Sequence createSequence( Version version, List elements, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException
    {
        return createSequence( version, elements, keywords, attributes, Collections.EMPTY_SET );
    }

    public Sequence createSequence( Version version, List elements, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException
    {
        SequenceImpl content = new SequenceImpl();
        // The elements are copied in order, duplicates included. A null list gives an empty
        // sequence.
        content.setElementsImpl( elements != null ? new ArrayList( elements ) : new ArrayList() );
        setContent( version, content, keywords, attributes, shortcuts );
        return content;
    }

    public InputStream getContent( PrimitiveContent content ) throws InfobitException, InfobitSecurityException
    {
        // READ is checked against the infobit reached through the content's version.
        check( content, Acl.READ );
        try
        {
            return data( content ).getBinaryStream();
        }
        catch ( SQLException ex )
        {
            throw new InfobitException( "could not read content", ex );
        }
    }

    public int getContentLength( PrimitiveContent content ) throws InfobitException, InfobitSecurityException
    {
        check( content, Acl.READ );
        try
        {
            // The Blob length is a long and is returned as an int.
            return (int) data( content ).length();
        }
        catch ( SQLException ex )
        {
            throw new InfobitException( "could not read content", ex );
        }
    }

    public byte[] getBytes( PrimitiveContent content ) throws InfobitException, InfobitSecurityException
    {
        check( content, Acl.READ );
        try
        {
            Blob blob = data( content );
            // Blob positions start at 1, so the whole content is bytes 1 to length. Zero length
            // returns a new empty array without calling getBytes.
            return blob.length() == 0 ? new byte[0] : blob.getBytes( 1, (int) blob.length() );
        }
        catch ( SQLException ex )
        {
            throw new InfobitException( "could not read content", ex );
        }
    }

    public String getString( PrimitiveContent content ) throws InfobitException, InfobitSecurityException
    {
        try
        {
            // READ is checked inside getBytes, and the bytes are decoded as UTF-8.
            return new String( getBytes( content ), TEXT_ENCODING );
        }
        catch ( UnsupportedEncodingException ex )
        {
            throw new InfobitException( ex );
        }
    }

    // ---------------------------------------------------------------- attributes, keywords

    public void setAttribute( Infobit infobit, String key, String value ) throws InfobitException, InfobitSecurityException
    {
        // Needs UPDATE on the infobit. A null value removes the key instead of storing null.
        check( infobit, Acl.UPDATE );
        put( (AttributeSettable) infobit, key, value );
    }

    public void setAttributes( Infobit infobit, Map attributes ) throws InfobitException, InfobitSecurityException
    {
        check( infobit, Acl.UPDATE );
        // All existing attributes are dropped before the new ones are put in.
        replace( (AttributeSettable) infobit, attributes );
    }

    public void setAttribute( Content content, String key, String value ) throws InfobitException, InfobitSecurityException
    {
        check( content, Acl.UPDATE );
        put( (AttributeSettable) content, key, value );
    }

    public void setAttributes( Content content, Map attributes ) throws InfobitException, InfobitSecurityException
    {
        check( content, Acl.UPDATE );
        replace( (AttributeSettable) content, attributes );
    }

    public void addElement( Sequence sequence, Infobit infobit, int offset ) throws InfobitException, InfobitSecurityException
    {
        // The check follows the sequence's version to its infobit. The offset is a list index:
        // with 3 elements, 3 appends, and anything above 3 or below 0 throws.
        check( sequence, Acl.UPDATE );
        ( (SequenceImpl) sequence ).getElementsImpl().add( offset, infobit );
    }

    public void removeElement( Sequence sequence, Infobit infobit ) throws InfobitException, InfobitSecurityException
    {
        // Removes only the first occurrence, so [a, x, a] becomes [x, a], unlike removeInfobit,
        // which removes them all.
        check( sequence, Acl.UPDATE );
        ( (SequenceImpl) sequence ).getElementsImpl().remove( infobit );
    }

    public void setKeywords( Keyworded keyworded, Set keywords ) throws InfobitException, InfobitSecurityException
    {
        // The object must be a ContentImpl, and the keywords are copied, with null giving an empty
        // set.
        check( (Content) keyworded, Acl.UPDATE );
        ( (ContentImpl) keyworded ).setKeywords( keywords != null ? new HashSet( keywords ) : new HashSet() );
    }

    public void setShortcuts( Shortcuted shortcuted, Set shortcuts ) throws InfobitException, InfobitSecurityException
    {
        // The shortcuts are copied the same way, with null giving an empty set.
        check( (Content) shortcuted, Acl.UPDATE );
        ( (ContentImpl) shortcuted ).setShortcuts( shortcuts != null ? new HashSet( shortcuts ) : new HashSet() );
    }

    // ---------------------------------------------------------------- helpers

    Infobit findInfobit( String name ) throws InfobitException
    {
        // A null name gives null without running a query.
        if ( name == null )
        {
            return null;
        }
        try
        {
            List list = getSession().find( BY_NAME, name, Hibernate.STRING );
            // Only the first match is used; createInfobit refuses taken names.
            return list.isEmpty() ? null : (Infobit) list.get( 0 );
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not look up infobit " + name, ex );
        }
    }

    void check( Infobit infobit, int capability ) throws InfobitSecurityException
    {
        // Each permission is decided by the ACL of the infobit.
        getSecurityProvider().checkPermission( infobit.getAcl(), capability );
    }

    void check( Content content, int capability ) throws InfobitSecurityException
    {
        // Content has no ACL of its own: the check follows the content's version to its infobit.
        check( content.getVersion().getInfobit(), capability );
    }

    /**
     * Gives the version its new content; content the version had before is deleted.
     */
    void setContent( Version version, ContentImpl content, Set keywords, Map attributes, Set shortcuts )
        throws InfobitException, InfobitSecurityException
    {
        // UPDATE is checked before the content is tied to the version or filled.
        check( version.getInfobit(), Acl.UPDATE );
        VersionImpl impl = (VersionImpl) version;
        content.setVersion( impl );
        content.setKeywords( keywords != null ? new HashSet( keywords ) : new HashSet() );
        content.setShortcuts( shortcuts != null ? new HashSet( shortcuts ) : new HashSet() );
        // Attributes go through replace, so null values are left out.
        replace( content, attributes );
        try
        {
            // The old content is deleted and flushed at once, so the delete reaches the database
            // before the new content is saved.
            if ( impl.getContent() != null )
            {
                getSession().delete( impl.getContent() );
                getSession().flush();
            }
            impl.setContent( content );
            getSession().save( content );
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not store content of version " + version.getName(), ex );
        }
    }

    void save( Object entity ) throws InfobitException
    {
        try
        {
            getSession().save( entity );
        }
        catch ( HibernateException ex )
        {
            throw new InfobitException( "could not save " + entity, ex );
        }
    }

    static Content actualContent( Infobit infobit )
    {
        // Gives null when there is no current version, and otherwise that version's content, which
        // may itself be null.
        return infobit.getActualVersion() != null ? infobit.getActualVersion().getContent() : null;
    }

    static Blob data( PrimitiveContent content )
    {
        // Every primitive content is expected to be a LongContentImpl, since that class holds the
        // Blob.
        return ( (LongContentImpl) content ).getData();
    }

    /** A null value removes the key. */
    static void put( AttributeSettable target, String key, String value )
    {
        if ( value == null )
        {
            target.getAttributes().remove( key );
        }
        else
        {
            target.getAttributes().put( key, value );
        }
    }

    /** Replaces all attributes; null values are left out, a null map clears them. */
    static void replace( AttributeSettable target, Map attributes )
    {
        // Clearing first makes this a full replacement: {a=1, b=null} leaves only {a=1}, and a
        // null map leaves the target empty.
        target.getAttributes().clear();
        if ( attributes != null )
        {
            Iterator iter = attributes.entrySet().iterator();
            while ( iter.hasNext() )
            {
                Map.Entry entry = (Map.Entry) iter.next();
                if ( entry.getValue() != null )
                {
                    target.getAttributes().put( entry.getKey(), entry.getValue() );
                }
            }
        }
    }

    /**
     * A blob that can be read any number of times, also before it is written. An empty one is
     * Hibernate's own: the driver can't read a SerialBlob of length 0.
     */
    static Blob blob( byte[] bytes ) throws InfobitException
    {
        try
        {
            return bytes.length == 0 ? net.sf.hibernate.Hibernate.createBlob( bytes ) : new SerialBlob( bytes );
        }
        catch ( SQLException ex )
        {
            throw new InfobitException( "could not hold content", ex );
        }
    }

    static byte[] encode( String text ) throws InfobitException
    {
        try
        {
            // A null text is encoded as an empty string, which gives zero bytes.
            return ( text != null ? text : "" ).getBytes( TEXT_ENCODING );
        }
        catch ( UnsupportedEncodingException ex )
        {
            throw new InfobitException( ex );
        }
    }

    /**
     * Reads in chunks of at most 4096 bytes until the end of the stream, then closes it. On an
     * IOException the stream is closed too, and a failing close is ignored, so the read error is
     * the one reported.
     */
    static byte[] readAll( InputStream stream ) throws InfobitException
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ( ( n = stream.read( buf ) ) != -1 )
            {
                out.write( buf, 0, n );
            }
            stream.close();
            return out.toByteArray();
        }
        catch ( IOException ex )
        {
            try
            {
                stream.close();
            }
            catch ( IOException ignored )
            {
            }
            throw new InfobitException( "could not read content", ex );
        }
    }
}
