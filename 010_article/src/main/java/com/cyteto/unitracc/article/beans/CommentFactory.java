/*
 * Maps a Comment bean to and from an infobit. The infobit's actual version holds a Script that
 * links to two child infobits, one for the text and one for the title, and each child keeps its
 * string in a PrimitiveContent. Loading reads the infobit attributes, then the linked children,
 * then the date and author attributes of the script content. Saving runs the same three steps: it
 * writes a new version for each child, then a new script version for the parent, then the content
 * attributes. The author overloads pass an explicit author to every version they create, and
 * saveAsLastUser reuses the author of the current actual version when there is one.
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

public class CommentFactory
  extends AbstractInfobeanFactory {


  /**
   * ACL name handed to the base factory by the constructor.
   */
  public static final String DEFAULT_ACL = "default_acl";


  public CommentFactory(
    InfobitManager infobitManager,
    AclManager aclManager ) {

    super( infobitManager, aclManager, DEFAULT_ACL );
  }


  @Override
  public String getInfobitType() {
    return "comment";
  }


  @Override
  public String getNamePrefix() {
    return "ARTICLE_COMMENT";
  }


  public Comment load(
    String name )

    throws InfobitException,
      InfobitSecurityException {

    // Resolves the name through the infobit manager, then builds a fresh bean from the infobit it
    // finds.
    return load(
      getInfobitManager().getInfobit( name ) );
  }


  public void load(
    Comment infobean,
    String name )

    throws InfobitException,
    InfobitSecurityException {

    // Fills a bean the caller already holds instead of creating one, so fields that the load steps
    // leave alone keep their earlier values.
    load(
      infobean,
      getInfobitManager().getInfobit( name ) );
  }


  public Comment load(
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // A new bean starts empty, and the overload below fills it in place.
    Comment infobean = new Comment( );

    load(
      infobean,
      infobit );

    return infobean;
  }


  public void load(
    Comment infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // Each step checks for an actual version on its own. An infobit without one therefore leaves
    // text, title, date and author as they were on the bean.
    loadInfobitAttributes( infobean, infobit );
    loadContent( infobean, infobit );
    loadContentAttributes( infobean, infobit );
  }


  public void save(
    Comment infobean,
    String name )

    throws InfobitException,
      InfobitSecurityException {

    // Without an author, every version is created through the two-argument createVersion.
    save(
      infobean,
      getOrCreate( name ) );
  }


  public void save(
    Comment infobean,
    String name,
    String author )

    throws InfobitException,
    InfobitSecurityException {

    // The given author goes to every version this save creates, on the children and on the parent
    // alike.
    save(
      infobean,
      getOrCreate( name ),
      author );
  }


  public void saveAsLastUser(
    Comment infobean,
    String name )

    throws InfobitException,
      InfobitSecurityException {

    // The name is resolved with getOrCreate first, then the same author rule as the Infobit
    // overload below applies.
    saveAsLastUser(
      infobean,
      getOrCreate( name ) );
  }


  public void saveAsLastUser(
    Comment infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // When a current version exists, its author is carried onto all new versions, so the save does
    // not change the recorded author. An infobit with no version yet falls back to the authorless
    // save.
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
    Comment infobean,
    Infobit infobit,
    String author )

    throws InfobitException,
      InfobitSecurityException {

    saveInfobitAttributes( infobean, infobit );
    // saveContent must run before saveContentAttributes. The latter writes date and author onto
    // the content of the actual version that saveContent has just replaced, and on a new infobit
    // there would otherwise be no version to attach them to.
    saveContent( infobean, infobit, author );
    saveContentAttributes( infobean, infobit );
  }


  public void save(
    Comment infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    saveInfobitAttributes( infobean, infobit );
    // Same order as the author overload, but without an author argument.
    saveContent( infobean, infobit );
    saveContentAttributes( infobean, infobit );
  }

  
  public void loadInfobitAttributes(
    Comment infobean,
    Infobit infobit )
      
    throws InfobitException,
      InfobitSecurityException {
    
    Map map = infobit.getAttributeMap( );
  }
  
  
  public void saveInfobitAttributes(
    Comment infobean,
    Infobit infobit )
      
    throws InfobitException,
      InfobitSecurityException {
    
    // Records the bean's type as the infobit's "type" attribute.
    getInfobitManager().setAttribute( infobit, "type", infobean.getType() );
  }


  public void loadContentAttributes(
    Comment infobean,
    Infobit infobit )
      
    throws InfobitException,
      InfobitSecurityException {
    
    // With no actual version there is no content to read, so date and author keep their earlier
    // values.
    if ( infobit.getActualVersion() != null ) {
    
      Map map = infobit.getActualVersion().getContent( ).getAttributeMap( );
      
      // Both values are cast straight to String, so the attributes must be stored as strings, as
      // saveContentAttributes stores them. A missing key yields null.
      infobean.setDate( ( String ) map.get( "date" ) );
      infobean.setAuthor( ( String ) map.get( "author" ) );
    }    
  }
  
  
  public void saveContentAttributes(
    Comment infobean,
    Infobit infobit )
      
    throws InfobitException,
      InfobitSecurityException {
    
    // Both attributes go onto the content of the new actual version, so every save attaches them
    // again to the latest script.
    getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "date", infobean.getDate() );
    getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "author", infobean.getAuthor() );
  }


  public void loadContent(
    Comment infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    // Only Script content carries links. Any other content, or no version at all, leaves text and
    // title unchanged.
    if ( infobit.getActualVersion() != null
      && infobit.getActualVersion().getContent() instanceof Script ) {

      Map infobits = ( ( Script ) infobit.getActualVersion().getContent() ).getLinks();
      Infobit work = null;
      Content content = null;

      // text
      work = ( Infobit ) infobits.get( "text" );
      // A child that is missing, has no version or holds non-primitive content sets the text to
      // null instead of keeping the old value.
      if ( ( work != null )
        && ( work.getActualVersion() != null )
        && ( work.getActualVersion().getContent() instanceof PrimitiveContent) )
        
        infobean.setText( getInfobitManager().getString( ( PrimitiveContent )  work.getActualVersion().getContent() ) );
      else
        infobean.setText( null );

      // title
      work = ( Infobit ) infobits.get( "title" );
      // Same rule as for the text: a missing or non-primitive title child yields a null title.
      if ( ( work != null )
        && ( work.getActualVersion() != null )
        && ( work.getActualVersion().getContent() instanceof PrimitiveContent) )
        
        infobean.setTitle( getInfobitManager().getString( ( PrimitiveContent )  work.getActualVersion().getContent() ) );
      else
        infobean.setTitle( null );
    }
  }


  public void saveContent(
    Comment infobean,
    Infobit infobit )

    throws InfobitException,
      InfobitSecurityException {

    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;

    // The existing links are copied into a new HashMap, so adding a missing child does not touch
    // the old script's map. Keywords and shortcuts are kept so that the new script preserves them.
    // The content must also implement Keyworded and Shortcuted, or the casts throw
    // ClassCastException.
    if ( infobit.getActualVersion() != null
      && infobit.getActualVersion().getContent() instanceof Script ) {

      links = new HashMap(
        ( ( Script ) infobit.getActualVersion().getContent() ).getLinks() );
      keywords = ( ( Keyworded ) infobit.getActualVersion().getContent() ).getKeywords();
      shortcuts = ( ( Shortcuted ) infobit.getActualVersion().getContent() ).getShortcuts();
    }
    else {
      // With no earlier script, the new script starts with no links, keywords or shortcuts.
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }

    // (text) link
    Infobit work = ( Infobit ) links.get( "text" );
    // On a first save the text child is created under the parent's name plus ".text" (a parent "x"
    // gives "x.text"). It shares the parent's ACL, is typed "text" and is put into the links under
    // "text".
    if ( work == null ) {
      work = getOrCreate(
        new StringBuffer().append( infobit.getName() ).append( ".text" ).toString(),
        infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "text", work);
    }
    
    // A new child version is made on every save, even when the text is null. In that case
    // createText is skipped, so this method gives the version no text content.
    version = getInfobitManager().createVersion( work, "" );
    
    if ( infobean.getText() != null )
      getInfobitManager().createText(
        version,
        infobean.getText(),
        Collections.EMPTY_SET,
        Collections.EMPTY_MAP,
        Collections.EMPTY_SET );

    getInfobitManager().setActualVersion( work, version );

    // title
    work = ( Infobit ) links.get( "title" );
    // The title child follows the same pattern, named "x.title" for a parent "x" and typed
    // "caption".
    if ( work == null ) {
      work = getOrCreate(
        new StringBuffer().append( infobit.getName() ).append( ".title" ).toString(),
        infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "caption" );
      links.put( "title", work);
    }
    
    version = getInfobitManager().createVersion( work, "" );

    if ( infobean.getTitle() != null )
      getInfobitManager().createText(
        version,
        infobean.getTitle(),
        Collections.EMPTY_SET,
        Collections.EMPTY_MAP,
        Collections.EMPTY_SET );

    getInfobitManager().setActualVersion( work, version );

    // own content
    version = getInfobitManager().createVersion( infobit, "" );
    // The parent's script version comes last, after both children exist, so the links map can
    // reference them. It gets null as its second argument and a fresh empty map in place of the
    // fifth.
    getInfobitManager().createScript(
      version,
      null,
      links,
      keywords,
      new HashMap(),
      shortcuts );
    getInfobitManager().setActualVersion( infobit, version );
  }


  /**
   * Same steps as the two-argument saveContent, except that each of its three createVersion calls
   * carries the given author.
   */
  public void saveContent(
    Comment infobean,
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

    // (text) link
    Infobit work = ( Infobit ) links.get( "text" );
    if ( work == null ) {
      work = getOrCreate(
        new StringBuffer().append( infobit.getName() ).append( ".text" ).toString(),
        infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "text", work);
    }
    
    // The author is recorded on the child versions as well as on the parent's new version.
    version = getInfobitManager().createVersion( work, "", author );
    
    if ( infobean.getText() != null )
      getInfobitManager().createText(
        version,
        infobean.getText(),
        Collections.EMPTY_SET,
        Collections.EMPTY_MAP,
        Collections.EMPTY_SET );

    getInfobitManager().setActualVersion( work, version );

    // title
    work = ( Infobit ) links.get( "title" );
    if ( work == null ) {
      work = getOrCreate(
        new StringBuffer().append( infobit.getName() ).append( ".title" ).toString(),
        infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "caption" );
      links.put( "title", work);
    }
    
    version = getInfobitManager().createVersion( work, "", author );

    if ( infobean.getTitle() != null )
      getInfobitManager().createText(
        version,
        infobean.getTitle(),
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
