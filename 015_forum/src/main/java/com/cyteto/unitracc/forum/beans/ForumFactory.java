/*
 * Maps a Forum bean onto an infobit and back. A forum infobit carries hasGroup, indexable and type
 * attributes; its actual version holds a Script whose links point to a "topics" sequence child and
 * a "title" child, and that content carries mail and author attributes. Loading reads infobit
 * attributes, then the linked children, then content attributes. Saving writes infobit attributes,
 * then new versions of the children and the parent, then content attributes; that last step needs
 * the actual version the step before it has just set.
 */
package com.cyteto.unitracc.forum.beans;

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

public class ForumFactory
  extends AbstractInfobeanFactory {

  /**
   * ACL name passed to the base factory constructor; the child infobits created in saveContent
   * take the parent infobit's ACL instead.
   */
  public final static String DEFAULT_ACL = "forum_acl";


  public ForumFactory(InfobitManager infobitManager, AclManager aclManager) {
    super(infobitManager, aclManager, DEFAULT_ACL);
  }

  @Override
  public String getInfobitType() {
    return Forum.TYPE;
  }

  @Override
  public String getNamePrefix() {
    return "FORUM";
  }


  public Forum load(String name)
   throws InfobitException, InfobitSecurityException {

    return load(getInfobitManager().getInfobit(name));
  }

  public void load(Forum infobean, String name)
   throws InfobitException, InfobitSecurityException {

    load(infobean, getInfobitManager().getInfobit(name));
  }


  public Forum load(Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Forum infobean = new Forum();
    load(infobean, infobit);
    return infobean;
  }


  /**
   * Fields are filled from the actual version, so an infobit without one leaves topics, title,
   * mail and author at the bean's current values, which for a fresh bean are an empty list and
   * nulls.
   */
  public void load(Forum infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    loadInfobitAttributes(infobean, infobit);
    loadContent(infobean, infobit);
    loadContentAttributes(infobean, infobit);
  }

  public void save(Forum infobean, String name)
   throws InfobitException, InfobitSecurityException {

    save(infobean, getOrCreate(name));
  }

  public void save(Forum infobean, String name, String author)
   throws InfobitException, InfobitSecurityException {

    save(infobean, getOrCreate(name), author);
  }

  public void saveAsLastUser(Forum infobean, String name)
   throws InfobitException, InfobitSecurityException {

    saveAsLastUser(infobean, getOrCreate(name));
  }

  /**
   * Passes the author of the current actual version on to the new versions; an infobit with no
   * actual version yet falls back to the save without an author.
   */
  public void saveAsLastUser(Forum infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Version actVersion = infobit.getActualVersion();

    if (actVersion != null) {
      save(infobean, infobit, actVersion.getAuthor());
    } else {
      save(infobean, infobit);
    }
  }

  /**
   * saveContentAttributes must run after saveContent: it writes to the content of the actual
   * version, which saveContent has just replaced, so mail and author land on the new Script; run
   * first on an infobit with no version, it would dereference a null version.
   */
  public void save(Forum infobean, Infobit infobit, String author)
   throws InfobitException, InfobitSecurityException {

    saveInfobitAttributes(infobean, infobit);
    saveContent(infobean, infobit, author);
    saveContentAttributes(infobean, infobit);
  }

  public void save(Forum infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    saveInfobitAttributes(infobean, infobit);
    saveContent(infobean, infobit);
    saveContentAttributes(infobean, infobit);
  }

  /**
   * Only hasGroup is read back; indexable and type are constants on Forum, so their stored values
   * are not copied. A missing attribute gives null.
   */
  public void loadInfobitAttributes(Forum infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Map attributes = infobit.getAttributeMap();

    infobean.setHasGroup((String)attributes.get("hasGroup"));
  }


  /**
   * Writes all three attributes on every save, the constant indexable and type included, so the
   * infobit is marked as a forum; a null hasGroup is passed through as is.
   */
  public void saveInfobitAttributes(Forum infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    getInfobitManager().setAttribute(infobit, "hasGroup", infobean.getHasGroup());
    getInfobitManager().setAttribute(infobit, "indexable", infobean.getIndexable());
    getInfobitManager().setAttribute(infobit, "type", infobean.getType());
  }


  /**
   * With no actual version, the bean's mail and author stay as they were instead of being cleared.
   */
  public void loadContentAttributes(Forum infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Map attributes;

    if (infobit.getActualVersion() != null) {
      attributes = infobit.getActualVersion().getContent().getAttributeMap();
      infobean.setMail((String)attributes.get("mail"));
      infobean.setAuthor((String)attributes.get("author"));
    }
  }


  public void saveContentAttributes(Forum infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    getInfobitManager().setAttribute(infobit.getActualVersion().getContent(), "mail", infobean.getMail());
    getInfobitManager().setAttribute(infobit.getActualVersion().getContent(), "author", infobean.getAuthor());
  }

  /**
   * Fills topics and title only when the actual version's content is a Script; otherwise nothing
   * on the bean is touched. Each linked child falls back to an empty topic list or a null title
   * when its link is missing, it has no version, or it holds content of another kind.
   */
  public void loadContent(Forum infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Map infobits;
    Infobit work;
    Content content;



    if (infobit.getActualVersion() != null) {
      if (infobit.getActualVersion().getContent() instanceof Script) {
        infobits = ((Script)infobit.getActualVersion().getContent()).getLinks();

        work = null;
        content = null;

        work = (Infobit)infobits.get("topics");

        if (work != null) {
          if (work.getActualVersion() != null) {
            if (work.getActualVersion().getContent() instanceof Sequence) {
              // Copies the elements into a new ArrayList, so adding to or removing from the bean's
              // list leaves the sequence's own collection alone.
              infobean.setTopics(new ArrayList(((Sequence)work.getActualVersion().getContent()).getElements()));
            } else {
              infobean.setTopics(new ArrayList());
            }
          } else {
            infobean.setTopics(new ArrayList());
          }
        } else {
          infobean.setTopics(new ArrayList());
        }


        work = (Infobit)infobits.get("topics");

        // Set regardless of the checks above: the linked infobit, or null when no topics link
        // exists.
        infobean.setTopicsInfobit(work);


        work = (Infobit)infobits.get("title");

        if (work != null) {
          if (work.getActualVersion() != null) {
            if (work.getActualVersion().getContent() instanceof PrimitiveContent) {
              infobean.setTitle(getInfobitManager().getString((PrimitiveContent)work.getActualVersion().getContent()));
            } else {
              infobean.setTitle(null);
            }
          } else {
            infobean.setTitle(null);
          }
        } else {
          infobean.setTitle(null);
        }

      }
    }
  }


  /**
   * Rebuilds the forum's Script as a new version. Links, keywords and shortcuts carry over from
   * the current Script when there is one, so links other than topics and title survive; otherwise
   * they start empty. Missing children are created and linked, the title child gets a new version,
   * and only then is the parent's Script created from the finished link map.
   */
  public void saveContent(Forum infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Version version;
    Map links;
    Set keywords;
    Set shortcuts;


    version = null;

    if (infobit.getActualVersion() != null) {
      if (infobit.getActualVersion().getContent() instanceof Script) {
        // Copied into a new HashMap because links are added below; the keyword and shortcut sets
        // are reused as they are.
        links = new HashMap(((Script)infobit.getActualVersion().getContent()).getLinks());
        keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
        shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
      } else {
        links = new HashMap();
        keywords = Collections.EMPTY_SET;
        shortcuts = Collections.EMPTY_SET;
      }
    } else {
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }

    Infobit work = null;

    work = (Infobit)links.get("topics");

    // Created only when no link exists: for an infobit named f1 this is f1.topics with f1's ACL,
    // typed sequence. Its elements are not written here, so topics stay as the sequence holds
    // them.
    if (work == null) {
      work = getOrCreate(infobit.getName() + ".topics", infobit.getAcl());
      getInfobitManager().setAttribute(work, "type", "sequence");
      links.put("topics", work);
    }


    work = (Infobit)links.get("title");

    if (work == null) {
      work = getOrCreate(infobit.getName() + ".title", infobit.getAcl());
      links.put("title", work);
    }

    // A new title version is made on every save even if the title did not change; with a null
    // title no text is created in it.
    version = getInfobitManager().createVersion(work, "");

    if (infobean.getTitle() != null) {
      getInfobitManager().createText(version, infobean.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
    }

    getInfobitManager().setActualVersion(work, version);



    // The parent version comes last so the Script it holds links the children set up above.
    version = getInfobitManager().createVersion(infobit, "");

    getInfobitManager().createScript(version, null, links, keywords, new HashMap(), shortcuts);

    getInfobitManager().setActualVersion(infobit, version);
  }

  /**
   * Same steps as saveContent above, but every new version is attributed to the given author.
   */
  public void saveContent(Forum infobean, Infobit infobit, String author)
   throws InfobitException, InfobitSecurityException {

    Version version;
    Map links;
    Set keywords;
    Set shortcuts;


    version = null;

    if (infobit.getActualVersion() != null) {
      if (infobit.getActualVersion().getContent() instanceof Script) {
        links = new HashMap(((Script)infobit.getActualVersion().getContent()).getLinks());
        keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
        shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
      } else {
        links = new HashMap();
        keywords = Collections.EMPTY_SET;
        shortcuts = Collections.EMPTY_SET;
      }
    } else {
      links = new HashMap();
      keywords = Collections.EMPTY_SET;
      shortcuts = Collections.EMPTY_SET;
    }

    Infobit work = null;

    work = (Infobit)links.get("topics");

    if (work == null) {
      work = getOrCreate(infobit.getName() + ".topics", infobit.getAcl());
      getInfobitManager().setAttribute(work, "type", "sequence");
      links.put("topics", work);
    }


    work = (Infobit)links.get("title");

    if (work == null) {
      work = getOrCreate(infobit.getName() + ".title", infobit.getAcl());
      links.put("title", work);
    }

    version = getInfobitManager().createVersion(work, "", author);

    if (infobean.getTitle() != null) {
      getInfobitManager().createText(version, infobean.getTitle(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
    }

    getInfobitManager().setActualVersion(work, version);



    version = getInfobitManager().createVersion(infobit, "", author);

    getInfobitManager().createScript(version, null, links, keywords, new HashMap(), shortcuts);

    getInfobitManager().setActualVersion(infobit, version);
  }
}
