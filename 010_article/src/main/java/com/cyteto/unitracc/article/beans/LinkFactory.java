/*
 * Maps a Link bean to an infobit whose actual version holds a Script. The script links, under the
 * key "link", to a child infobit that stores the link string as PrimitiveContent. Loading follows
 * that child and copies its string into the bean, or sets null when the child is missing or not
 * primitive. Saving writes the "type" attribute, then a new version for the child, then a new
 * script version on the parent that keeps the previous links, keywords and shortcuts. The author
 * overloads and saveAsLastUser decide which author each new version records.
 */
package com.cyteto.unitracc.article.beans;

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

public class LinkFactory
  extends AbstractInfobeanFactory {


  /**
   * Same ACL name as the lingopack factory, passed to the base factory.
   */
  public static final String DEFAULT_ACL = "article_acl";


  public LinkFactory(
    InfobitManager infobitManager,
    AclManager aclManager ) {

    super( infobitManager, aclManager, DEFAULT_ACL );
  }


  @Override
  public String getInfobitType() {
    // Reuses the bean's TYPE constant, so this value and the "type" attribute written on save are
    // both "link".
    return Link.TYPE;
  }


  @Override
  public String getNamePrefix() {
    return "ARTICLE_LINK";
  }


  public Link load(
    String name )

    throws InfobitException,
      InfobitSecurityException {

    // Resolves the name through the infobit manager and builds a new bean from the infobit it
    // finds.
    return load(
      getInfobitManager().getInfobit( name ) );
  }


  public void load(
    Link infobean,
    String name )

    throws InfobitException,
    InfobitSecurityException {

    // Fills a bean the caller already holds. Its link keeps its earlier value when the infobit has
    // no script version.
    load(
      infobean,
      getInfobitManager().getInfobit( name ) );
  }


  public Link load(
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    Link infobean = new Link( );

    load(
      infobean,
      infobit );

    return infobean;
  }


  public void load(
    Link infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // Only loadContent sets a field here, namely the link.
    loadInfobitAttributes( infobean, infobit );
    loadContent( infobean, infobit );
    loadContentAttributes( infobean, infobit );
  }


  public void save(
    Link infobean,
    String name )

    throws InfobitException,
      InfobitSecurityException {

    // Without an author, both new versions are created through the two-argument createVersion.
    save(
      infobean,
      getOrCreate( name ) );
  }


  public void save(
    Link infobean,
    String name,
    String author )

    throws InfobitException,
    InfobitSecurityException {

    save(
      infobean,
      getOrCreate( name ),
      author );
  }


  public void saveAsLastUser(
    Link infobean,
    String name )

    throws InfobitException,
      InfobitSecurityException {

    // The name is resolved with getOrCreate first, then the same author rule as the Infobit
    // overload applies.
    saveAsLastUser(
      infobean,
      getOrCreate( name ) );
  }


  public void saveAsLastUser(
    Link infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // An existing version's author is carried onto the child and parent versions. An infobit with
    // no version yet is saved without an author.
    Version actVersion = infobit.getActualVersion( );

    if ( actVersion != null )
      save(
        infobean,
        infobit,
        actVersion.getAuthor() );

    else
      save(
        infobean,
        infobit );
  }


  public void save(
    Link infobean,
    Infobit infobit,
    String author )

    throws InfobitException,
      InfobitSecurityException {

    // Attributes go on the infobit first, then saveContent replaces the actual version.
    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit, author );
    saveContentAttributes( infobean, infobit );
  }


  public void save(
    Link infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit );
    saveContentAttributes( infobean, infobit );
  }


  public void loadInfobitAttributes(
    Link infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    Map map = infobit.getAttributeMap( );
  }


  public void saveInfobitAttributes(
    Link infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // Writes "link", taken from the bean's TYPE constant, as the infobit's "type" attribute.
    getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
  }


  public void loadContentAttributes(
    Link infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    if ( infobit.getActualVersion() != null ) {

      Map map = infobit.getActualVersion().getContent( ).getAttributeMap( );
    }
  }


  public void saveContentAttributes(
    Link infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {
  }


  public void loadContent(
    Link infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // Only Script content carries links. Otherwise the bean's link is left unchanged.
    if ( infobit.getActualVersion() != null
      && infobit.getActualVersion().getContent() instanceof Script ) {

      Map infobits = ( ( Script ) infobit.getActualVersion().getContent() ).getLinks();
      Infobit work = null;
      Content content = null;

      // link
      work = ( Infobit ) infobits.get( "link" );
      // A child that is missing, has no version or holds non-primitive content sets the link to
      // null instead of keeping the old value.
      if ( ( work != null )
        && ( work.getActualVersion() != null )
        && ( work.getActualVersion().getContent() instanceof PrimitiveContent) )

        infobean.setLink( getInfobitManager().getString( ( PrimitiveContent )  work.getActualVersion().getContent() ) );
      else
        infobean.setLink( null );
    }
  }


  public void saveContent(
    Link infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;

    // The existing links are copied into a new map, so adding the child does not touch the old
    // script's map. The content must implement Keyworded and Shortcuted, or the casts throw
    // ClassCastException.
    if ( infobit.getActualVersion() != null
      && infobit.getActualVersion().getContent() instanceof Script ) {

      links = new HashMap(
        ( ( Script ) infobit.getActualVersion().getContent() ).getLinks() );
      keywords = ( ( Keyworded ) infobit.getActualVersion().getContent() ).getKeywords();
      shortcuts = ( ( Shortcuted ) infobit.getActualVersion().getContent() ).getShortcuts();
    }
    else {
      // With no earlier script, the parent starts with no links, keywords or shortcuts.
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }

    // link
    Infobit work = ( Infobit ) links.get( "link" );
    // On a first save the child is created under the parent's name plus ".link" (a parent "x"
    // gives "x.link"). It shares the parent's ACL and is stored in the links under "link", the key
    // loadContent reads back.
    if ( work == null ) {
      work = getOrCreate(
        new StringBuffer().append( infobit.getName() ).append( ".link" ).toString(),
        infobit.getAcl() );
      // The child is typed "text", not "link".
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "link", work);
    }

    // A new child version is made on every save. When the link is null, createText is skipped and
    // this method gives the version no text content.
    version = getInfobitManager().createVersion( work, "" );

    if ( infobean.getLink() != null )
      getInfobitManager().createText(
        version,
        infobean.getLink(),
        Collections.EMPTY_SET,
        Collections.EMPTY_MAP,
        Collections.EMPTY_SET );

    getInfobitManager().setActualVersion( work, version );

    // own content
    version = getInfobitManager().createVersion( infobit, "" );
    // The parent's script comes last, so its links map already holds the child. It gets null as
    // its second argument and a fresh empty map as its fifth.
    getInfobitManager().createScript(
      version,
      null,
      links,
      keywords,
      new HashMap(),
      shortcuts );
    // Making the new version actual is what loadContent later follows.
    getInfobitManager().setActualVersion( infobit, version );
  }


  /**
   * Same steps as the two-argument saveContent, except that both createVersion calls carry the
   * given author.
   */
  public void saveContent(
    Link infobean,
    Infobit infobit,
    String author )

    throws InfobitException,
      InfobitSecurityException {

    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;

    if ( infobit.getActualVersion() != null
      && infobit.getActualVersion().getContent() instanceof Script ) {

      links = new HashMap(
        ( ( Script ) infobit.getActualVersion().getContent() ).getLinks() );
      keywords = ( ( Keyworded ) infobit.getActualVersion().getContent() ).getKeywords();
      shortcuts = ( ( Shortcuted ) infobit.getActualVersion().getContent() ).getShortcuts();
    }
    else {
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }

    // link
    Infobit work = ( Infobit ) links.get( "link" );
    if ( work == null ) {
      work = getOrCreate(
        new StringBuffer().append( infobit.getName() ).append( ".link" ).toString(),
        infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "link", work);
    }

    // The author is recorded on the child version as well as on the parent's.
    version = getInfobitManager().createVersion( work, "", author );

    if ( infobean.getLink() != null )
      getInfobitManager().createText(
        version,
        infobean.getLink(),
        Collections.EMPTY_SET,
        Collections.EMPTY_MAP,
        Collections.EMPTY_SET );

    getInfobitManager().setActualVersion( work, version );

    // own content
    version = getInfobitManager().createVersion( infobit, "", author );
    getInfobitManager().createScript(
      version,
      null,
      links,
      keywords,
      new HashMap(),
      shortcuts );
    getInfobitManager().setActualVersion( infobit, version );
  }
}
