/*
 * Builds infobits and their versions from an XML export while a SAX parser streams it, so every
 * step happens strictly in document order. startElement records tag attributes and resets
 * per-element state, characters collects text into a buffer that startText opens, and endElement
 * turns what was collected into InfobitManager calls and flushes the Hibernate session. Start tags
 * clear collections, so links, elements, keywords, shortcuts and attributes only count when they
 * sit after the script, sequence or version start tag whose end tag uses them. Every failure is
 * logged, sent to the registered MessageListeners and raised through fatalError, which in
 * DefaultHandler throws the SAXParseException and ends the parse.
 */
package com.cyteto.infobit.app;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitIntegrityException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.MessageListener;
import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** Handles infobit import */
public class ImportHandler extends DefaultHandler {

  /**
   * Element names are compared with the qualified name the parser reports. A tag that carries a
   * namespace prefix therefore matches none of these constants and is ignored.
   */
  static final String INFOBIT = "infobit";

  static final String ATTRIBUTES = "attributes";

  static final String ATTRIBUTE = "attribute";

  static final String VERSION = "version";

  static final String KEYWORDS = "keywords";

  static final String KEYWORD = "keyword";

  static final String SHORTCUTS = "shortcuts";

  static final String SHORTCUT = "shortcut";

  static final String LINKS = "links";

  static final String LINK = "link";

  static final String SCRIPT = "script";

  static final String SEQUENCE = "sequence";

  static final String ELEMENTS = "elements";

  static final String ELEMENT = "element";

  static final String BINARY = "binary";

  static final String TEXT = "text";

  static final String TEMPLATE = "template";

  static final String BASE64 = "base64";

  static final String DATA = "data";

  static final String EXTERNAL = "external";

  static final String INFOBITS = "infobits";

  private static Log _log = LogFactory.getLog(ImportHandler.class);

  /**
   * Name of the open infobit element. Its end tag reads it to find, remove or create the infobit.
   */
  String _infobitName;

  /**
   * Directory that external file names are resolved against. When it is null, the empty path made
   * absolute gives the process working directory.
   */
  String _path;

  /**
   * Attribute values of the open version element. Its end tag clears them again so they never
   * carry into the next version.
   */
  String _versionName;

  String _versionAuthor;

  String _versionInfobit;

  String _versionDate;

  /**
   * Only tested for null. Any value of the active attribute, even "false", makes the version the
   * actual one.
   */
  String _versionActive;

  /**
   * Infobit name from the template attribute, set by both script and sequence start tags. Only the
   * script end tag looks it up.
   */
  String _templateName;

  /**
   * Infobit and version that the open version element writes into. _currentVersion stays null when
   * creating the version fails or an external file cannot be read, and the version end tag then
   * skips its updates.
   */
  Infobit _currentInfobit;

  Version _currentVersion;

  /**
   * Mime type from the binary start tag, passed unchanged to createBinary.
   */
  String _mime;

  private InfobitManager _infobitManager;

  private AclManager _aclManager;

  private Session _session;

  /**
   * Attribute name to text value. It stays null until an attributes element opens, and infobit,
   * version, script and sequence start tags set it back to null. Only attributes read after the
   * last of these reach the next setAttributes call.
   */
  private HashMap _attributeMap;

  /**
   * Keyword texts of the current content. When this is null, the content calls pass an empty set
   * instead.
   */
  private HashSet _keywordSet;

  /**
   * Shortcut texts, with the same null rule as the keywords.
   */
  private HashSet _shortcutSet;

  /**
   * Link name to target infobit name, filled by link tags and resolved to infobits when the script
   * ends.
   */
  private HashMap _linkMap;

  /**
   * Element infobit names in document order, which the created sequence keeps.
   */
  private ArrayList _elementList;

  private String _currentAttributeName;

  /**
   * Buffer opened by startText. characters appends to it only while it is non-null. It is
   * replaced, not cleared, at each text-bearing start tag, so each end tag reads the text of its
   * own element.
   */
  private StringBuffer _currentChars;

