/*
 * Maps a Lingopack bean to an infobit whose actual version holds a Script. Saving first writes the
 * bean's content type and type as infobit attributes. It then creates a new script version that
 * carries over the previous links, keywords and shortcuts unchanged, and makes it the actual
 * version. The author overloads and saveAsLastUser decide whether each new version gets an
 * explicit author, the current version's author or none. Loading resolves the infobit and runs the
 * same three-step sequence as the other article factories.
 */
package com.cyteto.unitracc.article.beans;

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

public class LingopackFactory
  extends AbstractInfobeanFactory {


  /**
   * ACL name passed to the base factory. It differs from the comment factory's "default_acl".
   */
  public static final String DEFAULT_ACL = "article_acl";


  public LingopackFactory(
    InfobitManager infobitManager,
    AclManager aclManager ) {

    super( infobitManager, aclManager, DEFAULT_ACL );
  }


  @Override
  public String getInfobitType() {
    // Reuses the bean's TYPE constant, so this value and the "type" attribute written on save are
    // both "lingopack".
    return Lingopack.TYPE;
  }


  @Override
  public String getNamePrefix() {
    return "ARTICLE_LINGOPACK";
  }


  public Lingopack load(
    String name )

    throws InfobitException,
      InfobitSecurityException {

    // Resolves the name through the infobit manager and builds a new bean from the infobit it
    // finds.
    return load(
      getInfobitManager().getInfobit( name ) );
  }


  public void load(
    Lingopack infobean,
    String name )

    throws InfobitException,
    InfobitSecurityException {

    load(
      infobean,
      getInfobitManager().getInfobit( name ) );
  }


  public Lingopack load(
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // A fresh bean, filled in place by the overload below.
    Lingopack infobean = new Lingopack( );

    load(
      infobean,
      infobit );

    return infobean;
  }


  public void load(
    Lingopack infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    loadInfobitAttributes( infobean, infobit );
    loadContent( infobean, infobit );
    loadContentAttributes( infobean, infobit );
  }


  public void save(
    Lingopack infobean,
    String name )

    throws InfobitException,
      InfobitSecurityException {

    save(
      infobean,
      getOrCreate( name ) );
  }


  public void save(
    Lingopack infobean,
    String name,
    String author )

    throws InfobitException,
    InfobitSecurityException {

    // The given author is recorded on the new script version.
    save(
      infobean,
      getOrCreate( name ),
      author );
  }


  public void saveAsLastUser(
    Lingopack infobean,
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
    Lingopack infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // An existing version's author is carried onto the new version, so the recorded author stays
    // the same. An infobit with no version yet is saved without an author.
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
    Lingopack infobean,
    Infobit infobit,
    String author )

    throws InfobitException,
      InfobitSecurityException {

    // Attributes go on the infobit before its content gets a new version, the same order the other
    // article factories use.
    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit, author );
    saveContentAttributes( infobean, infobit );
  }


  public void save(
    Lingopack infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit );
    saveContentAttributes( infobean, infobit );
  }


  public void loadInfobitAttributes(
    Lingopack infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    Map map = infobit.getAttributeMap( );
  }


  public void saveInfobitAttributes(
    Lingopack infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // Both values come from bean constants: "article" for contentType and "lingopack" for type.
    getInfobitManager().setAttribute( infobit, "contentType", infobean.getContentType() );
    getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
  }


  public void loadContentAttributes(
    Lingopack infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    if ( infobit.getActualVersion() != null ) {

      Map map = infobit.getActualVersion().getContent( ).getAttributeMap( );
    }
  }


  public void saveContentAttributes(
    Lingopack infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {
  }


  public void loadContent(
    Lingopack infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    if ( infobit.getActualVersion() != null
      && infobit.getActualVersion().getContent() instanceof Script ) {

      Map infobits = ( ( Script ) infobit.getActualVersion().getContent() ).getLinks();
      Infobit work = null;
      Content content = null;
    }
  }


  public void saveContent(
    Lingopack infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;

    // The old links are copied into a new map, and keywords and shortcuts are reused. The content
    // must implement Keyworded and Shortcuted, or the casts throw ClassCastException.
    if ( infobit.getActualVersion() != null
      && infobit.getActualVersion().getContent() instanceof Script ) {

      links = new HashMap(
        ( ( Script ) infobit.getActualVersion().getContent() ).getLinks() );
      keywords = ( ( Keyworded ) infobit.getActualVersion().getContent() ).getKeywords();
      shortcuts = ( ( Shortcuted ) infobit.getActualVersion().getContent() ).getShortcuts();
    }
    else {
      // With no earlier script, the pack starts with no links, keywords or shortcuts.
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }

    // own content
    version = getInfobitManager().createVersion( infobit, "" );
    // The new script re-lists the same links, keywords and shortcuts. Each save therefore adds a
    // version without changing what the pack links to, with null as the second argument and a
    // fresh empty map as the fifth.
    getInfobitManager().createScript(
      version,
      null,
      links,
      keywords,
      new HashMap(),
      shortcuts );
    // Making the new version actual is what later loads and saves read through getActualVersion.
    getInfobitManager().setActualVersion( infobit, version );
  }


  /**
   * Identical to the two-argument saveContent, except that the new version is created with the
   * given author.
   */
  public void saveContent(
    Lingopack infobean,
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
