/*
 * Maps a Question bean to and from an infobit whose actual version holds a Script that links two
 * text infobits under the keys "question" and "answer". The infobit also carries a "type"
 * attribute, and its content carries a "scores" attribute. Loading fills the bean from those links
 * and from the content attributes. Saving writes the type, then new versions for both children and
 * for the parent, then the scores. Every save variant ends in the same three steps, with or
 * without an author recorded on the new versions, and the name-based entry points first resolve
 * the infobit through the infobit manager or getOrCreate.
 */
package com.cyteto.unitracc.controleditor.beans;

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

public class QuestionFactory extends AbstractInfobeanFactory {

    /**
     * Name of the ACL handed to the base factory constructor.
     */
    public final static String DEFAULT_ACL = "course_acl";

    public QuestionFactory(InfobitManager infobitManager, AclManager aclManager) {
        super(infobitManager, aclManager, DEFAULT_ACL);
    }

    public String getInfobitType() {
        return "question";
    }

    public String getNamePrefix() {
        return "CONTROL_QUESTION";
    }

    public Question load(String name) throws InfobitException, InfobitSecurityException {
        return load(getInfobitManager().getInfobit(name));
    }

    public void load(Question infobean, String name) throws InfobitException, InfobitSecurityException {
        load(infobean, getInfobitManager().getInfobit(name));
    }

    public Question load(Infobit infobit) throws InfobitException, InfobitSecurityException {
        Question result = new Question();
        load(result, infobit);
        return result;
    }

    /**
     * If the infobit has no actual version, none of the three steps changes the bean, so
     * load(Infobit) returns the Question as it was constructed.
     */
    public void load(Question infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
        loadInfobitAttributes(infobean, infobit);
        loadContent(infobean, infobit);
        loadContentAttributes(infobean, infobit);
    }

    /**
     * getOrCreate resolves the name to an infobit, and the save then adds new versions instead of
     * editing the existing ones.
     */
    public void save(Question infobean, String name) throws InfobitException, InfobitSecurityException {
        save(infobean, getOrCreate(name));
    }

    public void save(Question infobean, String name, String author) throws InfobitException, InfobitSecurityException {
        save(infobean, getOrCreate(name), author);
    }

    public void saveAsLastUser(Question infobean, String name) throws InfobitException, InfobitSecurityException {
        saveAsLastUser(infobean, getOrCreate(name));
    }

    /**
     * Reuses the author of the current actual version, so the new versions record the same name.
     * If the infobit has never had a version, it falls back to the author-less save.
     */
    public void saveAsLastUser(Question infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
        Version actVersion = infobit.getActualVersion();
        if(actVersion != null) {
            save(infobean, infobit, actVersion.getAuthor());
        } else {
            save(infobean, infobit);
        }
    }

    /**
     * Order matters here. saveContent installs a new actual version on the infobit, and
     * saveContentAttributes then writes scores onto that version's content, so it needs the
     * version to exist by then.
     */
    public void save(Question infobean, Infobit infobit, String author) throws InfobitException, InfobitSecurityException {
        saveInfobitAttributes(infobean, infobit);
        saveContent(infobean, infobit, author);
        saveContentAttributes(infobean, infobit);
    }

    public void save(Question infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
        saveInfobitAttributes(infobean, infobit);
        saveContent(infobean, infobit);
        saveContentAttributes(infobean, infobit);
    }

    public void loadInfobitAttributes(Question infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
        infobit.getAttributeMap();
    }

    public void saveInfobitAttributes(Question infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
        getInfobitManager().setAttribute(infobit, "type", infobean.getType());
    }

    public void loadContentAttributes(Question infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
        // Without an actual version there is no content to read, so the bean's scores stay as they
        // were.
        if(infobit.getActualVersion() == null) {
            return;
        }
        Map attributes = infobit.getActualVersion().getContent().getAttributeMap();
        infobean.setScores((String)attributes.get("scores"));
    }

    public void saveContentAttributes(Question infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
        // Needs an actual version on the infobit; both save methods call this after saveContent,
        // which sets one.
        getInfobitManager().setAttribute(infobit.getActualVersion().getContent(), "scores", infobean.getScores());
    }

    public void loadContent(Question infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
        // Only Script content carries the links map. Any other content, or no version at all,
        // leaves question and answer untouched.
        if(infobit.getActualVersion() == null || !(infobit.getActualVersion().getContent() instanceof com.cyteto.infobit.data.Script)) {
            return ;
        }
        Map infobits = ((Script)infobit.getActualVersion().getContent()).getLinks();
        Infobit work = null;
        Content content = null;
        work = (Infobit)infobits.get("question");
        // A missing link, a child with no actual version, or child content that is not
        // PrimitiveContent all set the question to null instead of keeping the old value.
        if(work == null ||
                work.getActualVersion() == null ||
                !(work.getActualVersion().getContent() instanceof PrimitiveContent) ) {

            infobean.setQuestion(null);

        } else {

            infobean.setQuestion(getInfobitManager().getString((PrimitiveContent)work.getActualVersion().getContent()));

        }

        // Same rules as for the question link, applied to the "answer" key.
        work = (Infobit)infobits.get("answer");
        if(work == null ||
                work.getActualVersion() == null ||
                !(work.getActualVersion().getContent() instanceof PrimitiveContent) ) {

            infobean.setAnswer(null);

        } else {

            infobean.setAnswer(getInfobitManager().getString((PrimitiveContent)work.getActualVersion().getContent()));

        }

    }

