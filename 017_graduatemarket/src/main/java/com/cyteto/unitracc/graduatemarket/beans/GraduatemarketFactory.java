/*
 * Maps a Graduatemarket bean to and from a stored infobit through the infobit manager. Loading
 * reads account id and status from the infobit's attributes, and reads profile, description and
 * images from infobits linked by its current script version. The other strings come from that
 * version's content attributes. Saving writes the infobit attributes first, then builds a new
 * script version that links child infobits for profile, images and description, then puts the
 * other strings on that new version's content. saveAsLastUser reuses the author of the version
 * being replaced.
 */
package com.cyteto.unitracc.graduatemarket.beans;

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

public class GraduatemarketFactory extends AbstractInfobeanFactory {

    ///////////////////////////////////////////////////
    //
    // CLASS DATA
    //
    ///////////////////////////////////////////////////

    public final static String DEFAULT_ACL = "graduatemarket_acl";


    ///////////////////////////////////////////////////
    //
    // PUBLIC METHODS
    //
    ///////////////////////////////////////////////////

    public GraduatemarketFactory(
            InfobitManager infobitManager, AclManager aclManager) {

        super(infobitManager, aclManager, DEFAULT_ACL);

    }


    public String getInfobitType() {

        return Graduatemarket.TYPE;

    }


    public String getNamePrefix() {

        return "GRUDATEMARKET";

    }


    /**
     * Resolves the name through the infobit manager, then follows the same path as loading from an
     * infobit.
     */
    public Graduatemarket load(String name)
            throws InfobitException, InfobitSecurityException {

        return load(getInfobitManager().getInfobit(name));

    }


    public void load(Graduatemarket infobean, String name)
            throws InfobitException, InfobitSecurityException {

        load(infobean, getInfobitManager().getInfobit(name));

    }


    /**
     * Creates a fresh bean before filling it, so any field with no stored data keeps its default:
     * an empty image list, otherwise null.
     */
    public Graduatemarket load(Infobit infobit)
            throws InfobitException, InfobitSecurityException {

        Graduatemarket infobean = new Graduatemarket();
        load(infobean, infobit);
        return infobean;

    }


    /**
     * Each step reads a different place: infobit attributes, then linked content, then content
     * attributes. The last two do nothing when the infobit has no current version.
     */
    public void load(Graduatemarket infobean, Infobit infobit)
            throws InfobitException, InfobitSecurityException {

        loadInfobitAttributes(infobean, infobit);
        loadContent(infobean, infobit);
        loadContentAttributes(infobean, infobit);

    }


    /**
     * Gets the infobit for the name through getOrCreate, then saves into it with no author.
     */
    public void save(Graduatemarket infobean, String name)
            throws InfobitException, InfobitSecurityException {

        save(infobean, getOrCreate(name));

    }

    public void save(Graduatemarket infobean, String name, String author)
            throws InfobitException, InfobitSecurityException {

        save(infobean, getOrCreate(name), author);

    }


    public void saveAsLastUser(Graduatemarket infobean, String name)
            throws InfobitException, InfobitSecurityException {

        saveAsLastUser(infobean, getOrCreate(name));

    }


    /**
     * Reads the author before saving, because saving replaces the actual version. When a version
     * exists, the new versions carry its author; otherwise the save runs with no author.
     */
    public void saveAsLastUser(Graduatemarket infobean, Infobit infobit)
            throws InfobitException, InfobitSecurityException {

        Version actVersion = infobit.getActualVersion();

        if (actVersion != null) {

            save(infobean, infobit, actVersion.getAuthor());

        } else {

            save(infobean, infobit);

        }

    }


    /**
     * Order matters. saveContent sets a new actual version, and saveContentAttributes then writes
     * to that version's content. Run first, it would put the attributes on the version about to be
     * replaced, or throw a NullPointerException when there is no version at all.
     */
    public void save(Graduatemarket infobean, Infobit infobit, String author)
            throws InfobitException, InfobitSecurityException {

        saveInfobitAttributes(infobean, infobit);
        saveContent(infobean, infobit, author);
        saveContentAttributes(infobean, infobit);

    }


    /**
     * Same three steps in the same order as the authored save, with no author on the new versions.
     */
    public void save(Graduatemarket infobean, Infobit infobit)
            throws InfobitException, InfobitSecurityException {

        saveInfobitAttributes(infobean, infobit);
        saveContent(infobean, infobit);
        saveContentAttributes(infobean, infobit);

    }


    public void loadInfobitAttributes(
            Graduatemarket infobean,
            Infobit infobit)
            throws InfobitException,InfobitSecurityException {

        // Only account id and status are read back. Indexable and type are written on save, but
        // the bean always takes those from constants.
        Map attributes = infobit.getAttributeMap();

        infobean.setAccountId((String) attributes.get("accountId"));
        infobean.setStatus((String) attributes.get("status"));

    }