  /**
   * File named by the last external element, already checked to lie under the import path. It is
   * reset at each version start, so a binary without its own external element decodes base64 text
   * instead of reusing an older file.
   */
  private File _externalFile = null;

  private String _aclName;

  /**
   * Parser position attached to every SAXParseException raised here, so errors report where in the
   * file they happened.
   */
  private Locator _locator;

  /**
   * When true, an existing infobit of the same name is reused. When false, it is removed and
   * created anew.
   */
  private boolean _keepInfobits = false;

  /**
   * Author used for every version, but only once replaceAuthor(true) is set.
   */
  private String _globalAuthor = "";

  private boolean _replaceAuthor = false;

  /**
   * ACL name used for every infobit, but only once replaceAcl(true) is set.
   */
  private String _aclReplaceName = "";

  private boolean _replaceAcl = false;

  /**
   * Receivers of progress and error text, called in registration order.
   */
  private Vector _listeners = new Vector();

  /**
   * Only stores its arguments. keepInfobits is unboxed to a boolean, so it must not be null.
   */
  public ImportHandler(Boolean keepInfobits, InfobitManager infobitManager,
      AclManager aclManager, Session session) {
    setInfobitManager(infobitManager);
    setAclManager(aclManager);
    setSession(session);
    setKeepInfobits(keepInfobits);
  }

  public Session getSession() {
    return _session;
  }

  public boolean getKeepInfobits() {
    return _keepInfobits;
  }

  public InfobitManager getInfobitManager() {
    return _infobitManager;
  }

  public AclManager getAclManager() {
    return _aclManager;
  }

  public String getReplaceAclName() {
    return _aclReplaceName;
  }

  public void setSession(Session session) {
    _session = session;
  }

  public void setPath(String p) {
    _path = p;
  }

  public void setKeepInfobits(boolean keepInfobits) {
    _keepInfobits = keepInfobits;
  }

  public void setInfobitManager(InfobitManager infobitManager) {
    _infobitManager = infobitManager;
  }

  public void setAclManager(AclManager aclManager) {
    _aclManager = aclManager;
  }

  /**
   * The parser calls this before the first event, which lets every later SAXParseException carry a
   * line and column.
   */
  public void setDocumentLocator(Locator loc) {
    _locator = loc;
  }

  public void setAuthor(String author) {
    _globalAuthor = author;
  }

  public void setAclName(String aclName) {
    _aclReplaceName = aclName;
  }

  public void addListener(MessageListener listener) {
    _listeners.add(listener);
  }

  /**
   * Hands the text to each listener in turn. Most messages already end in a newline, so a listener
   * can print them unchanged.
   */
  public void sendMessage(String message) {
    Iterator iter = _listeners.iterator();
    while (iter.hasNext()) {
      MessageListener ml = (MessageListener) iter.next();
      ml.putMessage(message);
    }
  }