    public void saveContent(Question infobean, Infobit infobit) throws InfobitException, InfobitSecurityException {
        Version version = null;
        Map links;
        Set keywords;
        Set shortcuts;
        // Without a prior Script, the new script starts with no links, keywords or shortcuts.
        // Otherwise the links map is copied, so adding entries below does not alter the old
        // version's map, and keywords and shortcuts carry over unchanged.
        if(infobit.getActualVersion() == null || !(infobit.getActualVersion().getContent() instanceof com.cyteto.infobit.data.Script)) {
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        } else {
            links = new HashMap(((Script)infobit.getActualVersion().getContent()).getLinks());
            keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
        }
        // Reuses the linked child if there is one. Otherwise it gets one named after the parent
        // plus ".question" (a parent "quiz7" gives "quiz7.question"), marks it with type "text"
        // and adds it to the links.
        Infobit work = (Infobit)links.get("question");
        if(work == null) {
            work = getOrCreate(infobit.getName()+".question", infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("question", work);
        }
        // Each save creates a fresh child version. Text is attached only when the bean value is
        // non-null, so a null question leaves a version with no text, which loadContent reads back
        // as null whenever that content is not PrimitiveContent.
        version = getInfobitManager().createVersion(work, "");
        if(infobean.getQuestion() != null) {
            getInfobitManager().createText(version, infobean.getQuestion(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
        }
        // The child's actual version is switched before the parent script is written, so the
        // script links children whose current versions already hold the new text.
        getInfobitManager().setActualVersion(work, version);
        // The answer child goes through the same steps, using the "answer" key and the ".answer"
        // name suffix.
        work = (Infobit)links.get("answer");
        if(work == null) {
            work = getOrCreate(infobit.getName()+".answer", infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("answer", work);
        }
        version = getInfobitManager().createVersion(work, "");
        if(infobean.getAnswer() != null) {
            getInfobitManager().createText(version, infobean.getAnswer(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
        }
        getInfobitManager().setActualVersion(work, version);
        // The parent gets its new version last, and its Script carries the possibly extended links
        // map along with the keywords and shortcuts kept from before.
        version = getInfobitManager().createVersion(infobit, "");
        getInfobitManager().createScript(version, null, links, keywords,  new HashMap() , shortcuts);
        getInfobitManager().setActualVersion(infobit, version);
    }

    /**
     * This does the same as saveContent, but records the author on all three versions. Like the
     * author-less variant, it sets the "type" attribute on newly created child infobits.
     */
    public void saveContent(Question infobean, Infobit infobit, String author) throws InfobitException, InfobitSecurityException {
        Version version = null;
        Map links;
        Set keywords;
        Set shortcuts;
        if(infobit.getActualVersion() == null || !(infobit.getActualVersion().getContent() instanceof com.cyteto.infobit.data.Script)) {
            links = new HashMap();
            keywords = Collections.EMPTY_SET;
            shortcuts = Collections.EMPTY_SET;
        } else {
            links = new HashMap(((Script)infobit.getActualVersion().getContent()).getLinks());
            keywords = ((Keyworded)infobit.getActualVersion().getContent()).getKeywords();
            shortcuts = ((Shortcuted)infobit.getActualVersion().getContent()).getShortcuts();
        }
        Infobit work = (Infobit)links.get("question");
        if(work == null) {
            work = getOrCreate(infobit.getName()+".question", infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("question", work);
        }
        version = getInfobitManager().createVersion(work, "", author);
        if(infobean.getQuestion() != null) {
            getInfobitManager().createText(version, infobean.getQuestion(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
        }
        getInfobitManager().setActualVersion(work, version);
        work = (Infobit)links.get("answer");
        if(work == null) {
            work = getOrCreate(infobit.getName()+".answer", infobit.getAcl());
            getInfobitManager().setAttribute(work, "type", "text");
            links.put("answer", work);
        }
        version = getInfobitManager().createVersion(work, "", author);
        if(infobean.getAnswer() != null) {
            getInfobitManager().createText(version, infobean.getAnswer(), Collections.EMPTY_SET, Collections.EMPTY_MAP, Collections.EMPTY_SET);
        }
        getInfobitManager().setActualVersion(work, version);
        version = getInfobitManager().createVersion(infobit, "", author);
        getInfobitManager().createScript(version, null, links, keywords,  new HashMap() , shortcuts);
        getInfobitManager().setActualVersion(infobit, version);
    }

}
