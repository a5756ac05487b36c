/*
 * Maps a ControlUnit bean to and from an infobit whose actual version holds a script. The script
 * links one child infobit, "title", holding text, and the script content carries required, mode
 * and contentInfobit as attributes. The infobit itself gets a type attribute. Load runs infobit
 * attributes, linked title and content attributes in that order; save runs the matching writes.
 * Each save makes new versions of the child and the parent rather than changing existing ones. The
 * author-taking overloads pass the author into every new version.
 */
package com.cyteto.unitracc.courseeditor.beans;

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

public class ControlUnitFactory extends AbstractInfobeanFactory {

  /**
   * ACL given to the base class; the title child takes the parent's ACL in saveContent instead.
   */
  public static final String DEFAULT_ACL = "course_acl";


  public ControlUnitFactory( InfobitManager infobitManager, AclManager aclManager ) {
    super( infobitManager, aclManager, DEFAULT_ACL );
  }


  public String getInfobitType() { return ControlUnit.TYPE; }
  public String getNamePrefix() { return "CONTROL"; }


  public ControlUnit load( final String id ) throws InfobitException, InfobitSecurityException {
    return load( getInfobitManager().getInfobit( id ) );
  }


  public void load( final ControlUnit infobean, final String id )
        throws InfobitException, InfobitSecurityException
  {
    load( infobean, getInfobitManager().getInfobit( id ) );
  }


  /**
   * Always fills a fresh bean; with no actual version all four fields stay null.
   */
  public ControlUnit load( final Infobit infobit ) throws InfobitException, InfobitSecurityException {
    ControlUnit infobean = new ControlUnit();
    load( infobean, infobit );
    return infobean;
  }


  public void load( ControlUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    loadInfobitAttributes( infobean, infobit );
    loadContent( infobean, infobit );
    loadContentAttributes( infobean, infobit );
  }


  public void save( ControlUnit infobean, String name )
        throws InfobitException, InfobitSecurityException
  {
    save( infobean, getOrCreate( name ) );
  }


  public void save( ControlUnit infobean, String name, String author )
        throws InfobitException, InfobitSecurityException
  {
    save( infobean, getOrCreate( name ), author );
  }


  public void saveAsLastUser( ControlUnit infobean, String name )
        throws InfobitException, InfobitSecurityException
  {
    saveAsLastUser( infobean, getOrCreate( name ) );
  }


  /**
   * Reuses the author of the current actual version; with no version yet, the save runs without an
   * author.
   */
  public void saveAsLastUser( ControlUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    Version actVersion = infobit.getActualVersion();
    if ( actVersion != null ) {
      save( infobean, infobit, actVersion.getAuthor() );
    }
    else {
      save( infobean, infobit );
    }
  }


