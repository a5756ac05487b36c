/*
 * Maps a Branchebook bean to and from a stored infobit and its linked child infobits, using the
 * InfobitManager held by the superclass. Loading reads the infobit's own attributes (accountId,
 * bbType), then the links of its current Script content (texts, sequences, images, icon), then the
 * attribute map of that content (address and contact fields). Saving runs the other way in a fixed
 * order: infobit attributes, then new versions for the child text infobits and a new Script
 * version for the parent, then the content attributes onto that new version. Each save adds
 * versions rather than editing the current ones, and the content-attribute step writes onto the
 * version that the content step just made actual.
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
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BranchebookFactory extends AbstractInfobeanFactory {

    
    /**
     * ACL name handed to the superclass constructor; how it is applied is decided in
     * AbstractInfobeanFactory.
     */
    public final static String DEFAULT_ACL = "branchebook_acl";
    
    public BranchebookFactory(InfobitManager infobitManager,
        AclManager aclManager) {
        // The manager pair and DEFAULT_ACL go to AbstractInfobeanFactory, which supplies the
        // getInfobitManager and getOrCreate used by every method below.
        super(infobitManager, aclManager, DEFAULT_ACL);
    }

    public String getInfobitType() {
        
        // Same value as Branchebook.TYPE, which saveInfobitAttributes writes into the infobit's
        // "type" attribute.
        return "branchebook";
        
    }

    public String getNamePrefix() {
        
        return "BRANCHEBOOK";
        
    }

    public Branchebook load(String name) throws InfobitException,
        InfobitSecurityException {
        
        // Looks the infobit up by name and delegates to load(Infobit), so a fresh bean is built
        // and filled.
        return load(getInfobitManager().getInfobit(name));
        
    }

    public void load(Branchebook infobean, String name) throws InfobitException,
        InfobitSecurityException {
        
        // Fills the given bean in place; see load(Branchebook, Infobit) for which fields get
        // overwritten and which keep their values.
        load(infobean, getInfobitManager().getInfobit(name));
        
    }


    public Branchebook load(Infobit infobit) throws InfobitException,
        InfobitSecurityException {
        
        // A fresh bean starts with notificationSended "false" and empty images and specifications
        // lists; these survive the load when the infobit has no actual version or no Script
        // content.
        Branchebook infobean = new Branchebook();
        load(infobean, infobit);
        return infobean;
        
    }


    public void load(Branchebook infobean, Infobit infobit)
        throws InfobitException, InfobitSecurityException {
        
        // The three steps read infobit attributes, then Script links, then content attributes. The
        // last two each check for an actual version themselves, so an infobit without one only
        // fills accountId and bbType.
        loadInfobitAttributes(infobean, infobit);
        loadContent(infobean, infobit);
        loadContentAttributes(infobean, infobit);
        
    }


    public void save(Branchebook infobean, String name) throws InfobitException,
        InfobitSecurityException {
        
        // getOrCreate supplies the target infobit for the name; the save then runs without an
        // author.
        save(infobean, getOrCreate(name));
        
    }
    

    public void save(Branchebook infobean, String name, String author) 
        throws InfobitException, InfobitSecurityException {
        
        save(infobean, getOrCreate(name), author);
        
    }
    

    public void saveAsLastUser(Branchebook infobean, String name) 
        throws InfobitException, InfobitSecurityException {
        
        // Resolves the name with getOrCreate and hands over to saveAsLastUser(Branchebook,
        // Infobit).
        saveAsLastUser(infobean, getOrCreate(name));
        
    }
    

    public void saveAsLastUser(Branchebook infobean, Infobit infobit)
        throws InfobitException, InfobitSecurityException {
        
        // Keeps the author of the current version, so the versions written by this save carry the
        // same author; an infobit with no version yet is saved without an author.
        Version actVersion = infobit.getActualVersion();
        if ( actVersion != null ) {
            
            save(infobean, infobit, actVersion.getAuthor());
            
        } else {

            
            save(infobean, infobit);
            
        }
        
    }
    

    public void save(Branchebook infobean, Infobit infobit, String author)
        throws InfobitException, InfobitSecurityException {

        // Order matters: saveContent makes a new parent version actual, and saveContentAttributes
        // writes onto getActualVersion().getContent(), so running it earlier would meet an infobit
        // with no version or write onto the version about to be replaced.
        saveInfobitAttributes(infobean, infobit);
        saveContent(infobean, infobit, author);
        saveContentAttributes(infobean, infobit);
        
    }


    public void save(Branchebook infobean, Infobit infobit)
        throws InfobitException, InfobitSecurityException {

        // Same three steps as the author overload, but the new versions get no author.
        saveInfobitAttributes(infobean, infobit);
        saveContent(infobean, infobit);
        saveContentAttributes(infobean, infobit);
        
    }


    /**
     * Loads the properties from the given infobit for the given
     * Branchebook.
     *
     * @param infobean the Branchebook to load properties for.
     * @param infobit the infobit to get the properties from.
     *
     * @throws InfobitException
     */
    public void loadInfobitAttributes(Branchebook infobean, Infobit infobit)
        throws InfobitException, InfobitSecurityException {
        
        // Absent keys yield null from Map.get, so the bean fields become null rather than keeping
        // values from before the load.
        Map attributes = infobit.getAttributeMap();
        
        infobean.setAccountId((String)attributes.get("accountId"));
        infobean.setBbType((String)attributes.get("bbType"));
        
    }

    /**
     * Saves the properties of the given Branchebook to the given
     * infobit.
     *
     * @param infobean the branchebook to get the properties from.
     * @param infobit the infobit to modify.
     *
     * @throws InfobitException
     */
    public void saveInfobitAttributes(Branchebook infobean, Infobit infobit)
        throws InfobitException, InfobitSecurityException {

        // Both bean values are passed on even when null; how setAttribute treats null is up to the
        // InfobitManager.
        getInfobitManager().setAttribute(infobit, "accountId", 
            infobean.getAccountId());
        getInfobitManager().setAttribute(infobit, "bbType", 
            infobean.getBbType());
        // The type attribute always gets the constant "branchebook" from getType, not a settable
        // bean field.
        getInfobitManager().setAttribute(infobit, "type", 
            infobean.getType());
        
    }

    /**
     * Loads the content attributes from the given infobit for the given
     * Branchebook.
     *
     * @param infobean the Branchebook to load properties for.
     * @param infobit the infobit to get the content attributes from.
     *
     * @throws InfobitException
     */
    public void loadContentAttributes(Branchebook infobean, Infobit infobit)
        throws InfobitException, InfobitSecurityException {

        // Without an actual version nothing is read here, so the bean keeps its current values,
        // such as notificationSended "false" on a new bean.
        if ( infobit.getActualVersion() != null ) {
            Map attributes = infobit.getActualVersion().getContent()
                .getAttributeMap();
            
            infobean.setLanguage((String)attributes.get("language"));
            
            // An absent attribute yields null, which replaces the "false" the bean starts with.
            infobean.setNotificationSended((String)attributes.get(
                "notificationSended"));
            
            infobean.setCues((String)attributes.get("cues"));
            
            infobean.setBranche((String)attributes.get("branche"));
            
            infobean.setCompany((String)attributes.get("company"));
            
            infobean.setCompany2((String)attributes.get("company2"));
            
            infobean.setStreet((String)attributes.get("street"));
            
            infobean.setNumber((String)attributes.get("number"));
            
            infobean.setZip((String)attributes.get("zip"));
            
            infobean.setCity((String)attributes.get("city"));
            
            infobean.setPhone((String)attributes.get("phone"));
            
            infobean.setFax((String)attributes.get("fax"));
            
            infobean.setMail((String)attributes.get("mail"));
            
            infobean.setWebLink((String)attributes.get("webLink"));
            
        }
        
    }

    /**
     * Saves the content attributes of the given Branchebook to the given
     * infobit.
     *
     * @param infobean the branchebook to get the properties from.
     * @param infobit the infobit to modify.
     *
     * @throws InfobitException
     */
    public void saveContentAttributes(Branchebook infobean, Infobit infobit)
        throws InfobitException, InfobitSecurityException {

        // Precondition: the infobit has an actual version with content, or these chained calls
        // throw a NullPointerException; the save methods meet this by running saveContent first.
        // The fourteen keys written here are the same fourteen that loadContentAttributes reads,
        // so a saved bean loads back with these values.
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "language", infobean.getLanguage());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "notificationSended", infobean
                .getNotificationSended());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "cues", infobean.getCues());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "branche", infobean.getBranche());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "company", infobean.getCompany());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "company2", infobean.getCompany2());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "street", infobean.getStreet());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "number", infobean.getNumber());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "zip", infobean.getZip());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "city", infobean.getCity());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "phone", infobean.getPhone());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "fax", infobean.getFax());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "mail", infobean.getMail());
        
        getInfobitManager().setAttribute(infobit.getActualVersion()
            .getContent(), "webLink", infobean.getWebLink());
        
    }

    /**
     * Loads the content from the given infobit for the given
     * Branchebook.
     *
     * @param infobean the Branchebook to load properties for.
     * @param infobit the infobit to get the properties from.
     *
     * @throws InfobitException
     */
    public void loadContent(Branchebook infobean, Infobit infobit)
        throws InfobitException, InfobitSecurityException {

        // Only Script content carries the links map; other content, or none, leaves every
        // link-based field untouched, so references stays null on a new bean.
        if ( infobit.getActualVersion() != null &&
            infobit.getActualVersion().getContent() instanceof Script ) {
            Map infobits = ((Script) infobit.getActualVersion()
                .getContent()).getLinks();
            
            Infobit work = null;
            Content content = null;
            
            // Text links: the child's current content must be PrimitiveContent to be read as a
            // String; a missing link, missing version or other content type sets null.
            work = (Infobit)infobits.get("specificationsText");
            if ( work != null &&
                work.getActualVersion() != null &&
                work.getActualVersion().getContent() instanceof 
                    PrimitiveContent) {
                infobean.setSpecificationsText(getInfobitManager().getString((
                    PrimitiveContent)work.getActualVersion().getContent()));
            } else {
                infobean.setSpecificationsText(null);
            }
            work = (Infobit)infobits.get("referencesText");
            if ( work != null &&
                work.getActualVersion() != null &&
                work.getActualVersion().getContent() instanceof 
                    PrimitiveContent) {
                infobean.setReferencesText(getInfobitManager().getString((
                    PrimitiveContent)work.getActualVersion().getContent()));
            } else {
                infobean.setReferencesText(null);
            }
            // Sequence links: the elements are copied into a new ArrayList, so edits to the bean's
            // list do not touch the sequence's collection; a missing or non-Sequence link gives an
            // empty list, never null.
            work = (Infobit)infobits.get("references");
            if ( work != null &&
                work.getActualVersion() != null &&
                work.getActualVersion().getContent() instanceof Sequence) {
                infobean.setReferences(new ArrayList( ((Sequence)work
                    .getActualVersion().getContent()).getElements()));
            } else {
                infobean.setReferences(new ArrayList());
            }
            // The container infobit itself is kept too, so callers have both the copied elements
            // and the child they came from; it is null when the link is missing.
            work = (Infobit)infobits.get("references");
            infobean.setReference(work);
            
            work = (Infobit)infobits.get("specifications");
            if ( work != null &&
                work.getActualVersion() != null &&
                work.getActualVersion().getContent() instanceof Sequence) {
                infobean.setSpecifications(new ArrayList( ((Sequence)work
                    .getActualVersion().getContent()).getElements()));
            } else {
                infobean.setSpecifications(new ArrayList());
            }
            work = (Infobit)infobits.get("specifications");
            infobean.setSpecification(work);
            
            // Same Sequence rule as references: copied elements, or an empty list when the link is
            // missing or not a Sequence.
            work = (Infobit)infobits.get("images");
            if ( work != null &&
                work.getActualVersion() != null &&
                work.getActualVersion().getContent() instanceof Sequence) {
                infobean.setImages(new ArrayList( ((Sequence)work
                    .getActualVersion().getContent()).getElements()));
            } else {
                infobean.setImages(new ArrayList());
            }
            work = (Infobit)infobits.get("text");
            if ( work != null &&
                work.getActualVersion() != null &&
                work.getActualVersion().getContent() instanceof 
                    PrimitiveContent) {
                infobean.setText(getInfobitManager().getString((
                    PrimitiveContent)work.getActualVersion().getContent()));
            } else {
                infobean.setText(null);
            }
            // image is filled from the "images" link, the same child whose elements fill images,
            // not from a separate link.
            work = (Infobit)infobits.get("images");
            infobean.setImage(work);
            
            // The icon infobit is passed through as it is; its content is not read.
            work = (Infobit)infobits.get("icon");
            infobean.setIcon(work);
            
            
        }        
    }

    /**
     * Saves the content of the given Branchebook to the given
     * infobit.
     *
     * @param infobean the Branchebook to get the properties from.
     * @param infobit the infobit to modify.
     *
     * @throws InfobitException
     */
    public void saveContent(Branchebook infobean, Infobit infobit)
        throws InfobitException, InfobitSecurityException {
        
        Version version = null;
        Map links;
        Set keywords, shortcuts;
        
        // Links are copied into a new HashMap so that adding missing children below does not alter
        // the map of the current Script; its keywords and shortcuts carry over into the new
        // version. Without Script content the save starts from empty links and empty sets.
        if ( infobit.getActualVersion() != null &&
            infobit.getActualVersion().getContent() instanceof Script ) {
            links = new HashMap(((Script) infobit.getActualVersion()
                .getContent()).getLinks());
            keywords = ((Keyworded)infobit.getActualVersion().getContent())
                .getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()
                ).getShortcuts();
        } else {
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }        
        // A child is reused when the parent already links it; otherwise it comes from getOrCreate
        // under the parent's name plus a suffix and with the parent's ACL, e.g. parent "bb42"
        // gives "bb42.specificationsText", and is then typed and linked.
        Infobit work = (Infobit)links.get("specificationsText");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".specificationsText",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("specificationsText", work);
        }
        // Each save makes a new child version; text is created in it only for a non-null bean
        // value, and the version becomes actual either way, so a null value still replaces the
        // previous actual version.
        version = getInfobitManager().createVersion(work,"");
        if ( infobean.getSpecificationsText() != null ) {
            getInfobitManager().createText(version, 
                infobean.getSpecificationsText(),
                Collections.EMPTY_SET, 
                Collections.EMPTY_MAP, 
                Collections.EMPTY_SET);
        }
        
         getInfobitManager().setActualVersion(work, version);
        work = (Infobit)links.get("referencesText");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".referencesText",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("referencesText", work);
        }
        version = getInfobitManager().createVersion(work,"");
        if ( infobean.getReferencesText() != null ) {
            getInfobitManager().createText(version, 
                infobean.getReferencesText(),
                Collections.EMPTY_SET, 
                Collections.EMPTY_MAP, 
                Collections.EMPTY_SET);
        }
        
         getInfobitManager().setActualVersion(work, version);
        // For references and specifications only the child, its type and the link are ensured; no
        // version is written here, so the bean's lists and its reference and specification
        // infobits are not stored by this method.
        work = (Infobit)links.get("references");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".references",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "sequence");
            links.put("references", work);
        }
        
        work = (Infobit)links.get("specifications");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".specifications",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "sequence");
            links.put("specifications", work);
        }
        work = (Infobit)links.get("text");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".text",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("text", work);
        }
        version = getInfobitManager().createVersion(work,"");
        if ( infobean.getText() != null ) {
            getInfobitManager().createText(version, 
                infobean.getText(),
                Collections.EMPTY_SET, 
                Collections.EMPTY_MAP, 
                Collections.EMPTY_SET);
        }
        
         getInfobitManager().setActualVersion(work, version);
        // The images child is created without a type attribute, unlike the other children.
        work = (Infobit)links.get("images");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".images",
                infobit.getAcl());
            
            links.put("images", work);
        }
        
        // The icon child is typed "picture" and linked, with no version written for it.
        work = (Infobit)links.get("icon");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".icon",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "picture");
            links.put("icon", work);
        }
        // The parent's version comes last so its Script can link every child ensured above, along
        // with the carried keywords and shortcuts and a new empty map. Making it actual at the end
        // is what lets saveContentAttributes write onto this version afterwards.
        version = getInfobitManager().createVersion(infobit,"");
        
         getInfobitManager().createScript(version, null, links, 
            keywords, 
            new HashMap(), 
            shortcuts);
        getInfobitManager().setActualVersion(infobit, version);
        
    }

    /**
     * Saves the content of the given Branchebook to the given
     * infobit. The author gets stored into the new Versions.
     *
     * @param infobean the Branchebook to get the properties from.
     * @param infobit the infobit to modify.
     * @param author the author to store into the version. 
     *
     * @throws InfobitException
     */
    public void saveContent(Branchebook infobean, Infobit infobit, 
        String author)
        throws InfobitException, InfobitSecurityException {
        
        // Same steps as saveContent(Branchebook, Infobit); the only difference is that the four
        // createVersion calls, three child texts and the parent, receive the author.
        Version version = null;
        Map links;
        Set keywords, shortcuts;
        
        if ( infobit.getActualVersion() != null &&
            infobit.getActualVersion().getContent() instanceof Script ) {
            links = new HashMap(((Script) infobit.getActualVersion()
                .getContent()).getLinks());
            keywords = ((Keyworded)infobit.getActualVersion().getContent())
                .getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()
                ).getShortcuts();
        } else {
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        }        
        Infobit work = (Infobit)links.get("specificationsText");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".specificationsText",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("specificationsText", work);
        }
        // The author goes onto this child version as well as the parent's, so all versions from
        // one save share it.
        version = getInfobitManager().createVersion(work,"", author);
        if ( infobean.getSpecificationsText() != null ) {
            getInfobitManager().createText(version, 
                infobean.getSpecificationsText(),
                Collections.EMPTY_SET, 
                Collections.EMPTY_MAP, 
                Collections.EMPTY_SET);
        }
        
         getInfobitManager().setActualVersion(work, version);
        work = (Infobit)links.get("referencesText");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".referencesText",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("referencesText", work);
        }
        version = getInfobitManager().createVersion(work,"", author);
        if ( infobean.getReferencesText() != null ) {
            getInfobitManager().createText(version, 
                infobean.getReferencesText(),
                Collections.EMPTY_SET, 
                Collections.EMPTY_MAP, 
                Collections.EMPTY_SET);
        }
        
         getInfobitManager().setActualVersion(work, version);
        work = (Infobit)links.get("references");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".references",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "sequence");
            links.put("references", work);
        }
        
        work = (Infobit)links.get("specifications");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".specifications",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "sequence");
            links.put("specifications", work);
        }
        work = (Infobit)links.get("text");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".text",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("text", work);
        }
        version = getInfobitManager().createVersion(work,"", author);
        if ( infobean.getText() != null ) {
            getInfobitManager().createText(version, 
                infobean.getText(),
                Collections.EMPTY_SET, 
                Collections.EMPTY_MAP, 
                Collections.EMPTY_SET);
        }
        
         getInfobitManager().setActualVersion(work, version);
        work = (Infobit)links.get("images");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".images",
                infobit.getAcl());
            
            links.put("images", work);
        }
        
        work = (Infobit)links.get("icon");
        if ( work == null ) {
            work = getOrCreate(infobit.getName()+ ".icon",
                infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "picture");
            links.put("icon", work);
        }
        // Parent version with the same author, made actual at the end as in the author-less
        // overload.
        version = getInfobitManager().createVersion(infobit,"", author);
        
         getInfobitManager().createScript(version, null, links, 
            keywords, 
            new HashMap(), 
            shortcuts);
        getInfobitManager().setActualVersion(infobit, version);
        
    }
    
}
