/*
 * Maps a News bean to and from a small tree of infobits. The named parent infobit carries plain
 * attributes, and its actual version's content carries more attributes. When that content is a
 * Script, its named links point at child infobits for attachment, links, images, comments, title,
 * teaser and text. Loading reads attributes, then the linked children, then the content
 * attributes. Saving writes attributes, builds new child versions and a new parent script, and
 * only then writes the content attributes onto that new script. The name-based overloads first
 * resolve or create the infobit through the manager.
 */
package com.cyteto.unitracc.news.beans;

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

public class NewsFactory
    extends AbstractInfobeanFactory {

  /**
   * ACL name handed to the base factory in the constructor; saveContent gives newly created
   * children their parent's ACL instead.
   */
  public final static String DEFAULT_ACL = "news_acl";


  public NewsFactory( InfobitManager infobitManager,
                      AclManager aclManager ) {
    super( infobitManager, aclManager, DEFAULT_ACL );
  }


  /**
   * Reported to the base factory as the infobit type this factory handles.
   */
  @Override
  public String getInfobitType() {
    return "news";
  }


  /**
   * Reported to the base factory as the name prefix for infobits of this kind.
   */
  @Override
  public String getNamePrefix() {
    return "NEWS";
  }


  /**
   * Looks the infobit up by name through the manager and delegates to the Infobit overload, which
   * builds a fresh bean.
   */
  public News load( String name )
      throws InfobitException, InfobitSecurityException {
    return load( getInfobitManager().getInfobit( name ) );
  }


  public void load( News infobean, String name )
      throws InfobitException, InfobitSecurityException {
    load( infobean, getInfobitManager().getInfobit( name ) );
  }


  /**
   * Creates an empty bean and fills it through the three-step load, so every field comes from the
   * infobit or stays at the bean's defaults.
   */
  public News load( Infobit infobit )
      throws InfobitException, InfobitSecurityException {
    News infobean = new News();
    load( infobean, infobit );
    return infobean;
  }


  /**
   * The three steps are independent readers. loadContent and loadContentAttributes leave bean
   * fields untouched when the infobit has no actual version.
   */
  public void load( News infobean, Infobit infobit )
      throws InfobitException, InfobitSecurityException {
    loadInfobitAttributes( infobean, infobit );
    loadContent( infobean, infobit );
    loadContentAttributes( infobean, infobit );
  }


  /**
   * getOrCreate comes from the base factory and supplies the named infobit, creating it if it is
   * absent. The save then runs without an explicit author.
   */
  public void save( News infobean, String name )
      throws InfobitException, InfobitSecurityException {
    save( infobean, getOrCreate( name ) );
  }


  public void save( News infobean, String name, String author )
      throws InfobitException, InfobitSecurityException {
    save( infobean, getOrCreate( name ), author );
  }


  public void saveAsLastUser( News infobean, String name )
      throws InfobitException, InfobitSecurityException {
    saveAsLastUser( infobean, getOrCreate( name ) );
  }


  /**
   * Reuses the author of the current actual version so the new parent and child versions are
   * attributed to whoever saved last. With no version yet there is no author to reuse, so it falls
   * back to the author-less save.
   */
  public void saveAsLastUser( News infobean, Infobit infobit )
      throws InfobitException, InfobitSecurityException {
    Version actVersion = infobit.getActualVersion();
    if ( actVersion != null ) {
      save( infobean, infobit, actVersion.getAuthor() );
    } else {
      save( infobean, infobit );
    }
  }


  /**
   * The author reaches only saveContent, where each createVersion call receives it. Attribute
   * writes carry no author.
   */
  public void save( News infobean, Infobit infobit, String author )
      throws InfobitException, InfobitSecurityException {
    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit, author );
    saveContentAttributes( infobean, infobit );
  }


  public void save( News infobean, Infobit infobit )
      throws InfobitException, InfobitSecurityException {
    saveInfobitAttributes( infobean, infobit );
    saveContent( infobean, infobit );
    saveContentAttributes( infobean, infobit );
  }


  /**
   * Missing keys give null, so absent attributes clear the bean's fields. A stored value that is
   * not a String would fail the cast with ClassCastException. The type attribute written by
   * saveInfobitAttributes is not read back here.
   */
  public void loadInfobitAttributes( News infobean, Infobit infobit )
      throws InfobitException, InfobitSecurityException {
    Map attributes = infobit.getAttributeMap();

    infobean.setStructurepath( (String)attributes.get( "structurepath" ) );
    infobean.setAccountId( (String)attributes.get( "accountId" ) );
    infobean.setLanguage( (String)attributes.get( "language" ) );
    infobean.setStatus( (String)attributes.get( "status" ) );
    infobean.setCreationDate( (String)attributes.get( "creationDate" ) );
    infobean.setDescription( (String)attributes.get( "description" ) );
  }


  /**
   * Writes all seven attributes unconditionally, including null bean values, so the infobit
   * mirrors the bean rather than merging with it.
   */
  public void saveInfobitAttributes( News infobean, Infobit infobit )
      throws InfobitException, InfobitSecurityException {

    getInfobitManager().setAttribute( infobit, "structurepath",
                                      infobean.getStructurepath() );

    getInfobitManager().setAttribute( infobit, "accountId",
                                      infobean.getAccountId() );

    getInfobitManager().setAttribute( infobit, "language",
                                      infobean.getLanguage() );

    getInfobitManager().setAttribute( infobit, "status",
                                      infobean.getStatus() );

    getInfobitManager().setAttribute( infobit, "creationDate",
                                      infobean.getCreationDate() );

    getInfobitManager().setAttribute( infobit, "type",
                                      infobean.getType() );

    getInfobitManager().setAttribute( infobit, "description",
                                      infobean.getDescription() );
  }


  /**
   * Reads from the current actual version's content. With no actual version, the link and mail
   * fields and the other content fields keep whatever the bean already held.
   */
  public void loadContentAttributes( News infobean, Infobit infobit )
      throws InfobitException, InfobitSecurityException {

    if ( infobit.getActualVersion() != null ) {
      Map attributes = infobit.getActualVersion()
          .getContent().getAttributeMap();

      infobean.setPartnerLink( (String)attributes.get( "partnerLink" ) );
      infobean.setMail( (String)attributes.get( "mail" ) );
      infobean.setWebLinkTitle( (String)attributes.get( "webLinkTitle" ) );
      infobean.setWebLink( (String)attributes.get( "webLink" ) );
      infobean.setCategory( (String)attributes.get( "category" ) );
      infobean.setAuthor( (String)attributes.get( "author" ) );
    }
  }


  /**
   * Must run after saveContent: it chains through getActualVersion(), which saveContent has just
   * pointed at the new script, so the attributes land on the new version. On an infobit with no
   * actual version the chain fails.
   */
  public void saveContentAttributes( News infobean, Infobit infobit )
      throws InfobitException, InfobitSecurityException {

    getInfobitManager().setAttribute(
        infobit.getActualVersion().getContent(), "partnerLink",
        infobean.getPartnerLink() );

    getInfobitManager().setAttribute(
        infobit.getActualVersion().getContent(), "mail",
        infobean.getMail() );

    getInfobitManager().setAttribute(
        infobit.getActualVersion().getContent(), "webLinkTitle",
        infobean.getWebLinkTitle() );

    getInfobitManager().setAttribute(
        infobit.getActualVersion().getContent(), "webLink",
        infobean.getWebLink() );

    getInfobitManager().setAttribute(
        infobit.getActualVersion().getContent(), "category",
        infobean.getCategory() );

    getInfobitManager().setAttribute(
        infobit.getActualVersion().getContent(), "author",
        infobean.getAuthor() );
  }


  /**
   * Returns early when there is no actual version or the content is not a Script, leaving every
   * content field of the bean unchanged. Otherwise each child is read only if it exists, has an
   * actual version and holds the expected content kind. Any other case resets the field to null or
   * to an empty list, so stale values never survive a load.
   */
  public void loadContent( News infobean, Infobit infobit )
      throws InfobitException, InfobitSecurityException {

    if ( infobit.getActualVersion() == null ) {
      return;
    }

    if ( ! ( infobit.getActualVersion().getContent() instanceof Script ) ) {
      return;
    }

    Map infobits =
        ((Script)infobit.getActualVersion().getContent()).getLinks();

    Infobit work = null;
    Content content = null;

    work = (Infobit)infobits.get( "attachment" );
    if ( work != null
         && work.getActualVersion() != null
         && work.getActualVersion().getContent()
             instanceof PrimitiveContent ) {
      infobean.setAttachment(
          getInfobitManager().getString(
              (PrimitiveContent)work.getActualVersion().getContent() ) );
    } else {
      infobean.setAttachment( null );
    }

    // Sequence elements are copied into a new ArrayList, so adding to or removing from the bean's
    // list does not change the sequence's own element collection.
    work = (Infobit)infobits.get( "links" );
    if ( work != null
         && work.getActualVersion() != null
         && work.getActualVersion().getContent()
             instanceof Sequence ) {
      infobean.setLinks(
          new ArrayList(
              ((Sequence)work.getActualVersion().getContent())
                  .getElements() ) );
    } else {
      infobean.setLinks( new ArrayList() );
    }
    // The links infobit itself is stored even when it is null or holds no Sequence, so callers can
    // reach the child directly.
    work = (Infobit)infobits.get( "links" );
    infobean.setLinksInfobit( work );

    work = (Infobit)infobits.get( "images" );
    if ( work != null
         && work.getActualVersion() != null
         && work.getActualVersion().getContent()
             instanceof Sequence ) {
      infobean.setImages(
          new ArrayList(
              ((Sequence)work.getActualVersion().getContent())
                  .getElements() ) );
    } else {
      infobean.setImages( new ArrayList() );
    }

    // Comments follow the same pattern as links: a copied element list, then the raw child infobit
    // further down.
    work = (Infobit)infobits.get( "comments" );
    if ( work != null
         && work.getActualVersion() != null
         && work.getActualVersion().getContent()
             instanceof Sequence ) {
      infobean.setComments(
          new ArrayList(
              ((Sequence)work.getActualVersion().getContent())
                  .getElements() ) );
    } else {
      infobean.setComments( new ArrayList() );
    }
    work = (Infobit)infobits.get( "comments" );
    infobean.setCommentsInfobit( work );

    // Title, teaser and text are read as strings through the manager from PrimitiveContent; any
    // other content kind loads as null.
    work = (Infobit)infobits.get( "title" );
    if ( work != null
         && work.getActualVersion() != null
         && work.getActualVersion().getContent()
             instanceof PrimitiveContent ) {
      infobean.setTitle(
          getInfobitManager().getString(
              (PrimitiveContent)work.getActualVersion().getContent() ) );
    } else {
      infobean.setTitle( null );
    }

    work = (Infobit)infobits.get( "teaser" );
    if ( work != null
         && work.getActualVersion() != null
         && work.getActualVersion().getContent()
             instanceof PrimitiveContent ) {
      infobean.setTeaser(
          getInfobitManager().getString(
              (PrimitiveContent)work.getActualVersion().getContent() ) );
    } else {
      infobean.setTeaser( null );
    }

    work = (Infobit)infobits.get( "text" );
    if ( work != null
         && work.getActualVersion() != null
         && work.getActualVersion().getContent()
             instanceof PrimitiveContent ) {
      infobean.setText(
          getInfobitManager().getString(
              (PrimitiveContent)work.getActualVersion().getContent() ) );
    } else {
      infobean.setText( null );
    }

    // The image field gets the raw images infobit, whatever its content, not a copy of its
    // elements.
    work = (Infobit)infobits.get( "images" );
    infobean.setImage( work );
  }


  /**
   * Starts from a copy of the parent's existing link map, so link names other than the seven
   * handled here survive into the new script. Keywords and shortcuts are carried over too. A
   * parent without script content starts with no links, keywords or shortcuts.
   */
  public void saveContent( News infobean, Infobit infobit )
      throws InfobitException, InfobitSecurityException {

    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;

    if ( infobit.getActualVersion() == null ||
         ! ( infobit.getActualVersion().getContent() instanceof Script ) ) {
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    } else {
      links = new HashMap(
          ((Script)infobit.getActualVersion().getContent()).getLinks() );
      // The casts rely on the script content also being Keyworded and Shortcuted; otherwise they
      // throw ClassCastException.
      keywords = ((Keyworded)infobit.getActualVersion().getContent())
          .getKeywords();
      shortcuts = ((Shortcuted)infobit.getActualVersion().getContent())
          .getShortcuts();
    }

    Infobit work;
    // A missing child is created by appending a suffix to the parent's name and is given the
    // parent's ACL. For example, a parent named "news1" gets "news1.attachment".
    work = (Infobit)links.get( "attachment" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".attachment",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "documentbundle" );
      links.put( "attachment", work );
    }
    // A new version is created on every save, even if the value did not change. When the bean
    // value is null, no text is written into it, and loadContent will find no PrimitiveContent
    // there and read the field back as null.
    version = getInfobitManager().createVersion( work, "" );
    if ( infobean.getAttachment() != null ) {
      getInfobitManager().createText( version, infobean.getAttachment(),
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    // Making the new version actual is what loadContent reads next time; skipping it would leave
    // the old text visible.
    getInfobitManager().setActualVersion( work, version );

    // The links and comments children are only made to exist and be linked. No version is created
    // for them, so the bean's lists are not written here and their sequences stay as they were.
    work = (Infobit)links.get( "links" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".links",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "links", work );
    }

    work = (Infobit)links.get( "comments" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".comments",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "comments", work );
    }

    // The title child is typed "caption", while teaser and text below are typed "text".
    work = (Infobit)links.get( "title" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".title",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "caption" );
      links.put( "title", work );
    }
    version = getInfobitManager().createVersion( work, "" );
    if ( infobean.getTitle() != null ) {
      getInfobitManager().createText( version, infobean.getTitle(),
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );

    work = (Infobit)links.get( "teaser" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".teaser",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "teaser", work );
    }
    version = getInfobitManager().createVersion( work, "" );
    if ( infobean.getTeaser() != null ) {
      getInfobitManager().createText( version, infobean.getTeaser(),
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );

    work = (Infobit)links.get( "text" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".text",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "text", work );
    }
    version = getInfobitManager().createVersion( work, "" );
    if ( infobean.getText() != null ) {
      getInfobitManager().createText( version, infobean.getText(),
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );

    // The images child is created without a type attribute and gets no new version; only the link
    // is ensured.
    work = (Infobit)links.get( "images" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".images",
          infobit.getAcl() );
      links.put( "images", work );
    }

    // The parent gets a new version holding a script with all seven links plus any carried-over
    // ones. Its attribute map starts empty, which is why saveContentAttributes must run afterwards
    // to refill it.
    version = getInfobitManager().createVersion( infobit, "" );
    getInfobitManager().createScript(
        version,
        null,
        links,
        keywords,
        new HashMap(),
        shortcuts );
    // After this call getActualVersion() on the parent returns the new version, which
    // saveContentAttributes depends on.
    getInfobitManager().setActualVersion( infobit, version );
  }


  /**
   * Same steps as the author-less saveContent, except that every createVersion call, for children
   * and for the parent, is given the author. Changes to one of the two methods need mirroring in
   * the other to keep loading consistent.
   */
  public void saveContent( News infobean, Infobit infobit, String author )
      throws InfobitException, InfobitSecurityException {

    Version version = null;
    Map links;
    Set keywords;
    Set shortcuts;

    if ( infobit.getActualVersion() == null ||
         ! ( infobit.getActualVersion().getContent() instanceof Script ) ) {
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    } else {
      links = new HashMap(
          ((Script)infobit.getActualVersion().getContent()).getLinks() );
      keywords = ((Keyworded)infobit.getActualVersion().getContent())
          .getKeywords();
      shortcuts = ((Shortcuted)infobit.getActualVersion().getContent())
          .getShortcuts();
    }

    Infobit work;
    work = (Infobit)links.get( "attachment" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".attachment",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "documentbundle" );
      links.put( "attachment", work );
    }
    // Each child version here is attributed to the given author; saveAsLastUser passes the
    // previous version's author through this path.
    version = getInfobitManager().createVersion( work, "", author );
    if ( infobean.getAttachment() != null ) {
      getInfobitManager().createText( version, infobean.getAttachment(),
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );

    work = (Infobit)links.get( "links" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".links",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "links", work );
    }

    work = (Infobit)links.get( "comments" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".comments",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "sequence" );
      links.put( "comments", work );
    }

    work = (Infobit)links.get( "title" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".title",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "caption" );
      links.put( "title", work );
    }
    version = getInfobitManager().createVersion( work, "", author );
    if ( infobean.getTitle() != null ) {
      getInfobitManager().createText( version, infobean.getTitle(),
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );

    work = (Infobit)links.get( "teaser" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".teaser",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "teaser", work );
    }
    version = getInfobitManager().createVersion( work, "", author );
    if ( infobean.getTeaser() != null ) {
      getInfobitManager().createText( version, infobean.getTeaser(),
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );

    work = (Infobit)links.get( "text" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".text",
          infobit.getAcl() );
      getInfobitManager().setAttribute( work, "type", "text" );
      links.put( "text", work );
    }
    version = getInfobitManager().createVersion( work, "", author );
    if ( infobean.getText() != null ) {
      getInfobitManager().createText( version, infobean.getText(),
          Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET );
    }
    getInfobitManager().setActualVersion( work, version );

    // As in the author-less path, images only gets a link, without a type attribute or a new
    // version.
    work = (Infobit)links.get( "images" );
    if ( work == null ) {
      work = getOrCreate(
          infobit.getName() + ".images",
          infobit.getAcl() );
      links.put( "images", work );
    }

    // The parent's new script version is attributed to the same author as its children.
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