  /**
   * saveContent must run before saveContentAttributes, because the attributes are written onto the
   * content of whatever version is actual at that moment, which saveContent has just replaced.
   */
  public void save( ControlUnit infobean, Infobit infobit, String author )
        throws InfobitException, InfobitSecurityException
  {
    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit, author );
    saveContentAttributes( infobean, infobit );
  }


  public void save( ControlUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit );
    saveContentAttributes( infobean, infobit );
  }


  public void loadInfobitAttributes( ControlUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    Map attrs = infobit.getAttributeMap();
  }


  public void saveInfobitAttributes( ControlUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    // Always writes "controlUnit", since getType returns the constant.
    getInfobitManager().setAttribute( infobit, "type",
          infobean.getType() );
  }


  public void loadContentAttributes( ControlUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    // With no actual version the bean's fields are left untouched, not reset to null.
    if ( infobit.getActualVersion() != null ) {
    Map attrs = infobit.getActualVersion().getContent().getAttributeMap();
    // Attribute values are cast to String; absent keys give null.
    infobean.setRequired((String)attrs.get("required"));
    infobean.setMode((String)attrs.get("mode"));
    infobean.setContentInfobit((String)attrs.get("contentInfobit"));
    }
  }


  public void saveContentAttributes( ControlUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    // Every call reads the actual version again, so the script installed by saveContent receives
    // these values. Null bean values are handed to setAttribute unchanged.
    getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "required",
          infobean.getRequired() );
    getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "mode",
          infobean.getMode() );
    getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "contentInfobit",
          infobean.getContentInfobit() );
  }



  public void loadContent( ControlUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {

    if ( infobit.getActualVersion() != null ) {
      // Links exist only on script content; other content leaves the title as it was.
      if ( infobit.getActualVersion().getContent() instanceof Script) {

        Map linkedInfobits = ((Script)infobit.getActualVersion().getContent()).getLinks();
        Infobit sub = null;
        Content subContent = null;

        sub = (Infobit)linkedInfobits.get( "title" );
        // The title is read only if the child has an actual version with PrimitiveContent;
        // otherwise it becomes null.
        if ((sub != null) && (sub.getActualVersion() != null) &&
              (sub.getActualVersion().getContent() instanceof PrimitiveContent)) {
          infobean.setTitle( getInfobitManager().getString( (PrimitiveContent)sub.getActualVersion().getContent() ) );
        }
        else {
          infobean.setTitle( null );
        }
      }
    }
  }


  public void saveContent( ControlUnit infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {

    Version actVersion = null;

    Map linkedInfobits;
    Set keywords;
    Set shortcuts;

    // Keywords, shortcuts and links of a current script survive the save; any other state starts
    // from an empty map and empty sets.
    if ( infobit.getActualVersion() != null ) {
      if ( infobit.getActualVersion().getContent() instanceof Script) {

        // Copying the links into a new HashMap keeps the put below off the map the old script
        // returned.
        linkedInfobits = new HashMap( ((Script)infobit.getActualVersion().getContent()).getLinks() );
        // Assumes the script content also implements Keyworded and Shortcuted.
        keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
        shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
      }
      else {
        linkedInfobits = new HashMap();
        keywords = Collections.EMPTY_SET;
        shortcuts = Collections.EMPTY_SET;
      }
    }
    else {
        linkedInfobits = new HashMap();
        keywords = Collections.EMPTY_SET;
        shortcuts = Collections.EMPTY_SET;
    }

    Infobit sub = (Infobit)linkedInfobits.get( "title" );

    if ( sub == null ) {
      // The child is named parent name plus ".title" (parent "cu1" gives "cu1.title") with the
      // parent's ACL, and is typed "caption" only when created here.
      sub = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
      getInfobitManager().setAttribute( sub, "type", "caption" );
      linkedInfobits.put( "title", sub );
    }

    // A new child version is made even for a null title; text is attached only when the title is
    // set.
    actVersion = getInfobitManager().createVersion( sub, "" );
    if (infobean.getTitle() != null) {
      getInfobitManager().createText( actVersion, infobean.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( sub, actVersion );

    // Then a new parent version gets a script over the updated links and the carried keywords and
    // shortcuts, and becomes actual.
    actVersion = getInfobitManager().createVersion( infobit, "" );
    getInfobitManager().createScript( actVersion, null, linkedInfobits, keywords, new HashMap(), shortcuts );
    getInfobitManager().setActualVersion( infobit, actVersion );
  }


  /**
   * Same as the author-less saveContent, except both new versions are created with the given
   * author.
   */
  public void saveContent( ControlUnit infobean, Infobit infobit, String author )
        throws InfobitException, InfobitSecurityException
  {

    Version actVersion = null;

    Map linkedInfobits;
    Set keywords;
    Set shortcuts;

    if ( infobit.getActualVersion() != null ) {
      if ( infobit.getActualVersion().getContent() instanceof Script) {

        linkedInfobits = new HashMap( ((Script)infobit.getActualVersion().getContent()).getLinks() );
        keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
        shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
      }
      else {
        linkedInfobits = new HashMap();
        keywords = Collections.EMPTY_SET;
        shortcuts = Collections.EMPTY_SET;
      }
    }
    else {
        linkedInfobits = new HashMap();
        keywords = Collections.EMPTY_SET;
        shortcuts = Collections.EMPTY_SET;
    }

    Infobit sub = (Infobit)linkedInfobits.get( "title" );

    if ( sub == null ) {
      sub = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
      getInfobitManager().setAttribute( sub, "type", "caption" );
      linkedInfobits.put( "title", sub );
    }

    actVersion = getInfobitManager().createVersion( sub, "", author );
    if (infobean.getTitle() != null) {
      getInfobitManager().createText( actVersion, infobean.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( sub, actVersion );

    actVersion = getInfobitManager().createVersion( infobit, "", author );
    getInfobitManager().createScript( actVersion, null, linkedInfobits, keywords, new HashMap(), shortcuts );
    getInfobitManager().setActualVersion( infobit, actVersion );
  }
}
