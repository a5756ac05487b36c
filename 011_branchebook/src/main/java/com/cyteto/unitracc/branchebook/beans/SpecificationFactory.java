/*
 * Maps a Specification bean to and from an infobit whose actual version holds Script content
 * linking child infobits under the keys "document", "title" and "description". Loading reads the
 * bean's document, title and description from those links, and the name-based overloads look the
 * infobit up through the manager. Saving writes the "indexable" attribute, makes sure all three
 * links exist by creating missing children, writes fresh title and description versions, and then
 * gives the parent a new Script version built from the updated links. The children are written
 * before the parent script, so the script's links point at children that already exist.
 */
package com.cyteto.unitracc.branchebook.beans;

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

public class SpecificationFactory extends AbstractInfobeanFactory
{
  public static final String DEFAULT_ACL = "branchebook_acl";

  public SpecificationFactory ( InfobitManager infobitManager, AclManager aclManager )
  {
    super ( infobitManager, aclManager, DEFAULT_ACL );
  }

  public String getInfobitType()
  {
    return "branchebook_spec";
  }

  public String getNamePrefix()
  {
    return "BRANCHEBOOK_SPEC";
  }

  public Specification load ( String name ) throws InfobitException, InfobitSecurityException
  {
    return load ( getInfobitManager().getInfobit ( name ) );
  }

  public void load ( Specification infobean, String name ) throws InfobitException, InfobitSecurityException
  {
    load ( infobean, getInfobitManager().getInfobit ( name ) );
  }

  /**
   * Starts from a new Specification, so when the infobit has no actual version or its content is
   * not a Script, the bean keeps its constructor defaults.
   */
  public Specification load ( Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    Specification infobean = new Specification();
    load ( infobean, infobit );
    return infobean;
  }

  /**
   * Runs three steps in a fixed order: infobit attributes, then linked content, then content
   * attributes.
   */
  public void load ( Specification infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    loadInfobitAttributes ( infobean, infobit );        // holds the indexable-status
    loadContent ( infobean, infobit );                  // holds all naming informations and title and description
    loadContentAttributes ( infobean, infobit );
  }

  /**
   * Unlike load, which uses getInfobit, the name-based saves resolve their target through
   * getOrCreate.
   */
  public void save ( Specification infobean, String name ) throws InfobitException, InfobitSecurityException
  {
    save ( infobean, getOrCreate ( name ) );
  }

  public void save ( Specification infobean, String name, String author ) throws InfobitException, InfobitSecurityException
  {
    save ( infobean, getOrCreate ( name ), author );
  }

  public void saveAsLastUser ( Specification infobean, String name ) throws InfobitException, InfobitSecurityException
  {
    saveAsLastUser ( infobean, getOrCreate ( name ) );
  }

  /**
   * Passes on the author of the current actual version, so the new versions are attributed to that
   * author rather than the caller. With no actual version, it falls back to the save overload that
   * takes no author.
   */
  public void saveAsLastUser ( Specification infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    Version actVersion = infobit.getActualVersion();
    if  (actVersion != null)
    {
      save ( infobean, infobit, actVersion.getAuthor() );
    }
    else
    {
      save ( infobean, infobit );
    }
  }

