/*
 * Maps Jobmarket beans to and from infobits kept by the InfobitManager. Loading by name fetches
 * the infobit, creates or fills a bean and runs three loaders. Short fields travel as attributes
 * on the content of the infobit's actual version. Profile and description are texts in separate
 * child infobits linked from a Script content, and the icon is a linked infobit taken as is.
 * Saving writes the infobit attributes, then new content versions, then the content attributes
 * onto the newly current version. That order matters because the attribute step writes to whatever
 * version is actual at that moment.
 */
package com.cyteto.unitracc.jobmarket.beans;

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

/**
 * {@link InfobeanFactory} implementation for {@link Jobmarket}.
 * 
 *
 */
public class JobmarketFactory extends AbstractInfobeanFactory {

  /**
   * Handed to the base constructor as the ACL setting for this factory.
   */
  public static final String DEFAULT_ACL = "jobmarket_acl";
  
  /**
   * Constructor that takes a {@link InfobitManager}.
   */
  public JobmarketFactory( InfobitManager infobitMgr, AclManager aclMgr ) {
    super( infobitMgr, aclMgr, DEFAULT_ACL );
  }
  

  /**
   * {@inheritDoc}
   */
  public String getInfobitType() { return Jobmarket.TYPE; }
  
  /**
   * {@inheritDoc}
   */
  public String getNamePrefix() { return "JOBMARKET"; }
  
  /**
   * {@inheritDoc}
   */
  public Jobmarket load( String name ) throws 
    InfobitException, InfobitSecurityException {
    
    // Resolves the name to an infobit, then delegates to the Infobit overload, which builds a
    // fresh bean.
    return load( getInfobitManager().
        getInfobit( name ) );
  }
  
  /**
   * {@inheritDoc}
   */
  public void load( Jobmarket infobean_, String name ) throws 
    InfobitException, InfobitSecurityException {
    
    // Fills the caller's bean in place instead of creating one; fields the loaders do not reach
    // keep their old values.
    load( infobean_, getInfobitManager().
        getInfobit( name ) );
  }
  
  /**
   * {@inheritDoc}
   */
  public Jobmarket load( Infobit infobit ) throws 
    InfobitException, InfobitSecurityException {
    
    Jobmarket infobean = new Jobmarket();
    // A new bean starts with every field null, so anything the stored infobit lacks stays null.
    load( infobean, infobit );
    return infobean;
  }
  
  /**
   * {@inheritDoc}
   */
  public void load( Jobmarket infobean, Infobit infobit ) throws 
    InfobitException, InfobitSecurityException {

    // Both later loaders check for an actual version first, so an infobit that has never been
    // saved yields an unfilled bean instead of an error.
    loadInfobitAttributes( infobean, infobit );
    loadContent( infobean, infobit );
    loadContentAttributes( infobean, infobit );
    
  }
  
  /**
   * {@inheritDoc}
   */
  public void save ( Jobmarket infobean, String name ) throws 
    InfobitException, InfobitSecurityException {
    
    // Resolves or creates the target through getOrCreate, then saves with no explicit author.
    save( infobean, 
        getOrCreate( name ) );
  }
  
