/*
 * Maps a Course bean to and from a course infobit in the infobit store, using the manager and ACL
 * handed to the inherited factory. Loading reads three attributes of the infobit itself, then
 * follows the links of its current Script content to child infobits for description, suppositions,
 * didactical context, title and three sequences, then reads four attributes of that content.
 * Saving runs in the same three stages but writes: missing children are created and linked, each
 * text child gets a new version, and the course gets a new Script version holding the links. The
 * content-attribute stage must come after the content stage, because it writes onto whatever
 * version the course currently has.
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
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CourseFactory extends AbstractInfobeanFactory
{

  /**
   * Passed to the superclass constructor as this factory's default ACL name; the child infobits
   * that saveContent creates take the parent's own ACL from infobit.getAcl() instead.
   */
  public static final String DEFAULT_ACL = "course_acl";


  public CourseFactory( InfobitManager infobitManager,
                        AclManager aclManager )
  {
    super( infobitManager, aclManager, DEFAULT_ACL );
  }


  /**
   * Type name reported by this factory; saveInfobitAttributes writes the "type" attribute from
   * bean.getType(), not from this method.
   */
  @Override
  public String getInfobitType()
  {
    return "course";
  }


  @Override
  public String getNamePrefix()
  {
    return "COURSE";
  }


  /**
   * Loads a data bean and returns it.
   * 
   * @param name
   *          Name of the data bean's underlying infobit.
   * @return A data bean
   * @throws InfobitException
   * @throws InfobitSecurityException
   */
  public Course load( String name )
    throws InfobitException, InfobitSecurityException
  {
    // Looks the name up through the infobit manager, then delegates to load(Infobit), which fills
    // a freshly made Course.
    return load( getInfobitManager().getInfobit( name ) );
  }


  /**
   * Loads a data bean.
   * 
   * @param name
   *          Name of the data bean's underlying infobit.
   * @throws InfobitException
   * @throws InfobitSecurityException
   */
  public void load( Course bean, String name )
    throws InfobitException, InfobitSecurityException
  {
    // Fills an existing bean in place. Because loadContent and loadContentAttributes do nothing
    // when the infobit has no version or no Script content, values from an earlier load survive in
    // a reused bean.
    load( bean, getInfobitManager().getInfobit( name ) );
  }


  /**
   * Loads a data bean and returns it.
   * 
   * @param infobit
   *          Data bean's underlying infobit.
   * @return A data bean
   * @throws InfobitException
   * @throws InfobitSecurityException
   */
  public Course load( Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    Course bean = new Course();
    load( bean, infobit );
    return bean;
  }


  /**
   * Loads a data bean.
   * 
   * @param bean
   *          The data bean to be filled. Must not be null.
   * @param infobit
   *          Data bean's underlying infobit.
   * @throws InfobitException
   * @throws InfobitSecurityException
   */
  public void load( Course bean, Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    // Each of the three steps reads the infobit on its own, so none depends on another's result;
    // their order only decides which setter runs first.
    loadInfobitAttributes( bean, infobit );
    loadContent( bean, infobit );
    loadContentAttributes( bean, infobit );
  }


  public void save( Course bean, String name )
    throws InfobitException, InfobitSecurityException
  {
    // Unlike load, which only looks the name up, both save-by-name overloads go through
    // getOrCreate, so they also work for a name that has no infobit yet.
    save( bean, getOrCreate( name ) );
  }

  public void save( Course bean, String name, String author )
    throws InfobitException, InfobitSecurityException
  {
    save( bean, getOrCreate( name ), author );
  }

  /**
   * Take the last version author as new version author.
   */
  public void saveAsLastUser( Course bean, String name )
    throws InfobitException, InfobitSecurityException
  {
    saveAsLastUser( bean, getOrCreate( name ) );
  }

  /**
   * Saves while keeping the author stored on the course's current version, so an edit made on
   * someone's behalf doesn't change the recorded author.
   */
  public void saveAsLastUser( Course bean, Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    Version actVersion = infobit.getActualVersion();
    if ( actVersion != null )
    {
        // This author is passed to every createVersion that saveContent makes, on the four text
        // children and on the course itself.
        save( bean, infobit, actVersion.getAuthor() );
    }
    else
    {
        // With no current version there is no previous author to copy, so the save without an
        // author is used.
        save( bean, infobit );
    }
  }

  public void save( Course bean, Infobit infobit, String author )
    throws InfobitException, InfobitSecurityException
  {
    // saveContentAttributes reads getActualVersion() with no null check, so it relies on
    // saveContent having just given the course a new actual version; swapping these two calls
    // would write onto the previous content, or fail on an infobit that has no version yet.
    saveInfobitAttributes( bean, infobit );
    saveContent( bean, infobit, author );
    saveContentAttributes( bean, infobit );
  }

  public void save( Course bean, Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    saveInfobitAttributes( bean, infobit );
    saveContent( bean, infobit );
    saveContentAttributes( bean, infobit );
  }


  public void loadInfobitAttributes( Course bean,
                                     Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    Map attributes = infobit.getAttributeMap();
    // Raw attribute values are cast to String. A key absent from the map leaves the matching bean
    // field null.
    bean.setStatus( (String)attributes.get( "status" ) );
    bean.setStructurepath( (String)attributes.get( "structurepath" ) );
    bean.setLanguage( (String)attributes.get( "language" ) );
  }


  public void saveInfobitAttributes( Course bean,
                                     Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    getInfobitManager()
                     .setAttribute( infobit, "status", bean.getStatus() );
    // The "type" attribute is written here, but loadInfobitAttributes doesn't read it back, so
    // load never sets the bean's type.
    getInfobitManager().setAttribute( infobit, "type", bean.getType() );
    getInfobitManager()
                     .setAttribute( infobit,
                                    "structurepath",
                                    bean.getStructurepath() );
    getInfobitManager()
                     .setAttribute( infobit,
                                    "language",
                                    bean.getLanguage() );
  }


  public void loadContentAttributes( Course bean,
                                     Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    // Unlike the save side, this is guarded. With no version, price, commendedPartTime, country
    // and author keep whatever the bean already held.
    if ( infobit.getActualVersion() != null )
    {
      Map attributes = infobit.getActualVersion()
                              .getContent()
                              .getAttributeMap();
      bean.setPrice( (String)attributes.get( "price" ) );
      bean.setCommendedPartTime( (String)attributes.get( "commendedPartTime" ) );
      bean.setCountry( (String)attributes.get( "country" ) );
      bean.setAuthor( (String)attributes.get( "author" ) );
    }
  }


  public void saveContentAttributes( Course bean,
                                     Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    // Each of the four writes fetches the actual version again. Called from save, this is the
    // Script version saveContent created moments before, so the attributes land on the new
    // content.
    getInfobitManager()
                     .setAttribute( infobit.getActualVersion()
                                           .getContent(),
                                    "price",
                                    bean.getPrice() );
    getInfobitManager()
                     .setAttribute( infobit.getActualVersion()
                                           .getContent(),
                                    "commendedPartTime",
                                    bean.getCommendedPartTime() );
    getInfobitManager()
                     .setAttribute( infobit.getActualVersion()
                                           .getContent(),
                                    "country",
                                    bean.getCountry() );
    getInfobitManager()
                     .setAttribute( infobit.getActualVersion()
                                           .getContent(),
                                    "author",
                                    bean.getAuthor() );
  }


  public void loadContent( Course bean, Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    // Only Script content carries the named links. For any other content, or for no version, the
    // method returns without touching the bean.
    if ( infobit.getActualVersion() != null
         && infobit.getActualVersion().getContent() instanceof Script )
    {
      // The keys are the fixed part names that saveContent puts into the links map, each mapped to
      // its child Infobit.
      Map links = ( (Script)infobit.getActualVersion().getContent() ).getLinks();
      Infobit work = null;
      Content content = null;
      work = (Infobit)links.get( "description" );
      // A text part is read only when the child exists, has a current version and that version
      // holds PrimitiveContent. A missing link, a child without a version, or other content all
      // set null.
      if ( work != null
           && work.getActualVersion() != null
           && work.getActualVersion().getContent() instanceof PrimitiveContent )
      {
        bean.setDescription( getInfobitManager().getString( (PrimitiveContent)work.getActualVersion()
                                                                                  .getContent() ) );
      }
      else
        bean.setDescription( null );
      work = (Infobit)links.get( "suppositions" );
      if ( work != null
           && work.getActualVersion() != null
           && work.getActualVersion().getContent() instanceof PrimitiveContent )
      {
        bean.setSuppositions( getInfobitManager().getString( (PrimitiveContent)work.getActualVersion()
                                                                                   .getContent() ) );
      }
      else
        bean.setSuppositions( null );
      work = (Infobit)links.get( "didacticalContext" );
      if ( work != null
           && work.getActualVersion() != null
           && work.getActualVersion().getContent() instanceof PrimitiveContent )
      {
        bean.setDidacticalContext( getInfobitManager().getString( (PrimitiveContent)work.getActualVersion()
                                                                                        .getContent() ) );
      }
      else
        bean.setDidacticalContext( null );
      work = (Infobit)links.get( "controlUnits" );
      if ( work != null
           && work.getActualVersion() != null
           && work.getActualVersion().getContent() instanceof Sequence )
      {
        // The Sequence's elements are copied into a new ArrayList, so the bean's list is a
        // separate collection. A missing or non-Sequence part gives an empty list, never null.
        bean.setControlUnits( new ArrayList( ( (Sequence)work.getActualVersion()
                                                             .getContent() ).getElements() ) );
      }
      else
        bean.setControlUnits( new ArrayList() );
      work = (Infobit)links.get( "controlUnits" );
      // The child infobit is stored even when its content wasn't a Sequence, and it is null when
      // the link is absent.
      bean.setControlUnitsInfobit( work );
      work = (Infobit)links.get( "learningUnits" );
      if ( work != null
           && work.getActualVersion() != null
           && work.getActualVersion().getContent() instanceof Sequence )
      {
        bean.setLearningUnits( new ArrayList( ( (Sequence)work.getActualVersion()
                                                              .getContent() ).getElements() ) );
      }
      else
        bean.setLearningUnits( new ArrayList() );
      work = (Infobit)links.get( "learningUnits" );
      bean.setLearningUnitsInfobit( work );
      work = (Infobit)links.get( "topics" );
      if ( work != null
           && work.getActualVersion() != null
           && work.getActualVersion().getContent() instanceof Sequence )
      {
        bean.setTopics( new ArrayList( ( (Sequence)work.getActualVersion()
                                                       .getContent() ).getElements() ) );
      }
      else
        bean.setTopics( new ArrayList() );
      work = (Infobit)links.get( "topics" );
      bean.setTopicsInfobit( work );
      work = (Infobit)links.get( "title" );
      if ( work != null
           && work.getActualVersion() != null
           && work.getActualVersion().getContent() instanceof PrimitiveContent )
      {
        // The title is read like the other text parts, although saveContent tags this child
        // "caption" rather than "text".
        bean.setTitle( getInfobitManager().getString( (PrimitiveContent)work.getActualVersion()
                                                                            .getContent() ) );
      }
      else
        bean.setTitle( null );
    }
  }


  /**
   * Writes the bean's four texts as new versions of their child infobits and then gives the course
   * a new Script version that links all seven children. Example: for a course named c1 with no
   * content yet, it creates c1.description, c1.suppositions, c1.didacticalContext,
   * c1.controlUnits, c1.learningUnits, c1.topics and c1.title, and links each under its short
   * name.
   */
  public void saveContent( Course bean, Infobit infobit )
    throws InfobitException, InfobitSecurityException
  {
    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;
    if ( infobit.getActualVersion() != null
         && infobit.getActualVersion().getContent() instanceof Script )
    {
      // The links are copied into a new HashMap, so the puts below don't touch the old script's
      // map. Keywords and shortcuts are carried over into the new script unchanged.
      links = new HashMap( ( (Script)infobit.getActualVersion().getContent() ).getLinks() );
      keywords = ( (Keyworded)infobit.getActualVersion().getContent() ).getKeywords();
      shortcuts = ( (Shortcuted)infobit.getActualVersion().getContent() ).getShortcuts();
    }
    else
    {
      // With no Script yet, every part starts missing, and each one is created below.
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }
    Infobit work = (Infobit)links.get( "description" );
    if ( work == null )
    {
      // A missing child is named by appending a suffix to the course's name, and it takes the
      // course's ACL, so its access follows the parent's.
      work = getOrCreate( infobit.getName() + ".description", infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "description", work );
    }
    // A new version with an empty comment is added on every save, whether or not the text changed.
    version = getInfobitManager().createVersion( work, "" );
    // When the bean's text is null, no text is put into the new version, but that empty version is
    // still made actual below.
    if ( bean.getDescription() != null )
      getInfobitManager().createText( version,
                                      bean.getDescription(),
                                      Collections.EMPTY_SET,
                                      Collections.EMPTY_MAP,
                                      Collections.EMPTY_SET );
    getInfobitManager().setActualVersion( work, version );
    work = (Infobit)links.get( "suppositions" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".suppositions",
                          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "suppositions", work );
    }
    version = getInfobitManager().createVersion( work, "" );
    if ( bean.getSuppositions() != null )
      getInfobitManager().createText( version,
                                      bean.getSuppositions(),
                                      Collections.EMPTY_SET,
                                      Collections.EMPTY_MAP,
                                      Collections.EMPTY_SET );
    getInfobitManager().setActualVersion( work, version );
    work = (Infobit)links.get( "didacticalContext" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".didacticalContext",
                          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "didacticalContext", work );
    }
    version = getInfobitManager().createVersion( work, "" );
    if ( bean.getDidacticalContext() != null )
      getInfobitManager()
                       .createText( version,
                                    bean.getDidacticalContext(),
                                    Collections.EMPTY_SET,
                                    Collections.EMPTY_MAP,
                                    Collections.EMPTY_SET );
    getInfobitManager().setActualVersion( work, version );
    // The three sequence parts are only made to exist and be linked. The bean's controlUnits,
    // learningUnits and topics lists aren't written here, and these children get no new version.
    work = (Infobit)links.get( "controlUnits" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".controlUnits", infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "controlUnits", work );
    }
    work = (Infobit)links.get( "learningUnits" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".learningUnits", infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "learningUnits", work );
    }
    work = (Infobit)links.get( "topics" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".topics", infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "topics", work );
    }
    work = (Infobit)links.get( "title" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
      // The title child is typed "caption", while the other text children are typed "text".
      getInfobitManager().setAttribute( work, "type", "caption" );
      links.put( "title", work );
    }
    version = getInfobitManager().createVersion( work, "" );
    if ( bean.getTitle() != null )
      getInfobitManager()
                       .createText( version,
                                    bean.getTitle(),
                                    Collections.EMPTY_SET,
                                    Collections.EMPTY_MAP,
                                    Collections.EMPTY_SET );
    getInfobitManager().setActualVersion( work, version );
    // The course's own version is created last, after every child exists, so the links map passed
    // to createScript is complete. The first argument is null and the map argument is a fresh
    // empty HashMap.
    version = getInfobitManager().createVersion( infobit, "" );
    getInfobitManager().createScript( version,
                                      null,
                                      links,
                                      keywords,
                                      new HashMap(),
                                      shortcuts );
    getInfobitManager().setActualVersion( infobit, version );
  }


  /**
   * Takes the same steps as saveContent(Course, Infobit). The only difference is that each
   * createVersion call, on the four text children and on the course, passes author; the sequence
   * children get no version and so no author.
   */
  public void saveContent( Course bean,
                           Infobit infobit,
                           String author )
    throws InfobitException, InfobitSecurityException
  {
    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;
    if ( infobit.getActualVersion() != null
         && infobit.getActualVersion().getContent() instanceof Script )
    {
      links = new HashMap( ( (Script)infobit.getActualVersion().getContent() ).getLinks() );
      keywords = ( (Keyworded)infobit.getActualVersion().getContent() ).getKeywords();
      shortcuts = ( (Shortcuted)infobit.getActualVersion().getContent() ).getShortcuts();
    }
    else
    {
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }
    Infobit work = (Infobit)links.get( "description" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".description", infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "description", work );
    }
    version = getInfobitManager().createVersion( work, "", author );
    if ( bean.getDescription() != null )
      getInfobitManager().createText( version,
                                      bean.getDescription(),
                                      Collections.EMPTY_SET,
                                      Collections.EMPTY_MAP,
                                      Collections.EMPTY_SET );
    getInfobitManager().setActualVersion( work, version );
    work = (Infobit)links.get( "suppositions" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".suppositions",
                          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "suppositions", work );
    }
    version = getInfobitManager().createVersion( work, "", author );
    if ( bean.getSuppositions() != null )
      getInfobitManager().createText( version,
                                      bean.getSuppositions(),
                                      Collections.EMPTY_SET,
                                      Collections.EMPTY_MAP,
                                      Collections.EMPTY_SET );
    getInfobitManager().setActualVersion( work, version );
    work = (Infobit)links.get( "didacticalContext" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".didacticalContext",
                          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "didacticalContext", work );
    }
    version = getInfobitManager().createVersion( work, "", author );
    if ( bean.getDidacticalContext() != null )
      getInfobitManager()
                       .createText( version,
                                    bean.getDidacticalContext(),
                                    Collections.EMPTY_SET,
                                    Collections.EMPTY_MAP,
                                    Collections.EMPTY_SET );
    getInfobitManager().setActualVersion( work, version );
    work = (Infobit)links.get( "controlUnits" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".controlUnits", infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "controlUnits", work );
    }
    work = (Infobit)links.get( "learningUnits" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".learningUnits", infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "learningUnits", work );
    }
    work = (Infobit)links.get( "topics" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".topics", infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "topics", work );
    }
    work = (Infobit)links.get( "title" );
    if ( work == null )
    {
      work = getOrCreate( infobit.getName() + ".title", infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "caption" );
      links.put( "title", work );
    }
    version = getInfobitManager().createVersion( work, "", author );
    if ( bean.getTitle() != null )
      getInfobitManager()
                       .createText( version,
                                    bean.getTitle(),
                                    Collections.EMPTY_SET,
                                    Collections.EMPTY_MAP,
                                    Collections.EMPTY_SET );
    getInfobitManager().setActualVersion( work, version );
    // The course's new version also carries the given author, which is what saveAsLastUser later
    // reads back from getActualVersion().getAuthor().
    version = getInfobitManager().createVersion( infobit, "", author );
    getInfobitManager().createScript( version,
                                      null,
                                      links,
                                      keywords,
                                      new HashMap(),
                                      shortcuts );
    getInfobitManager().setActualVersion( infobit, version );
  }
}