  /**
   * Does the same as the two-argument save, except that the author is passed to every version
   * created in saveContent.
   */
  public void save ( Specification infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException
  {
    saveInfobitAttributes ( infobean, infobit );        // holds the indexable-status
    saveContent ( infobean, infobit, author );                  // holds all naming informations and title and description
    saveContentAttributes ( infobean, infobit );
  }

  public void save ( Specification infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    saveInfobitAttributes ( infobean, infobit );        // holds the indexable-status
    saveContent ( infobean, infobit );                  // holds all naming informations and title and description
    saveContentAttributes ( infobean, infobit );
  }

  public void loadInfobitAttributes ( Specification infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    Map infobitMap = infobit.getAttributeMap();
  }

  public void saveInfobitAttributes ( Specification infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    // The indexable flag is stored as an attribute on the infobit itself, not in its versioned
    // content.
    getInfobitManager().setAttribute ( infobit, "indexable", infobean.getIndexable() );
  }

  public void loadContentAttributes ( Specification infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    Map contentAttributes = null;
    if (infobit.getActualVersion() != null)
    {
      contentAttributes = infobit.getActualVersion().getContent().getAttributeMap();
    }
  }

  public void saveContentAttributes ( Specification infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    // void at this place. This infobean holds no Attributes for the content
  }

  public void loadContent ( Specification infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    if (infobit.getActualVersion() != null)
    {
      // When the content is not a Script, nothing is set, so document, title and description all
      // keep their previous values.
      if (infobit.getActualVersion().getContent() instanceof Script)
      {
        Map infobits = ((Script) infobit.getActualVersion().getContent()).getLinks();
        Infobit work = null;
        Content content = null;
        work = (Infobit) infobits.get ( "document" );
        // The document is kept as the linked infobit itself, not read as text, and becomes null
        // when no "document" link exists.
        infobean.setDocument ( work );

        work = (Infobit) infobits.get ( "title" );
        // A title is read only when the link exists, has an actual version and that version holds
        // PrimitiveContent; in every other case the title is reset to null.
        if  ((work != null) && (work.getActualVersion() != null) && (work.getActualVersion().getContent() instanceof PrimitiveContent))
        {
          infobean.setTitle ( getInfobitManager().getString ( (PrimitiveContent) work.getActualVersion().getContent() ) );
        }
        else
        {
          infobean.setTitle ( null );
        }

        work = (Infobit) infobits.get ( "description" );
        if  ((work != null) && (work.getActualVersion() != null) && (work.getActualVersion().getContent() instanceof PrimitiveContent))
        {
          infobean.setDescription ( getInfobitManager().getString ( (PrimitiveContent) work.getActualVersion().getContent() ) );
        }
        else
        {
          infobean.setDescription ( null );
        }
      }
    }
  }

  public void saveContent ( Specification infobean, Infobit infobit ) throws InfobitException, InfobitSecurityException
  {
    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;
    if  ((infobit.getActualVersion() != null) && (infobit.getActualVersion().getContent() instanceof Script))
    {
      // The links are copied into a new map, so the entries added below do not change the map of
      // the existing script version.
      links = new HashMap ( ((Script) infobit.getActualVersion().getContent()).getLinks() );
      keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
      shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();
    }
    else
    {
      links = new HashMap();
      // With no previous Script, the new script starts with no keywords and no shortcuts;
      // otherwise the existing ones are carried over unchanged.
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }

    Infobit work;

    work = (Infobit) links.get ( "document" );
    if  (work == null)
    {
      // A missing child is named after the parent plus a suffix and gets the parent's ACL, e.g.
      // parent "X" yields "X.document". The "type" attribute is set only for newly linked
      // children, so existing children keep theirs.
      work = getOrCreate ( infobit.getName() + ".document", infobit.getAcl() );
      getInfobitManager().setAttribute ( work, "type", "document" );
      links.put ( "document", work );
    }

    work = (Infobit) links.get ( "title" );
    if  (work == null)
    {
      work = getOrCreate ( infobit.getName() + ".title", infobit.getAcl() );
      getInfobitManager().setAttribute ( work, "type", "caption" );
      links.put ( "title", work );
    }

    // A new title version is created on every save, even when the title is unchanged. When the
    // title is null, no text is created for it, yet the version still becomes the actual one.
    version = getInfobitManager().createVersion ( work, "" );

    if  (infobean.getTitle() != null)
    {
      getInfobitManager().createText ( version, infobean.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    // The new version is made actual on the child only after its text has been written.
    getInfobitManager().setActualVersion ( work, version );

    work = (Infobit) links.get ( "description" );
    if  (work == null)
    {
      work  = getOrCreate ( infobit.getName() + ".description", infobit.getAcl() );
      getInfobitManager().setAttribute ( work, "type", "text" );
      links.put ( "description", work );
    }

    // Handled the same way as the title: a fresh version on every save, with text only when the
    // description is non-null.
    version = getInfobitManager().createVersion ( work, "" );
    if  (infobean.getDescription() != null)
    {
      getInfobitManager().createText ( version, infobean.getDescription(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion ( work, version );

    // create the new content for infobit, dependent on links, keywords and shortcuts
    version = getInfobitManager().createVersion ( infobit, "" );
    // The links map now holds all three keys, because every missing one was added above. The
    // document child gets no new version here; only its link is kept.
    getInfobitManager().createScript ( version, null, links, keywords, new HashMap(), shortcuts );
    // The parent's new version becomes actual last, once the children it links to have their new
    // actual versions.
    getInfobitManager().setActualVersion ( infobit, version );
  }

  /**
   * Follows the same steps as the author-less saveContent but passes the author to every
   * createVersion call.
   */
  public void saveContent ( Specification infobean, Infobit infobit, String author ) throws InfobitException, InfobitSecurityException
  {
    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;
    if  ((infobit.getActualVersion() != null) && (infobit.getActualVersion().getContent() instanceof Script))
    {
      links = new HashMap ( ((Script) infobit.getActualVersion().getContent()).getLinks() );
      keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
      shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();
    }
    else
    {
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }

    Infobit work;

    work = (Infobit) links.get ( "document" );
    if  (work == null)
    {
      // As in saveContent without an author, newly created children get a "type" attribute here.
      work = getOrCreate ( infobit.getName() + ".document", infobit.getAcl() );
      getInfobitManager().setAttribute ( work, "type", "document" );
      links.put ( "document", work );
    }

    work = (Infobit) links.get ( "title" );
    if  (work == null)
    {
      work = getOrCreate ( infobit.getName() + ".title", infobit.getAcl() );
      getInfobitManager().setAttribute ( work, "type", "caption" );
      links.put ( "title", work );
    }

    // Title versions created here are attributed to the given author.
    version = getInfobitManager().createVersion ( work, "", author );

    if  (infobean.getTitle() != null)
    {
      getInfobitManager().createText ( version, infobean.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion ( work, version );

    work = (Infobit) links.get ( "description" );
    if  (work == null)
    {
      work  = getOrCreate ( infobit.getName() + ".description", infobit.getAcl() );
      getInfobitManager().setAttribute ( work, "type", "text" );
      links.put ( "description", work );
    }

    version = getInfobitManager().createVersion ( work, "", author );
    if  (infobean.getDescription() != null)
    {
      getInfobitManager().createText ( version, infobean.getDescription(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion ( work, version );

    // create the new content for infobit, dependent on links, keywords and shortcuts
    version = getInfobitManager().createVersion ( infobit, "", author );
    getInfobitManager().createScript ( version, null, links, keywords, new HashMap(), shortcuts );
    getInfobitManager().setActualVersion ( infobit, version );
  }
}