  public void startElement(String uri, String localName, String qName,
      Attributes attributes) throws SAXException {
    // Tags that open a collection only allocate storage here, and text-bearing tags only call
    // startText. The actual creation waits for endElement.
    if (ATTRIBUTES.equals(qName)) {
      _attributeMap = new HashMap();
    } else if (ATTRIBUTE.equals(qName)) {
      // The attribute name is required and trimmed, so name=" a " stores the key "a". A missing or
      // blank name is fatal.
      _currentAttributeName = attributes.getValue("name");
      if (_currentAttributeName == null) {
        _log.fatal("no attribute name specified");
        sendMessage("no attribute name specified\n");
        fatalError(new SAXParseException("no attribute name specified",
            _locator));
        return;
      }
      _currentAttributeName = _currentAttributeName.trim();
      if (_currentAttributeName.length() == 0) {
        _log.fatal("atribute name is empty");
        sendMessage("atribute name is empty\n");
        fatalError(new SAXParseException("atribute name is empty", _locator));
        return;
      }
      startText();
    } else if (INFOBIT.equals(qName)) {
      _infobitName = attributes.getValue("name");
      sendMessage("create infobit " + _infobitName + "...\n");
      // The ACL name is chosen at the start tag. With replaceAcl(true), the acl attribute is
      // ignored for every infobit.
      if (useNewAcl()) {
    	  _aclName = getReplaceAclName();
      } else {
    	  _aclName = attributes.getValue("acl");
      }
      // Drops attributes left from an earlier element, so only attributes nested in this infobit
      // are applied when it ends.
      _attributeMap = null;
    } else if (VERSION.equals(qName)) {
      _versionName = attributes.getValue("name");
      sendMessage("create version " + _versionName + "...\n");
      // With replaceAuthor(true), the author attribute is ignored and the global author is used,
      // an empty string unless setAuthor was called.
      if (useExternalAuthor()) {
    	  _versionAuthor = globalAuthor();
      } else {
    	  _versionAuthor = attributes.getValue("author");
      }
      _versionInfobit = attributes.getValue("infobit");
      _versionDate = attributes.getValue("date");
      _versionActive = attributes.getValue("active");
      // Resets the per-version state so nothing from the previous version's content leaks into
      // this one.
      _externalFile = null;
      _currentVersion = null;
      _attributeMap = null;
      _keywordSet = null;
      _shortcutSet = null;
      try {
        // The infobit attribute must name an infobit that already exists, for example one created
        // by an earlier infobit element in the same file.
        _currentInfobit = getInfobitManager().getInfobit(_versionInfobit);
        // fatalError throws the exception, so createVersion is never reached with a null infobit.
        if (_currentInfobit == null) {
          _log.error("version could not load infobit " + _versionInfobit);
          sendMessage("version could not load infobit " + _versionInfobit
              + "\n");
          fatalError(new SAXParseException("version could not load infobit "
              + _versionInfobit, _locator));
        }
        _currentVersion = getInfobitManager().createVersion(_currentInfobit,
            _versionName, _versionAuthor);
        // The date is optional. For example, date=" 12345 " gives a Date 12345 ms after the epoch,
        // while any non-numeric text gives null and the version keeps the date set at creation.
        Date versionDate = (_versionDate != null) ? parseDate(_versionDate) : null;
        if (versionDate != null) {
          _currentVersion.setDate(versionDate);
        }
      } catch (InfobitException ie) {
        _log
            .error("exception while loading infobit and creatting version:" + _versionInfobit, ie);
        sendMessage("exception while loading infobit and creatting version:" + _versionInfobit
                + "\n" + ie + "\n");
        fatalError(new SAXParseException(
            "exception while loading infobit " + _versionInfobit, _locator));
      } catch (InfobitSecurityException ise) {
        _log
            .error("exception while loading infobit " + _versionInfobit, ise);
        sendMessage("exception while loading infobit " + _versionInfobit
                + "\n" + ise + "\n");
        fatalError(new SAXParseException(
            "exception while loading infobit " + _versionInfobit, _locator));
      }

    } else if (KEYWORDS.equals(qName)) {
      _keywordSet = new HashSet();
    } else if (KEYWORD.equals(qName)) {
      startText();
    } else if (SHORTCUTS.equals(qName)) {
      _shortcutSet = new HashSet();
    } else if (SHORTCUT.equals(qName)) {
      startText();
    } else if (LINKS.equals(qName)) {
      _linkMap = new HashMap();
    } else if (ELEMENTS.equals(qName)) {
      _elementList = new ArrayList();
    } else if (LINK.equals(qName)) {
      // Needs an open links element in the same script, because the script start tag sets the map
      // to null. A repeated link name keeps only the last value.
      _linkMap.put(attributes.getValue("name"), attributes.getValue("value"));
    } else if (ELEMENT.equals(qName)) {
      // Needs an open elements element inside the sequence. Repeated names are kept, so an infobit
      // can appear in a sequence more than once.
      _elementList.add(attributes.getValue("name"));
    } else if (SCRIPT.equals(qName)) {
      // Clears links, keywords, shortcuts and attributes, so only those nested inside the script
      // count for it.
      _linkMap = null;
      _keywordSet = null;
      _shortcutSet = null;
      _attributeMap = null;
      _templateName = attributes.getValue("template");
    } else if (SEQUENCE.equals(qName)) {
      // Clears the element list and the other collections, so only the elements nested inside the
      // sequence count for it.
      _elementList = null;
      _keywordSet = null;
      _shortcutSet = null;
      _attributeMap = null;
      _templateName = attributes.getValue("template");
    } else if (DATA.equals(qName)) {
      // Data and base64 have no end-tag handling of their own. Their text stays in the buffer
      // until the enclosing binary end tag reads it.
      startText();
    } else if (BASE64.equals(qName)) {
      startText();
    } else if (TEXT.equals(qName)) {
      startText();
    } else if (TEMPLATE.equals(qName)) {
      startText();
    } else if (EXTERNAL.equals(qName)) {
      startText();
    } else if (BINARY.equals(qName)) {
      _mime = attributes.getValue("mime");
    }
  }