    public void saveInfobitAttributes(
            Graduatemarket infobean,
            Infobit infobit)
            throws InfobitException,InfobitSecurityException {

		// Indexable and type come from bean constants, so every save writes the same two values
		// whatever the bean holds.
		getInfobitManager().setAttribute(
				infobit, "accountId", infobean.getAccountId());
        getInfobitManager().setAttribute(
                infobit, "status", infobean.getStatus());
			getInfobitManager().setAttribute(
					infobit, "indexable", infobean.getIndexable());
			getInfobitManager().setAttribute(
					infobit, "type", infobean.getType());

    }


    public void loadContentAttributes(
            Graduatemarket infobean, Infobit infobit)
            throws InfobitException, InfobitSecurityException {

        // With no current version, every content field is left untouched, so a fresh bean keeps
        // null values.
        if (infobit.getActualVersion() != null) {

            // Reads the content of the current version, which each save replaces with a new script
            // version carrying these attributes.
            Map attributes = infobit.getActualVersion().getContent().getAttributeMap();

            infobean.setMode((String) attributes.get("mode"));
            infobean.setTitle((String) attributes.get("title"));
            infobean.setGraduate((String) attributes.get("graduate"));
            infobean.setTime((String) attributes.get("time"));
            infobean.setContract((String) attributes.get("contract"));
			infobean.setBranche((String) attributes.get("branche"));
            infobean.setCompany((String) attributes.get("company"));
            infobean.setCompany2((String) attributes.get("company2"));
            infobean.setStreet((String) attributes.get("street"));
            infobean.setNumber((String) attributes.get("number"));
            infobean.setZip((String) attributes.get("zip"));
            infobean.setCity((String) attributes.get("city"));
            infobean.setPhone((String) attributes.get("phone"));
            infobean.setFax((String) attributes.get("fax"));
            infobean.setMail((String) attributes.get("mail"));
            infobean.setWebLink((String) attributes.get("webLink"));

        }

    }


