/*
 * Maps a Message bean onto an infobit and back, in the same layout as ForumFactory: indexable and
 * type as infobit attributes, a Script whose links point to a "replys" sequence and to "subject"
 * and "body" text children, and mail and author as attributes of that Script's content. Loading
 * reads infobit attributes, linked children, then content attributes. Saving writes infobit
 * attributes, new child and parent versions, then content attributes on the version just created.
 * Messages share the forum ACL name but use their own name prefix.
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

public class MessageFactory
  extends AbstractInfobeanFactory {

  /**
   * Same ACL name as ForumFactory; the children created in saveContent use the message infobit's
   * own ACL.
   */
  public final static String DEFAULT_ACL = "forum_acl";


  public MessageFactory(InfobitManager infobitManager, AclManager aclManager) {
    super(infobitManager, aclManager, DEFAULT_ACL);
  }

  @Override
  public String getInfobitType() {
    return Message.TYPE;
  }

  @Override
  public String getNamePrefix() {
    return "FORUM_MESSAGE";
  }


  public Message load(String name)
   throws InfobitException, InfobitSecurityException {

    return load(getInfobitManager().getInfobit(name));
  }

  public void load(Message infobean, String name)
   throws InfobitException, InfobitSecurityException {

    load(infobean, getInfobitManager().getInfobit(name));
  }


  public Message load(Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Message infobean = new Message();
    load(infobean, infobit);
    return infobean;
  }


  /**
   * Fields without stored data keep their current values, so a new bean from load(Infobit) then
   * has an empty reply list and null strings.
   */
  public void load(Message infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    loadInfobitAttributes(infobean, infobit);
    loadContent(infobean, infobit);
    loadContentAttributes(infobean, infobit);
  }

  public void save(Message infobean, String name)
   throws InfobitException, InfobitSecurityException {

    save(infobean, getOrCreate(name));
  }

  public void save(Message infobean, String name, String author)
   throws InfobitException, InfobitSecurityException {

    save(infobean, getOrCreate(name), author);
  }

  public void saveAsLastUser(Message infobean, String name)
   throws InfobitException, InfobitSecurityException {

    saveAsLastUser(infobean, getOrCreate(name));
  }

  /**
   * Reuses the author of the current actual version for the new versions; without one it saves
   * with no author.
   */
  public void saveAsLastUser(Message infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Version actVersion = infobit.getActualVersion();

    if (actVersion != null) {
      save(infobean, infobit, actVersion.getAuthor());
    } else {
      save(infobean, infobit);
    }
  }

  /**
   * saveContentAttributes writes to the actual version's content, so it has to follow saveContent,
   * which replaces that version; run first on a fresh infobit it would hit a null version.
   */
  public void save(Message infobean, Infobit infobit, String author)
   throws InfobitException, InfobitSecurityException {

    saveInfobitAttributes(infobean, infobit);
    saveContent(infobean, infobit, author);
    saveContentAttributes(infobean, infobit);
  }

  public void save(Message infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    saveInfobitAttributes(infobean, infobit);
    saveContent(infobean, infobit);
    saveContentAttributes(infobean, infobit);
  }

  /**
   * Copies nothing into the bean: the only infobit attributes saveInfobitAttributes writes are
   * indexable and type, and both are constants on Message.
   */
  public void loadInfobitAttributes(Message infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Map attributes = infobit.getAttributeMap();

  }


  /**
   * Writes the constant indexable and type on every save so the infobit is marked as a message.
   */
  public void saveInfobitAttributes(Message infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    getInfobitManager().setAttribute(infobit, "indexable", infobean.getIndexable());
    getInfobitManager().setAttribute(infobit, "type", infobean.getType());
  }


  /**
   * No actual version leaves author and mail unchanged.
   */
  public void loadContentAttributes(Message infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Map attributes;

    if (infobit.getActualVersion() != null) {
      attributes = infobit.getActualVersion().getContent().getAttributeMap();
      infobean.setAuthor((String)attributes.get("author"));
      infobean.setMail((String)attributes.get("mail"));
    }
  }


  /**
   * Requires an actual version, which save provides by calling saveContent first; called directly
   * on an infobit without one, getActualVersion() is null and the call fails.
   */
  public void saveContentAttributes(Message infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    getInfobitManager().setAttribute(infobit.getActualVersion().getContent(), "author", infobean.getAuthor());
    getInfobitManager().setAttribute(infobit.getActualVersion().getContent(), "mail", infobean.getMail());
  }

  /**
   * Reads replies, subject and body only from Script content; anything else leaves the bean
   * untouched. Each child falls back to an empty list or null when its link is absent, it has no
   * version, or its content is of another kind.
   */
  public void loadContent(Message infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Map infobits;
    Infobit work;
    Content content;



    if (infobit.getActualVersion() != null) {
      if (infobit.getActualVersion().getContent() instanceof Script) {
        infobits = ((Script)infobit.getActualVersion().getContent()).getLinks();

        work = null;
        content = null;

        work = (Infobit)infobits.get("replys");

        if (work != null) {
          if (work.getActualVersion() != null) {
            if (work.getActualVersion().getContent() instanceof Sequence) {
              // A new ArrayList, so edits to the bean's list do not reach the sequence's
              // collection.
              infobean.setReplys(new ArrayList(((Sequence)work.getActualVersion().getContent()).getElements()));
            } else {
              infobean.setReplys(new ArrayList());
            }
          } else {
            infobean.setReplys(new ArrayList());
          }
        } else {
          infobean.setReplys(new ArrayList());
        }


        work = (Infobit)infobits.get("replys");

        // Set whatever the checks above found: the linked infobit, or null without a replys link.
        infobean.setReplysInfobit(work);


        work = (Infobit)infobits.get("subject");

        if (work != null) {
          if (work.getActualVersion() != null) {
            if (work.getActualVersion().getContent() instanceof PrimitiveContent) {
              infobean.setSubject(getInfobitManager().getString((PrimitiveContent)work.getActualVersion().getContent()));
            } else {
              infobean.setSubject(null);
            }
          } else {
            infobean.setSubject(null);
          }
        } else {
          infobean.setSubject(null);
        }


        work = (Infobit)infobits.get("body");

        if (work != null) {
          if (work.getActualVersion() != null) {
            if (work.getActualVersion().getContent() instanceof PrimitiveContent) {
              infobean.setBody(getInfobitManager().getString((PrimitiveContent)work.getActualVersion().getContent()));
            } else {
              infobean.setBody(null);
            }
          } else {
            infobean.setBody(null);
          }
        } else {
          infobean.setBody(null);
        }

      }
    }
  }


  /**
   * Builds a new Script version for the message. Existing links, keywords and shortcuts carry over
   * when the current content is a Script, so extra links are kept. Missing replys, subject and
   * body children are created and linked, subject and body each get a new version, and the parent
   * Script is created last from the completed link map.
   */
  public void saveContent(Message infobean, Infobit infobit)
   throws InfobitException, InfobitSecurityException {

    Version version;
    Map links;
    Set keywords;
    Set shortcuts;


    version = null;

    if (infobit.getActualVersion() != null) {
      if (infobit.getActualVersion().getContent() instanceof Script) {
        // Copied because replys, subject or body links may be added below; keywords and shortcuts
        // are reused unchanged.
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

    work = (Infobit)links.get("replys");

    // Only when no link exists: for a message infobit named m1 this creates m1.replys with m1's
    // ACL and type sequence; replies already in it are not touched here.
    if (work == null) {
      work = getOrCreate(infobit.getName() + ".replys", infobit.getAcl());
      getInfobitManager().setAttribute(work, "type", "sequence");
      links.put("replys", work);
    }


    work = (Infobit)links.get("subject");

    // Created as m1.subject with type text when missing; later saves reuse the linked infobit.
    if (work == null) {
      work = getOrCreate(infobit.getName() + ".subject", infobit.getAcl());
      getInfobitManager().setAttribute(work, "type", "text");
      links.put("subject", work);
    }

    // A subject version is made on every save; text is added only for a non-null subject.
    version = getInfobitManager().createVersion(work, "");

    if (infobean.getSubject() != null) {
      getInfobitManager().createText(version, infobean.getSubject(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
    }

    getInfobitManager().setActualVersion(work, version);


    work = (Infobit)links.get("body");

    if (work == null) {
      work = getOrCreate(infobit.getName() + ".body", infobit.getAcl());
      getInfobitManager().setAttribute(work, "type", "text");
      links.put("body", work);
    }

    // The body follows the same rule: a new version on each save, with text only when the body is
    // non-null.
    version = getInfobitManager().createVersion(work, "");

    if (infobean.getBody() != null) {
      getInfobitManager().createText(version, infobean.getBody(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
    }

    getInfobitManager().setActualVersion(work, version);



    // Created after the children so the Script links all three.
    version = getInfobitManager().createVersion(infobit, "");

    getInfobitManager().createScript(version, null, links, keywords, new HashMap(), shortcuts);

    getInfobitManager().setActualVersion(infobit, version);
  }

  /**
   * Same steps as saveContent above, but every new version is attributed to the given author;
   * newly created children get the same "type" attribute.
   */
  public void saveContent(Message infobean, Infobit infobit, String author)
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

    work = (Infobit)links.get("replys");

    if (work == null) {
      work = getOrCreate(infobit.getName() + ".replys", infobit.getAcl());
      getInfobitManager().setAttribute(work, "type", "sequence");
      links.put("replys", work);
    }


    work = (Infobit)links.get("subject");

    if (work == null) {
      work = getOrCreate(infobit.getName() + ".subject", infobit.getAcl());
      getInfobitManager().setAttribute(work, "type", "text");
      links.put("subject", work);
    }

    version = getInfobitManager().createVersion(work, "", author);

    if (infobean.getSubject() != null) {
      getInfobitManager().createText(version, infobean.getSubject(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
    }

    getInfobitManager().setActualVersion(work, version);


    work = (Infobit)links.get("body");

    if (work == null) {
      work = getOrCreate(infobit.getName() + ".body", infobit.getAcl());
      getInfobitManager().setAttribute(work, "type", "text");
      links.put("body", work);
    }

    version = getInfobitManager().createVersion(work, "", author);

    if (infobean.getBody() != null) {
      getInfobitManager().createText(version, infobean.getBody(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
    }

    getInfobitManager().setActualVersion(work, version);



    version = getInfobitManager().createVersion(infobit, "", author);

    getInfobitManager().createScript(version, null, links, keywords, new HashMap(), shortcuts);

    getInfobitManager().setActualVersion(infobit, version);
  }
}