  public void startText() {
    _currentChars = new StringBuffer();
  }

  /**
   * The reverse of startElement: each end tag consumes the state gathered since its start tag and
   * calls the manager, and errors are raised through fatalError.
   */
  public void endElement(String uri, String localName, String qName)
      throws SAXException {
    InfobitManager manager = getInfobitManager();
    if (ATTRIBUTE.equals(qName)) {
      if (_log.isDebugEnabled()) {
        _log.debug("found attribute : " + _currentAttributeName
            + " with value: " + _currentChars.toString());
      }
      // A repeated attribute name overwrites the earlier value. An enclosing attributes element
      // must have created the map.
      _attributeMap.put(_currentAttributeName, _currentChars.toString());
    } else if (INFOBIT.equals(qName)) {
      try {
        Acl acl = getAclManager().getAcl(_aclName);
        // fatalError throws here, so createInfobit never receives a null ACL.
        if (acl == null) {
          sendMessage("did not found required ACL: " + _aclName + "\n");
          _log.fatal("did not found required ACL: " + _aclName);
          fatalError(new SAXParseException("did not found required ACL: "
              + _aclName, _locator));
        }
        if (_log.isDebugEnabled()) {
          _log.debug("retrieving infobit with name: " + _infobitName
              + " and acl: " + _aclName);
        }
        Infobit infobit = null;
        if (manager.hasInfobit(_infobitName)) {
          sendMessage("found existing infobit with name: " + _infobitName
              + " and acl: " + _aclName + "\n");
          if (_log.isDebugEnabled()) {
            _log.debug("found existing infobit with name: " + _infobitName
                + " and acl: " + _aclName);
          }
          if (getKeepInfobits()) {
            infobit = manager.getInfobit(_infobitName);
          } else {
            if (_log.isDebugEnabled()) {
              _log.debug("removing old infobit for:" + _infobitName);
              sendMessage("removing old infobit for:" + _infobitName + "\n");
            }
            // The removal is flushed before createInfobit, so the session writes the delete before
            // the new infobit with the same name.
            manager.removeInfobit(_infobitName);
            getSession().flush();
          }
        }
        // Null both when no infobit existed and when the old one was just removed.
        if (infobit == null) {
          infobit = manager.createInfobit(_infobitName, acl);
        }
        // Passes the map as collected, which is null when the infobit had no attributes element.
        manager.setAttributes(infobit, _attributeMap);
        getSession().flush();
        sendMessage(" done.\n");
      } catch (InfobitException ie) {
        _log.error("exception while creating infobit " + _infobitName, ie);
        sendMessage("exception while creating infobit " + _infobitName
            + "\n" + ie + "\n");
        fatalError(new SAXParseException(
            "exception while creating infobit " + _infobitName, _locator));
      } catch (InfobitIntegrityException iie) {
        _log.error("exception while creating infobit " + _infobitName, iie);
        sendMessage("exception while creating infobit " + _infobitName
            + "\n" + iie + "\n");
        fatalError(new SAXParseException(
            "exception while creating infobit " + _infobitName, _locator));
      } catch (InfobitSecurityException ise) {
        _log.error("exception while creating infobit " + _infobitName, ise);
        sendMessage("exception while creating infobit " + _infobitName
                + "\n" + ise + "\n");
        fatalError(new SAXParseException(
            "exception while creating infobit " + _infobitName, _locator));
      } catch (HibernateException he) {
        _log.error("exception while creating infobit " + _infobitName, he);
        sendMessage("exception while creating infobit " + _infobitName
                + "\n" + he + "\n");
        fatalError(new SAXParseException(
            "exception while creating infobit " + _infobitName, _locator));
      }
    } else if (VERSION.equals(qName)) {
      if (_log.isDebugEnabled()) {
        _log.debug("teminating version");
      }
      // Null when the version could not be created or its external file was unreadable. Both cases
      // skip attributes, activation and flushing.
      if (_currentVersion != null) {
        try {
          // Attributes belong to the version's content, so they are only set once content exists.
          if (_currentVersion.getContent() != null) {
            manager.setAttributes(_currentVersion.getContent(), _attributeMap);
          }
          if (_versionActive != null) {
            manager.setActualVersion(_currentInfobit, _currentVersion);
          }
          // One flush per version writes the version, its content and the activation together.
          getSession().flush();
          sendMessage(" done.\n");
        } catch (InfobitException ie) {
          _log.error("exception while creating version for infobit: "
              + _versionInfobit, ie);
          sendMessage("exception while creating version for infobit: "
              + _versionInfobit + "\n" + ie + "\n");
          fatalError(new SAXParseException(
              "exception while creating version for infobit " + _versionInfobit,
              _locator));
        } catch (InfobitSecurityException ise) {
          _log
              .error(
                  "security exception while creating version for infobit "
                      + _versionInfobit, ise);
          sendMessage("security exception while creating version for infobit "
                  + _versionInfobit + "\n" + ise + "\n");
          fatalError(new SAXParseException(
              "security exception while creating version for infobit  "
                  + _versionInfobit, _locator));
        } catch (HibernateException he) {
          _log.error("exception while creating version infobit " + _infobitName, he);
          sendMessage("exception while creating version infobit " + _infobitName
                  + "\n" + he + "\n");
          fatalError(new SAXParseException(
              "exception while creating infobit " + _infobitName, _locator));
        }
      }
      // Clears the version attributes so the next version start tag begins from an empty state.
      _versionName = null;
      _versionAuthor = null;
      _versionInfobit = null;
      _versionDate = null;
      _versionActive = null;
      _currentInfobit = null;
      if (_log.isDebugEnabled()) {
        _log.debug("terminated version");
      }
    } else if (KEYWORD.equals(qName)) {
      if (_log.isDebugEnabled()) {
        _log.debug("create keyword: " + _currentChars.toString());
      }
      // Keywords are kept in a set, so a repeated keyword is stored once.
      _keywordSet.add(_currentChars.toString());
    } else if (SHORTCUT.equals(qName)) {
      if (_log.isDebugEnabled()) {
        _log.debug("create shortcut: " + _currentChars.toString());
      }
      // Shortcuts are kept in a set as well, so a repeated shortcut collapses into one entry.
      _shortcutSet.add(_currentChars.toString());
    } else if (SCRIPT.equals(qName)) {
      try {
        // Builds a second map from link name to the resolved Infobit, leaving the name map as it
        // was read.
        HashMap linkMap = new HashMap();
        Iterator iter = _linkMap.keySet().iterator();
        while (iter.hasNext()) {
          String linkName = (String) iter.next();
          if (_log.isDebugEnabled()) {
            _log.debug("retrieving link target for: " + linkName + " value: "
                + _linkMap.get(linkName));
          }
          Infobit linkTarget = manager.getInfobit((String) _linkMap
              .get(linkName));
          // Only a link named "layout" may point at a missing infobit. It gets a warning and is
          // left out of the script, while any other missing target ends the import.
          if (linkTarget == null && linkName.equals("layout")) {
            // layout can be null as well
            _log.error("warning: did not found link target for : "
                + _versionInfobit + " link name: " + linkName + " target: "
                + _linkMap.get(linkName));
            sendMessage("warning: did not found link target for : "
                + _versionInfobit + " link name: " + linkName + " target: "
                + _linkMap.get(linkName) + "\n");
            continue;
          } else if (linkTarget != null) {
            linkMap.put(linkName, linkTarget);
          } else if (linkTarget == null) {
            _log.error("did not found link target for : " + _versionInfobit
                + " link name: " + linkName + " target: "
                + _linkMap.get(linkName));
            sendMessage("did not found link target for : " + _versionInfobit
                + " link name: " + linkName + " target: "
                + _linkMap.get(linkName) + "\n");
            fatalError(new SAXParseException(
                "did not found link target for : " + _versionInfobit
                    + " link name: " + linkName + " target: "
                    + _linkMap.get(linkName), _locator));
          }
        }
        // The template is the infobit named by the script's template attribute.
        Infobit template = manager.getInfobit(_templateName);
        Set keywords = (_keywordSet != null) ? _keywordSet
            : Collections.EMPTY_SET;
        Set shortcuts = (_shortcutSet != null) ? _shortcutSet
            : Collections.EMPTY_SET;
        // Like the other content calls here, this passes an empty map as the fourth argument.
        manager.createScript(_currentVersion, template, linkMap, keywords,
            Collections.EMPTY_MAP, shortcuts);
      } catch (InfobitException ie) {
        _log.error("exception while creating script content for "
            + _versionInfobit, ie);
        sendMessage("exception while creating script content for "
                + _versionInfobit + "\n" + ie + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      } catch (InfobitSecurityException ise) {
        _log.error("exception while creating script content for "
                + _versionInfobit, ise);
        sendMessage("exception while creating script content for "
                + _versionInfobit + "\n" + ise + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      }
    } else if (SEQUENCE.equals(qName)) {
      try {
        ArrayList elementList = new ArrayList();
        // Resolves each element name in order. A missing one is fatal, so the list holds only
        // found infobits, in the order they appear in the document.
        for (int i = 0; i < _elementList.size(); i++) {
          String elementName = (String) _elementList.get(i);
          if (_log.isDebugEnabled()) {
            _log.debug("retrieving element target for: " + elementName);
          }
          Infobit elementTarget = manager.getInfobit(elementName);
          if (elementTarget == null) {
            _log.error("did not found element target for : " + _versionInfobit
                + " element " + elementName);
            sendMessage("did not found element target for : "
                + _versionInfobit + " element " + elementName + "\n");
            fatalError(new SAXParseException(
                "did not found link target for : " + _versionInfobit
                    + " element: " + elementName, _locator));
          }
          elementList.add(elementTarget);
        }
        Set keywords = (_keywordSet != null) ? _keywordSet
            : Collections.EMPTY_SET;
        Set shortcuts = (_shortcutSet != null) ? _shortcutSet
            : Collections.EMPTY_SET;
        manager.createSequence(_currentVersion, elementList, keywords,
            Collections.EMPTY_MAP, shortcuts);
      } catch (InfobitException ie) {
        _log.error("exception while creating script content for "
            + _versionInfobit, ie);
        sendMessage("exception while creating script content for "
                + _versionInfobit + "\n" + ie + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      } catch (InfobitSecurityException ise) {
        _log.error("exception while creating script content for "
                + _versionInfobit, ise);
        sendMessage("exception while creating script content for "
                + _versionInfobit + "\n" + ise + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      }
    } else if (TEMPLATE.equals(qName)) {
      try {
        // Trimming drops the indentation and line breaks that pretty-printed XML puts around the
        // text.
        manager.createTemplate(_currentVersion,
            _currentChars.toString().trim());
      } catch (InfobitException ie) {
        _log.error("exception while creating script content for "
            + _versionInfobit, ie);
        sendMessage("exception while creating script content for "
                + _versionInfobit + "\n" + ie + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      } catch (InfobitSecurityException ise) {
        _log.error("exception while creating script content for "
                + _versionInfobit, ise);
        sendMessage("exception while creating script content for "
                + _versionInfobit + "\n" + ise + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      }
    } else if (TEXT.equals(qName)) {
      try {
        Set keywords = (_keywordSet != null) ? _keywordSet
            : Collections.EMPTY_SET;
        Set shortcuts = (_shortcutSet != null) ? _shortcutSet
            : Collections.EMPTY_SET;
        // The text body is trimmed the same way, so surrounding whitespace from the XML layout is
        // not stored.
        manager.createText(_currentVersion, _currentChars.toString().trim(),
            keywords, Collections.EMPTY_MAP, shortcuts);
      } catch (InfobitException ie) {
        _log.error("exception while creating script content for "
            + _versionInfobit, ie);
        sendMessage("exception while creating script content for "
                + _versionInfobit + "\n" + ie + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      } catch (InfobitSecurityException ise) {
        _log.error("exception while creating script content for "
                + _versionInfobit, ise);
        sendMessage("exception while creating script content for "
                + _versionInfobit + "\n" + ise + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      }
    } else if (BINARY.equals(qName)) {
      try {
        Set keywords = (_keywordSet != null) ? _keywordSet
            : Collections.EMPTY_SET;
        Set shortcuts = (_shortcutSet != null) ? _shortcutSet
            : Collections.EMPTY_SET;
        // An external file found earlier in this version takes precedence over the buffered text,
        // which is then ignored.
        if (_externalFile != null) {
          if (_log.isDebugEnabled()) {
            _log.debug("processing external file: " + _externalFile);
            sendMessage("processing external file: " + _externalFile + "\n");
          }
          // Only a readable regular file is streamed. A directory or a missing or unreadable path
          // takes the warning branch instead.
          if (_externalFile.canRead() && _externalFile.isFile()) {
            FileInputStream fis = new FileInputStream(_externalFile);
            // The finally block closes the stream whether or not createBinary throws. A failed
            // close is only logged.
            try {
              manager.createBinary(_currentVersion, fis, _mime, keywords,
                  Collections.EMPTY_MAP, shortcuts);
            } finally {
              try {
                fis.close();
              } catch (IOException ioe) {
                _log.warn("can not close external file: " + _externalFile, ioe);
              }
            }
          } else {
            // Clearing the version makes its end tag skip attribute setting, activation and
            // flushing. The import continues with a warning rather than stopping.
            _currentVersion = null;
            _log
                .warn("can not read external file for infobit: "
                    + _currentInfobit.getName() + " file: " + _externalFile);
            sendMessage("can not read external file for infobit: "
                    + _currentInfobit.getName() + " file: "
                    + _externalFile + "\n");
          }
        } else {
          if (_log.isDebugEnabled()) {
            _log.debug("got amount of bytes: " + _currentChars.length());
            _log.debug("current characters: " + _currentChars);
            _log.debug("decoded size: "
                + Base64.decodeBase64(_currentChars.toString().getBytes()).length);
          }
          // Without an external file, the collected text is base64-decoded and stored as the
          // binary's bytes.
          manager.createBinary(_currentVersion, Base64
              .decodeBase64(_currentChars.toString().getBytes()), _mime,
              keywords, Collections.EMPTY_MAP, shortcuts);
        }
      } catch (InfobitException ie) {
        _log.error("exception while creating content for " + _versionInfobit,
            ie);
        sendMessage("exception while creating content for " + _versionInfobit
                + "\n" + ie + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      } catch (FileNotFoundException ie) {
        _log.error("exception while creating content for " + _versionInfobit,
            ie);
        sendMessage("exception while creating content for " + _versionInfobit
                + "\n" + ie + "\n");
        fatalError(new SAXParseException(
            "exception while creating content for " + _versionInfobit,
            _locator));
      } catch (InfobitSecurityException ise) {
        _log.error("exception while creating content for " + _versionInfobit,
            ise);
        sendMessage("exception while creating content for " + _versionInfobit
                + "\n" + ise + "\n");
        fatalError(new SAXParseException(
            "exception while creating script content for " + _versionInfobit,
            _locator));
      }
    } else if (EXTERNAL.equals(qName)) {
      // The name is trimmed and resolved relative to the import path. For example, with path
      // "imp", the name "a/b.png" becomes imp/a/b.png made absolute.
      String externalName = _currentChars.toString().trim();
      File baseDir = new File(_path != null ? _path : "").getAbsoluteFile();
      File externalFile = new File(baseDir, externalName);
      boolean inside;
      try {
        // Failing to resolve canonical paths is fatal, because the containment check cannot be
        // made without them.
        inside = isInside(baseDir, externalFile);
      } catch (IOException ioe) {
        _log.error("can not resolve external file: " + externalName, ioe);
        sendMessage("can not resolve external file: " + externalName + "\n");
        fatalError(new SAXParseException("can not resolve external file: "
            + externalName, _locator));
        return;
      }
      // A name that leaves the import directory is rejected before any file is opened. For
      // example, "../x" or a symbolic link pointing outside resolves beyond the base and fails.
      if (!inside) {
        _log.error("external file outside of import path: " + externalName);
        sendMessage("external file outside of import path: " + externalName
            + "\n");
        fatalError(new SAXParseException(
            "external file outside of import path: " + externalName, _locator));
        return;
      }
      // Stored for the binary end tag that follows within this version.
      _externalFile = externalFile;
      System.err.println("external file: " + _externalFile);
    }
    // A separate check that only logs. Infobits are already persisted at each infobit and version
    // end tag.
    if (INFOBITS.equals(qName)) {
      if (_log.isDebugEnabled()) {
        _log.debug("terminated infobits");
      }
    }
  }

  /**
   * The date of a version as the export writes it: milliseconds since 1970. Any other text gives
   * null, and the version keeps the time of its import.
   */
  static Date parseDate(String date) {
    // Trims surrounding spaces, then reads the text as a long count of milliseconds.
    try {
      return new Date(Long.parseLong(date.trim()));
    } catch (NumberFormatException ex) {
      _log.warn("version date is not in milliseconds: " + date);
      return null;
    }
  }

  /**
   * Compares canonical paths, which resolve ".", ".." and symbolic links. A separator is appended
   * to the base first, so a base of /imp gives the prefix "/imp/": /imp/a passes, while /imp2/a
   * and /imp/../etc both fail. The base itself also counts as inside.
   */
  private static boolean isInside(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath
        + File.separator;
    return filePath.equals(basePath) || filePath.startsWith(prefix);
  }

  public void characters(char[] chars, int offset, int len)
      throws SAXException {
    // Text can arrive in several calls for one element, so each chunk is appended. Nothing is
    // collected until the first startText.
    if (_currentChars != null) {
      _currentChars.append(chars, offset, len);
    }
  }

  public void replaceAuthor(boolean replace) {
	  // When true, every version takes the global author instead of its author attribute. It must
	  // be set before parsing, because the choice is made at each version start tag.
	  _replaceAuthor = replace;
  }

  public boolean useExternalAuthor() {
	  return _replaceAuthor;
  }

  public void replaceAcl(boolean replace) {
	  // When true, every infobit takes the name from setAclName instead of its acl attribute. It
	  // must be set before parsing for the same reason.
	  _replaceAcl = replace;
  }

  public boolean useNewAcl() {
	  return _replaceAcl;
  }

  public String globalAuthor() {
	  return _globalAuthor;
  }
}
