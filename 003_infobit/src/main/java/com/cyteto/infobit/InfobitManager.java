/*
 * Declares the operations on infobits: lookup, creation and removal by name, versions, typed
 * content (text, binary, template, script, sequence), ACL assignment, attributes, keywords,
 * shortcuts and selection, plus access to a Hibernate Session. The actions in this document reach
 * it by name: loading calls getInfobit, removal calls removeInfobit, and the binary upload calls
 * createVersion, then createBinary on that version, then setActualVersion. Most operations declare
 * InfobitSecurityException beside InfobitException; the two are unrelated checked types, so a
 * caller must handle each.
 */
package com.cyteto.infobit;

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

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.Session;

/**
   manages basic Infobits
   Manage for example binary content
 *
 */
public interface InfobitManager {
   public Infobit createInfobit( String name, Acl acl ) throws InfobitException, InfobitSecurityException;
   /**
    * These name tests, unlike most methods here, declare no security exception.
    */
   public boolean hasInfobit( String name ) throws InfobitException;
   public boolean hasActualVersion( String name ) throws InfobitException;
   /**
    * These three map lookups declare no checked exceptions, so an implementation cannot report a
    * failure through InfobitException here.
    */
   public Map getInfobitLinks( Infobit infobit );
   public Map getInfobitContentAttributes( Infobit infobit );
   public Map getInfobitAttributes( Infobit infobit );
   public String getStringContent( Infobit infobit ) throws InfobitException, InfobitSecurityException;
   
   /**
    * LoadInfobitAction.loadInfobit stores this result as it is; BinaryAction treats a null result
    * as a missing infobit and stops before creating a version.
    */
   public Infobit getInfobit( String name ) throws InfobitException, InfobitSecurityException;
   public Infobit getDefaultInfobit( String name ) throws InfobitException, InfobitSecurityException;
   /**
    * The two removeInfobit forms are the only methods here that declare InfobitIntegrityException.
    * RemoveInfobitAction calls the name form.
    */
   public void removeInfobit( String name ) throws InfobitException, InfobitSecurityException, InfobitIntegrityException;
   public void removeInfobit( Infobit infobit ) throws InfobitException, InfobitSecurityException, InfobitIntegrityException;
   
   /**
    * A Version groups content for an infobit; the two-argument form takes no author.
    */
   public Version createVersion( Infobit infobit, String name ) throws InfobitException, InfobitSecurityException;
   /**
    * The three-argument form adds the author. BinaryAction uses the two-argument form with the
    * current Date's toString as the name, fills the version, and only then calls setActualVersion.
    */
   public Version createVersion( Infobit infobit, String name, String author ) throws InfobitException, InfobitSecurityException;
   /**
    * Unlike removeInfobit, this declares no InfobitIntegrityException.
    */
   public void removeVersion( Version version ) throws InfobitException, InfobitSecurityException;
   
   /**
    * Most content kinds come in pairs, and the longer form adds a Set of shortcuts. Text is
    * accepted either as a String or as an InputStream.
    */
   public TextContent createText( Version version, String text, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException;
   public TextContent createText( Version version, String text, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException;
   public TextContent createText( Version version, InputStream stream, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException;
   public TextContent createText( Version version, InputStream stream, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException;
   
   /**
    * Binary content takes a stream or a byte array plus a content type. BinaryAction passes the
    * uploaded file's multipart content type and empty keyword and attribute collections.
    */
   public BinaryContent createBinary( Version version, InputStream stream, String contentType, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException;
   public BinaryContent createBinary( Version version, InputStream stream, String contentType, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException;
   public BinaryContent createBinary( Version version, byte[] bytes, String contentType, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException;
   public BinaryContent createBinary( Version version, byte[] bytes, String contentType, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException;
   
   public Template createTemplate( Version version, String text ) throws InfobitException, InfobitSecurityException;
   /**
    * A script takes a template infobit and a map of links besides its keywords and attributes.
    */
   public Script createScript( Version version, Infobit template, Map links, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException;
   public Script createScript( Version version, Infobit template, Map links, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException;
   
   /**
    * A sequence takes a List of elements. addElement inserts an infobit at a given offset, and
    * removeElement takes one out.
    */
   public Sequence createSequence( Version version, List elements, Set keywords, Map attributes ) throws InfobitException, InfobitSecurityException;
   public Sequence createSequence( Version version, List elements, Set keywords, Map attributes, Set shortcuts ) throws InfobitException, InfobitSecurityException;
   
   public void setAcl( Infobit infobit, Acl acl ) throws InfobitException, InfobitSecurityException;
   /**
    * BinaryAction calls this last, after createBinary has returned for that version.
    */
   public void setActualVersion( Infobit infobit, Version version ) throws InfobitException, InfobitSecurityException;

   /**
    * Four ways to read one PrimitiveContent: as a stream, as its length, as raw bytes or as a
    * String.
    */
   public InputStream getContent( PrimitiveContent content ) throws InfobitException, InfobitSecurityException;
   public int getContentLength( PrimitiveContent content ) throws InfobitException, InfobitSecurityException;
   public byte[] getBytes( PrimitiveContent content ) throws InfobitException, InfobitSecurityException;
   public String getString( PrimitiveContent content ) throws InfobitException, InfobitSecurityException;
          
   /**
    * Attributes are set one key at a time or from a Map, on either an Infobit or a Content.
    */
   public void setAttribute( Infobit infobit, String key, String value ) throws InfobitException, InfobitSecurityException;
   public void setAttributes( Infobit infobit, Map attributes ) throws InfobitException, InfobitSecurityException;
   public void setAttribute( Content content, String key, String value ) throws InfobitException, InfobitSecurityException;
   public void setAttributes( Content content, Map attributes ) throws InfobitException, InfobitSecurityException;

   public InfobitSelector selectInfobits( String selectStm ) throws InfobitException; 
   
   /**
    * Loads an infobit either by a Serializable key or from an existing Infobit object.
    */
   public Infobit loadInfobit( Serializable key ) throws InfobitException, InfobitSecurityException;
   public Infobit loadInfobit( Infobit infobit ) throws InfobitException, InfobitSecurityException;
   
   public void addElement( Sequence sequence, Infobit infobit, int offset ) throws InfobitException, InfobitSecurityException;
   public void removeElement( Sequence sequence, Infobit infobit ) throws InfobitException, InfobitSecurityException;
   
   public void setKeywords( Keyworded keyworded, Set keywords ) throws InfobitException, InfobitSecurityException;
   public void setShortcuts( Shortcuted shortcuted, Set shortcuts ) throws InfobitException, InfobitSecurityException;
   
   public Session getSession();
}