    public void saveContentAttributes(
            Graduatemarket infobean, Infobit infobit)
            throws InfobitException, InfobitSecurityException {

        // Needs a current version. save calls this after saveContent, which always ends by setting
        // one, so the values land on the new script's content.
        getInfobitManager().setAttribute(
        		infobit.getActualVersion().getContent(), "mode", infobean.getMode());
        getInfobitManager().setAttribute(
        		infobit.getActualVersion().getContent(), "title", infobean.getTitle());
        getInfobitManager().setAttribute(
        		infobit.getActualVersion().getContent(), "graduate", infobean.getGraduate());
		getInfobitManager().setAttribute(
        		infobit.getActualVersion().getContent(), "time", infobean.getTime());
		getInfobitManager().setAttribute(
        		infobit.getActualVersion().getContent(), "contract", infobean.getContract());
		getInfobitManager().setAttribute(
        		infobit.getActualVersion().getContent(), "branche", infobean.getBranche());

        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "company", infobean.getCompany());
        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "company2", infobean.getCompany2());
        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "street", infobean.getStreet());
        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "number", infobean.getNumber());
        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "zip", infobean.getZip());
        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "city", infobean.getCity());
        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "phone", infobean.getPhone());
        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "fax", infobean.getFax());
        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "mail", infobean.getMail());
        getInfobitManager().setAttribute(
                infobit.getActualVersion().getContent(), "webLink", infobean.getWebLink());

    }


    public void loadContent(
            Graduatemarket infobean, Infobit infobit)
            throws InfobitException, InfobitSecurityException {

        // Only script content carries the links map. Anything else returns at once and leaves
        // profile, description, image and images as they were.
        if (infobit.getActualVersion() == null
                || !(infobit.getActualVersion().getContent() instanceof Script)) {

            return;

        }

        // The links map child infobits under the keys images, profile and description, the same
        // keys saveContent writes.
        Map infobits = ((Script) infobit.getActualVersion().getContent()).getLinks();

        Infobit work = null;
        Content content = null;

        work = (Infobit) infobits.get("images");

        // A missing link, a link with no version, or content that is not a sequence all give an
        // empty list instead of null.
        if (work == null || work.getActualVersion() == null
                || !(work.getActualVersion().getContent() instanceof Sequence)) {

            infobean.setImages(new ArrayList());

        } else {

            // Copies the sequence elements into a new list, so later changes to the bean's list
            // stay out of the collection returned by getElements.
            infobean.setImages(
                    new ArrayList(
                            ((Sequence) work.getActualVersion().getContent()).getElements()));

        }


        work = (Infobit) infobits.get("profile");

        // The profile stays null unless the link holds primitive content, which the manager turns
        // into a string.
        if (work == null || work.getActualVersion() == null
                || !(work.getActualVersion().getContent() instanceof PrimitiveContent)) {

            infobean.setProfile(null);

        } else {

            infobean.setProfile(getInfobitManager().getString(
                    (PrimitiveContent) work.getActualVersion().getContent()));

        }


        // The images infobit itself becomes the bean's image, or null when unlinked. This is apart
        // from the element list set above.
        work = (Infobit) infobits.get("images");

        infobean.setImage(work);

        work = (Infobit) infobits.get("description");

        if (work == null || work.getActualVersion() == null
                || !(work.getActualVersion().getContent() instanceof PrimitiveContent)) {

            infobean.setDescription(null);

        } else {

            infobean.setDescription(getInfobitManager().getString(
                    (PrimitiveContent) work.getActualVersion().getContent()));

        }


    }


    public void saveContent(
            Graduatemarket infobean, Infobit infobit)
            throws InfobitException, InfobitSecurityException {

        Version version = null;
        Map links;
        Set keywords;
        Set shortcuts;

        // Without a current script, links start empty and keywords and shortcuts start as empty
        // sets, so every child infobit below gets created.
        if (infobit.getActualVersion() == null
                || !(infobit.getActualVersion().getContent() instanceof Script)) {

            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;

        } else {

            // Copies the old links so that adding entries leaves the replaced script's map alone.
            // Keywords and shortcuts carry over unchanged.
            links = new HashMap(((Script) infobit.getActualVersion().getContent()).getLinks());
            keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();

        }

        Infobit work = (Infobit) links.get("profile");

        if (work == null) {

            // The child's name is the parent's name plus a suffix, so a parent named x gets
            // x.profile, and it takes the parent's ACL. The text type is set only when the child
            // is first linked here.
            work = getOrCreate(infobit.getName() + ".profile", infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("profile", work);

        }

        // A new profile version is made on every save. Text is created in it only for a non-null
        // profile.
        version = getInfobitManager().createVersion(work, "");

        if (infobean.getProfile() != null) {

            getInfobitManager().createText(
                    version, infobean.getProfile(),
                    Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);

        }

        // Marks the new version current, so the next loadContent reads this profile.
        getInfobitManager().setActualVersion(work, version);


        // Images only needs a linked infobit. No new version is made, so any sequence already
        // there is kept and loadContent still finds it.
        work = (Infobit) links.get("images");

        if (work == null) {

            work = getOrCreate(infobit.getName() + ".images", infobit.getAcl());
            links.put("images", work);

        }


        work = (Infobit) links.get("description");

        if (work == null) {

            work = getOrCreate(infobit.getName() + ".description", infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("description", work);

        }

        // Same pattern as the profile: a new version on each save, with text only when the
        // description is not null.
        version = getInfobitManager().createVersion(work, "");

        if (infobean.getDescription() != null) {

            getInfobitManager().createText(
                    version, infobean.getDescription(),
                    Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);

        }

        getInfobitManager().setActualVersion(work, version);


        // The parent's new script holds the updated links, so all three children stay reachable.
        // It becomes current last, after the children have their new versions.
        version = getInfobitManager().createVersion(infobit, "");
        getInfobitManager().createScript(
                version, null, links, keywords, new HashMap(), shortcuts);
        getInfobitManager().setActualVersion(infobit, version);


    }

    /**
     * Same steps as the save without an author, but every new version carries the given author.
     * New profile and description infobits created here get the same "type" attribute.
     */
    public void saveContent(
            Graduatemarket infobean, Infobit infobit, String author)
            throws InfobitException, InfobitSecurityException {

        Version version = null;
        Map links;
        Set keywords;
        Set shortcuts;

        // Empty links here too mean all three children get created on the first authored save.
        if (infobit.getActualVersion() == null
                || !(infobit.getActualVersion().getContent() instanceof Script)) {

            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;

        } else {

            links = new HashMap(((Script) infobit.getActualVersion().getContent()).getLinks());
            keywords = ((Keyworded) infobit.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted) infobit.getActualVersion().getContent()).getShortcuts();

        }

        Infobit work = (Infobit) links.get("profile");

        if (work == null) {

            work = getOrCreate(infobit.getName() + ".profile", infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("profile", work);

        }

        version = getInfobitManager().createVersion(work, "", author);

        if (infobean.getProfile() != null) {

            getInfobitManager().createText(
                    version, infobean.getProfile(),
                    Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);

        }

        getInfobitManager().setActualVersion(work, version);


        // Images again gets no new version, so the author is never stamped on it.
        work = (Infobit) links.get("images");

        if (work == null) {

            work = getOrCreate(infobit.getName() + ".images", infobit.getAcl());
            links.put("images", work);

        }

        work = (Infobit) links.get("description");

        if (work == null) {

            work = getOrCreate(infobit.getName() + ".description", infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("description", work);

        }

        version = getInfobitManager().createVersion(work, "", author);

        if (infobean.getDescription() != null) {

            getInfobitManager().createText(
                    version, infobean.getDescription(),
                    Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);

        }

        getInfobitManager().setActualVersion(work, version);


        // The parent script version also carries the author, and a later saveAsLastUser reads it
        // back from the actual version.
        version = getInfobitManager().createVersion(infobit, "", author);
        getInfobitManager().createScript(
                version, null, links, keywords, new HashMap(), shortcuts);
        getInfobitManager().setActualVersion(infobit, version);


    }



}