  /**
   * {@inheritDoc}
   */
  public void save( Jobmarket infobean_, String name, String author )
    throws InfobitException, InfobitSecurityException {
    
    // Same as the save above, but the given author is passed to every version created.
    save (infobean_,
            getOrCreate (name), author );
  }

  
  /**
   * {@inheritDoc}
   */
  public void saveAsLastUser( Jobmarket infobean_, String name ) 
    throws InfobitException, InfobitSecurityException {
    
    saveAsLastUser( infobean_, 
        getOrCreate( name ) );
  }
   
  
  /**
   * {@inheritDoc}
   */
  public void saveAsLastUser( Jobmarket infobean, Infobit infobit ) throws 
    InfobitException, InfobitSecurityException {
    
    // Credits the new versions to the author of the current version, so an edit keeps the previous
    // author's name.
    Version actualVersion   = infobit.getActualVersion();
    if ( actualVersion != null ) {
      save ( infobean, infobit, actualVersion.getAuthor() );
    } else {
      // With no current version there is no author to reuse, so the author-less save runs.
      save ( infobean, infobit );
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public void save( Jobmarket infobean_, Infobit infobit_, String author )
    throws InfobitException, InfobitSecurityException {
    
    // saveContent must run before saveContentAttributes: it makes a new script version current,
    // and the attributes are then written onto that version's content. Swapped, they would land on
    // the old version, or fail on a never-saved infobit whose actual version is null.
    saveInfobitAttributes( infobean_, infobit_);
    saveContent( infobean_, infobit_, author );
    saveContentAttributes( infobean_, infobit_);
  }
  
  
  /**
   * {@inheritDoc}
   */
  public void save( Jobmarket infobean, Infobit infobit ) throws 
    InfobitException, InfobitSecurityException {
    
    // Same three steps and order as the author overload, with versions created without an author.
    saveInfobitAttributes( infobean, infobit);
    saveContent( infobean, infobit );
    saveContentAttributes( infobean, infobit);
  }
  
  
  /**
   * Loads the {@link Jobmarket}'s infobit's attributes
   * to the {@link Jobmarket}. 
   * 
   * @param infobean The {@link Jobmarket} to be filled with the
   *        {@link Infobit}'s attributes.
   * @param infobit The source {@link Infobit}.
   * @throws InfobitException If anything goes wrong.
   */
  public void loadInfobitAttributes( Jobmarket infobean, 
      Infobit infobit ) throws InfobitException, InfobitSecurityException {

    // load anything
    infobit.getAttributeMap();
  }
  
  
  /**
   * Saves the {@link Jobmarket} to an {@link Infobit}. 
   * 
   * @param infobean The {@link Jobmarket}.
   * @param infobit The target {@link Infobit}.
   * @throws InfobitException If anything goes wrong.
   */
  public void saveInfobitAttributes( Jobmarket infobean, 
      Infobit infobit ) throws InfobitException, InfobitSecurityException {
    
    // save the indexable flag
    getInfobitManager().setAttribute( infobit, "indexable", 
    	infobean.getIndexable() );
    
    // save the type
    getInfobitManager().setAttribute( infobit, "type", 
        infobean.getType() );
  }
  
  
  /**
   * Loads the {@link Jobmarket}'s content attributes
   * to the {@link Jobmarket}. 
   * 
   * @param infobean The {@link Jobmarket} to be filled with the
   *        {@link Infobit}'s attributes.
   * @param infobit The source {@link Infobit}.
   * @throws InfobitException If anything goes wrong.
   */
  public void loadContentAttributes( Jobmarket infobean, 
      Infobit infobit ) throws InfobitException, InfobitSecurityException {

    // load anything
    if ( infobit.getActualVersion() != null ) {
      // Missing keys give null for that field; a stored value that is not a String makes the cast
      // throw ClassCastException. Each key here must match the key saveContentAttributes writes.
      Map attributeMap        = infobit.getActualVersion().getContent().
          getAttributeMap();
      
      // deploy anything
      infobean.setTitle((String)attributeMap.get("title"));
      infobean.setPerson((String)attributeMap.get("person"));
      infobean.setJob((String)attributeMap.get("job"));
      infobean.setTime((String)attributeMap.get("time"));
      infobean.setContract((String)attributeMap.get("contract"));
      infobean.setBranche( (String)attributeMap.get("branche"));

      infobean.setCompany( (String)attributeMap.get("company"));
      infobean.setCompany2( (String)attributeMap.get("company2"));
      infobean.setStreet( (String)attributeMap.get("street"));
      infobean.setNumber( (String)attributeMap.get("number"));
      infobean.setZip( (String)attributeMap.get("zip"));
      infobean.setCity( (String)attributeMap.get("city"));
      infobean.setPhone( (String)attributeMap.get("phone"));
      infobean.setFax( (String)attributeMap.get("fax"));
      infobean.setMail( (String)attributeMap.get("mail"));
      infobean.setWeb( (String)attributeMap.get("web"));
    }
  }
  
  
  
  /**
   * Saves the {@link Jobmarket} to an {@link Infobit}. 
   * 
   * @param infobean The {@link Jobmarket}.
   * @param infobit The target {@link Infobit}.
   * @throws InfobitException If anything goes wrong.
   */
  public void saveContentAttributes( Jobmarket infobean, 
      Infobit infobit ) throws InfobitException, InfobitSecurityException {
    
 // save anything
    getInfobitManager().setAttribute( 
    		infobit.getActualVersion().getContent(), 
    		"title", 
    		infobean.getTitle() );
 // save anything
    getInfobitManager().setAttribute( 
    		infobit.getActualVersion().getContent(), 
    		"person", 
    		infobean.getPerson() );
 // save anything
    getInfobitManager().setAttribute( 
    		infobit.getActualVersion().getContent(), 
    		"job", 
    		infobean.getJob() );
 // save anything
    getInfobitManager().setAttribute( 
    		infobit.getActualVersion().getContent(), 
    		"time", 
    		infobean.getTime() );
 // save anything
    getInfobitManager().setAttribute( 
    		infobit.getActualVersion().getContent(), 
    		"contract", 
    		infobean.getContract() );
    
    // Each value is taken from the bean as is, including null, and the key has to equal the one
    // loadContentAttributes reads back.
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "branche", 
        infobean.getBranche() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "company", 
        infobean.getCompany() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "company2", 
        infobean.getCompany2() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "street", 
        infobean.getStreet() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "number", 
        infobean.getNumber() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "zip", 
        infobean.getZip() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "city", 
        infobean.getCity() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "phone", 
        infobean.getPhone() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "fax", 
        infobean.getFax() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "mail", 
        infobean.getMail() );
    
    getInfobitManager().setAttribute( 
        infobit.getActualVersion().getContent(), 
        "web", 
        infobean.getWeb() );
  }
  
  

  
  /**
   * Loads the {@link Jobmarket}'s content from the
   * provided {@link Infobit}.
   * 
   * @param infobean The {@link Jobmarket} to be filled with the
   *        {@link Infobit}'s content.
   * @param infobit The source {@link Infobit}.
   * @throws InfobitException If anything goes wrong.
   */
  public void loadContent( Jobmarket infobean, Infobit infobit ) 
    throws InfobitException, 
    InfobitSecurityException {

    // Links exist only on Script content; for any other content, or none, profile, icon and
    // description are left untouched.
    if ( infobit.getActualVersion() != null && 
        ( infobit.getActualVersion().getContent() instanceof Script ) ) {
      Map infobits            = ((Script) infobit.getActualVersion().getContent()).
        getLinks();
      Infobit work            = null;
      Content content         = null;
      work                    = (Infobit)infobits.get( "profile" );
      // The profile text is read only when the linked infobit has a current version whose content
      // is primitive; otherwise, including a missing link, the profile is reset to null.
      if( work != null && work.getActualVersion() != null
          && ( work.getActualVersion().getContent() instanceof
              PrimitiveContent ) ) {
        infobean.setProfile( getInfobitManager().getString(
            (PrimitiveContent) work.getActualVersion().getContent() ) );
      } else {
        infobean.setProfile( null );
      }
       // The icon is passed through as the linked infobit with no content check, so it is null
       // when the link is absent.
       work                    = (Infobit)infobits.get( "icon" );
       infobean.setIcon( work );
      work                    = (Infobit)infobits.get( "description" );
      // Same check as the profile: no link, no version or non-primitive content leaves the
      // description null.
      if( work != null && work.getActualVersion() != null
          && ( work.getActualVersion().getContent() instanceof
              PrimitiveContent ) ) {
        infobean.setDescription( getInfobitManager().getString(
            (PrimitiveContent) work.getActualVersion().getContent() ) );
      } else {
        infobean.setDescription( null );
      }

      
    }
  }
  

  
  /**
   * Saves the {@link Jobmarket} to an {@link Infobit}. 
   * 
   * @param infobean The {@link Jobmarket}.
   * @param infobit The target {@link Infobit}.
   * @throws InfobitException If anything goes wrong.
   */
  public void saveContent( Jobmarket infobean, Infobit infobit ) 
    throws InfobitException, InfobitSecurityException {
    
    // Links, keywords and shortcuts from the previous script are carried over so that saving does
    // not drop them.
    Version version = null;
    Infobit work            = null;
    
    Map links               = null;
    Set keywords            = null;
    Set shortcuts           = null;
    if ( infobit.getActualVersion() != null && 
        ( infobit.getActualVersion().getContent() instanceof Script ) ) {
      // Links are copied into a new map so the put calls below never change the old script's map;
      // keywords and shortcuts are reused directly, and the casts assume the Script content also
      // implements Keyworded and Shortcuted.
      links                   = new HashMap( ((Script) infobit.getActualVersion().getContent()).
          getLinks() );
      keywords                = ((Keyworded) infobit.getActualVersion().getContent()).
        getKeywords();
      shortcuts               = ((Shortcuted) infobit.getActualVersion().getContent()).
        getShortcuts();
    } else {
      // With no previous script, the new script starts with no links, keywords or shortcuts.
      links                   = new HashMap();
      keywords                = Collections.EMPTY_SET;
      shortcuts               = Collections.EMPTY_SET;
    }
    // save the changes to the content
    work                    = (Infobit)links.get( "profile" );
    if ( work == null ) {
      // A missing profile child is created from the parent's name, for example "x" becomes
      // "x.profile", and it gets the parent's ACL.
      work                    = getOrCreate( infobit.getName() + ".profile", infobit.getAcl() );
      links.put( "profile", work );
    }
    
    // Each save adds a new version to the child; text is written only when the profile is
    // non-null, so a null profile still gives a new, empty version.
    version                 = getInfobitManager().createVersion( work, "" );
    if ( infobean.getProfile() != null ) {
      getInfobitManager().createText( version, infobean.getProfile(), 
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    // Making the new version current is what loadContent reads back on the next load.
    getInfobitManager().setActualVersion( work, version );
    
    work                    = (Infobit)links.get( "icon" );
    // Only ensures the icon child exists and is linked; no version or content is written to it in
    // this method.
    if ( work == null ) {
      work                    = getOrCreate( infobit.getName() + ".icon", infobit.getAcl() );
      links.put( "icon", work );
    }


    
    work                    = (Infobit)links.get( "description" );
    if ( work == null ) {
      work                    = getOrCreate( infobit.getName() + ".description", infobit.getAcl() );
      links.put( "description", work );
    }
    
    // Same versioning as the profile: a new version every save, with text only when the
    // description is non-null.
    version                 = getInfobitManager().createVersion( work, "" );
    if ( infobean.getDescription() != null ) {
      getInfobitManager().createText( version, infobean.getDescription(), 
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );

    
    // save the SCRIPT itself
    version                 = getInfobitManager().createVersion( infobit, "" );
    // Builds the new script from the merged links and the carried-over keywords and shortcuts, so
    // all three children stay reachable from the parent.
    getInfobitManager().createScript( version, null, links, keywords, new HashMap(), 
        shortcuts );
    // Must come last: the children are already updated, and saveContentAttributes then writes onto
    // this new current version.
    getInfobitManager().setActualVersion( infobit, version );

  }
  
  /**
   * Saves the {@link Jobmarket} to an {@link Infobit}. 
   * 
   * @param infobean The {@link Jobmarket}.
   * @param infobit The target {@link Infobit}.
   * @param author The author of the modifications.
   * @throws InfobitException If anything goes wrong.
   */
  public void saveContent( Jobmarket infobean, Infobit infobit, String author ) 
    throws InfobitException, InfobitSecurityException {
    
    Version version = null;
    Infobit work            = null;
    
    Map links               = null;
    Set keywords            = null;
    Set shortcuts           = null;
    // Mirrors the author-less saveContent step for step; the only difference is that each
    // createVersion call, for both children and the script, carries the author.
    if ( infobit.getActualVersion() != null && 
        ( infobit.getActualVersion().getContent() instanceof Script ) ) {
      links                   = new HashMap( ((Script) infobit.getActualVersion().getContent()).
          getLinks() );
      keywords                = ((Keyworded) infobit.getActualVersion().getContent()).
        getKeywords();
      shortcuts               = ((Shortcuted) infobit.getActualVersion().getContent()).
        getShortcuts();
    } else {
      links                   = new HashMap();
      keywords                = Collections.EMPTY_SET;
      shortcuts               = Collections.EMPTY_SET;
    }
    // save the changes to the content
    work                    = (Infobit)links.get( "profile" );
    if ( work == null ) {
      work                    = getOrCreate( infobit.getName() + ".profile", infobit.getAcl() );
      links.put( "profile", work );
    }
    
    // The author is recorded on the child's new version, and again on the parent script version
    // below.
    version                 = getInfobitManager().createVersion( work, "", author );
    if ( infobean.getProfile() != null ) {
      getInfobitManager().createText( version, infobean.getProfile(), 
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );


    work                    = (Infobit)links.get( "icon" );
    if ( work == null ) {
      work                    = getOrCreate( infobit.getName() + ".icon", infobit.getAcl() );
      links.put( "icon", work );
    }

    
    work                    = (Infobit)links.get( "description" );
    if ( work == null ) {
      work                    = getOrCreate( infobit.getName() + ".description", infobit.getAcl() );
      links.put( "description", work );
    }
    
    version                 = getInfobitManager().createVersion( work, "", author );
    if ( infobean.getDescription() != null ) {
      getInfobitManager().createText( version, infobean.getDescription(), 
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );

    // save the SCRIPT itself
    version                 = getInfobitManager().createVersion( infobit, "", author );
    getInfobitManager().createScript( version, null, links, keywords, new HashMap(), 
        shortcuts );
    getInfobitManager().setActualVersion( infobit, version );

  }
}
