/*
 * Maps an Answer bean to and from an infobit whose actual version holds a script. The script links
 * two child infobits, "comment" and "answer", each holding one text, and the script content
 * carries scores, answerId and evaluation as attributes. The infobit itself gets a type attribute.
 * Load and save each run three steps in a fixed order, and every save makes new versions rather
 * than editing existing ones. The author-taking overloads repeat the plain ones but pass the
 * author into each new version.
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

public class AnswerFactory extends AbstractInfobeanFactory {

  /**
   * ACL name handed to the base class; child infobits made in saveContent take the parent's ACL
   * instead.
   */
  public static final String DEFAULT_ACL = "course_acl";


  public AnswerFactory( InfobitManager infobitManager, AclManager aclManager ) {
    super( infobitManager, aclManager, DEFAULT_ACL );
  }


  public String getInfobitType() { return Answer.TYPE; }
  public String getNamePrefix() { return "ANSWER"; }


  public Answer load( final String id ) throws InfobitException, InfobitSecurityException {
    return load( getInfobitManager().getInfobit( id ) );
  }


  public void load( final Answer infobean, final String id )
        throws InfobitException, InfobitSecurityException
  {
    load( infobean, getInfobitManager().getInfobit( id ) );
  }


  /**
   * Always fills a fresh bean, so if the infobit has no actual version every field stays null,
   * because both content steps skip.
   */
  public Answer load( final Infobit infobit ) throws InfobitException, InfobitSecurityException {
    Answer infobean = new Answer();
    load( infobean, infobit );
    return infobean;
  }


  /**
   * Runs infobit attributes, then linked texts, then content attributes; the two content steps do
   * nothing when the infobit has no actual version.
   */
  public void load( Answer infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    loadInfobitAttributes( infobean, infobit );
    loadContent( infobean, infobit );
    loadContentAttributes( infobean, infobit );
  }


  public void save( Answer infobean, String name )
        throws InfobitException, InfobitSecurityException
  {
    save( infobean, getOrCreate( name ) );
  }


  public void save( Answer infobean, String name, String author )
        throws InfobitException, InfobitSecurityException
  {
    save( infobean, getOrCreate( name ), author );
  }


  public void saveAsLastUser( Answer infobean, String name )
        throws InfobitException, InfobitSecurityException
  {
    saveAsLastUser( infobean, getOrCreate( name ) );
  }


  /**
   * Keeps whoever wrote the current actual version as the author of all new versions; an infobit
   * with no version yet falls back to the author-less save.
   */
  public void saveAsLastUser( Answer infobean, Infobit infobit )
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
   * Order matters: saveContent installs a new actual version, and saveContentAttributes then
   * writes onto that version's content. Run the other way round, the attributes would land on the
   * old version, or hit a null when there is none.
   */
  public void save( Answer infobean, Infobit infobit, String author )
        throws InfobitException, InfobitSecurityException
  {
    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit, author );
    saveContentAttributes( infobean, infobit );
  }


  public void save( Answer infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit );
    saveContentAttributes( infobean, infobit );
  }


  public void loadInfobitAttributes( Answer infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    Map attrs = infobit.getAttributeMap();
  }


  public void saveInfobitAttributes( Answer infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    // Always writes "answer", since getType returns the constant.
    getInfobitManager().setAttribute( infobit, "type",
          infobean.getType() );
  }


  public void loadContentAttributes( Answer infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    // Without an actual version the three fields keep whatever the bean already held; they are not
    // cleared.
    if ( infobit.getActualVersion() != null ) {
    Map attrs = infobit.getActualVersion().getContent().getAttributeMap();
    // Each value is cast to String; a key missing from the map yields null.
    infobean.setScores((String)attrs.get("scores"));
    infobean.setAnswerId((String)attrs.get("answerId"));
    infobean.setEvaluation((String)attrs.get("evaluation"));
    }
  }


  public void saveContentAttributes( Answer infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {
    // Each call reads infobit.getActualVersion() afresh, so this relies on saveContent having
    // already set the new script version. Null bean values are passed on to setAttribute as they
    // are.
    getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "scores",
          infobean.getScores() );
    getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "answerId",
          infobean.getAnswerId() );
    getInfobitManager().setAttribute( infobit.getActualVersion().getContent(), "evaluation",
          infobean.getEvaluation() );
  }



  public void loadContent( Answer infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {

    if ( infobit.getActualVersion() != null ) {
      // Only script content carries the links; any other content leaves comment and answer as they
      // were.
      if ( infobit.getActualVersion().getContent() instanceof Script) {

        Map linkedInfobits = ((Script)infobit.getActualVersion().getContent()).getLinks();
        Infobit sub = null;
        Content subContent = null;

        sub = (Infobit)linkedInfobits.get( "comment" );
        // A link counts only if the child has an actual version whose content is PrimitiveContent;
        // otherwise the field is set to null.
        if ((sub != null) && (sub.getActualVersion() != null) &&
              (sub.getActualVersion().getContent() instanceof PrimitiveContent)) {
          infobean.setComment( getInfobitManager().getString( (PrimitiveContent)sub.getActualVersion().getContent() ) );
        }
        else {
          infobean.setComment( null );
        }
        sub = (Infobit)linkedInfobits.get( "answer" );
        if ((sub != null) && (sub.getActualVersion() != null) &&
              (sub.getActualVersion().getContent() instanceof PrimitiveContent)) {
          infobean.setAnswer( getInfobitManager().getString( (PrimitiveContent)sub.getActualVersion().getContent() ) );
        }
        else {
          infobean.setAnswer( null );
        }
      }
    }
  }


  public void saveContent( Answer infobean, Infobit infobit )
        throws InfobitException, InfobitSecurityException
  {

    Version actVersion = null;

    Map linkedInfobits;
    Set keywords;
    Set shortcuts;

    // When the current content is a script, its links, keywords and shortcuts are carried into the
    // new version; otherwise it starts from an empty link map and empty sets.
    if ( infobit.getActualVersion() != null ) {
      if ( infobit.getActualVersion().getContent() instanceof Script) {

        // The links are copied into a new HashMap, so adding children below writes to this private
        // map and not to the one the old script returned.
        linkedInfobits = new HashMap( ((Script)infobit.getActualVersion().getContent()).getLinks() );
        // These casts need the script content to also implement Keyworded and Shortcuted.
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

    Infobit sub = (Infobit)linkedInfobits.get( "comment" );

    if ( sub == null ) {
      // The child is named after the parent plus a suffix (parent "q7" gives "q7.comment") and
      // shares the parent's ACL. It is typed "text" only when linked here for the first time.
      sub = getOrCreate( infobit.getName() + ".comment", infobit.getAcl() );
      getInfobitManager().setAttribute( sub, "type", "text" );
      linkedInfobits.put( "comment", sub );
    }

    // A new version is made on every save, even for a null comment. Text is added only when
    // present, and the new version then becomes the actual one.
    actVersion = getInfobitManager().createVersion( sub, "" );
    if (infobean.getComment() != null) {
      getInfobitManager().createText( actVersion, infobean.getComment(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( sub, actVersion );
    sub = (Infobit)linkedInfobits.get( "answer" );

    if ( sub == null ) {
      // The same naming rule gives "q7.answer"; unlike the comment child, no type attribute is set
      // here.
      sub = getOrCreate( infobit.getName() + ".answer", infobit.getAcl() );
      linkedInfobits.put( "answer", sub );
    }

    actVersion = getInfobitManager().createVersion( sub, "" );
    if (infobean.getAnswer() != null) {
      getInfobitManager().createText( actVersion, infobean.getAnswer(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( sub, actVersion );

    // Last, the parent gets a new version whose script links both children and keeps the carried
    // keywords and shortcuts. saveContentAttributes writes the attributes onto it afterwards.
    actVersion = getInfobitManager().createVersion( infobit, "" );
    getInfobitManager().createScript( actVersion, null, linkedInfobits, keywords, new HashMap(), shortcuts );
    getInfobitManager().setActualVersion( infobit, actVersion );
  }


  /**
   * Same steps as the author-less saveContent, except each of the three new versions records the
   * given author.
   */
  public void saveContent( Answer infobean, Infobit infobit, String author )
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

    Infobit sub = (Infobit)linkedInfobits.get( "comment" );

    if ( sub == null ) {
      sub = getOrCreate( infobit.getName() + ".comment", infobit.getAcl() );
      getInfobitManager().setAttribute( sub, "type", "text" );
      linkedInfobits.put( "comment", sub );
    }

    actVersion = getInfobitManager().createVersion( sub, "" , author);
    if (infobean.getComment() != null) {
      getInfobitManager().createText( actVersion, infobean.getComment(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( sub, actVersion );
    sub = (Infobit)linkedInfobits.get( "answer" );

    if ( sub == null ) {
      sub = getOrCreate( infobit.getName() + ".answer", infobit.getAcl() );
      linkedInfobits.put( "answer", sub );
    }

    actVersion = getInfobitManager().createVersion( sub, "", author );
    if (infobean.getAnswer() != null) {
      getInfobitManager().createText( actVersion, infobean.getAnswer(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( sub, actVersion );

    actVersion = getInfobitManager().createVersion( infobit, "" , author);
    getInfobitManager().createScript( actVersion, null, linkedInfobits, keywords, new HashMap(), shortcuts );
    getInfobitManager().setActualVersion( infobit, actVersion );
  }
}
