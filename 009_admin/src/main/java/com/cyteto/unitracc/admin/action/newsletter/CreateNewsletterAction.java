/*
 * Builds or updates a newsletter infobit from request fields and an optional uploaded file.
 * doCreate loads the newsletter named by the script name, or starts a new one, then sets its title
 * and saves it when both a name and a non-blank title are given. If the request carries a file,
 * its text becomes a new content infobit. The newsletter's script then gets a link to that infobit
 * under the key html or plain, taken from the file's MIME subtype. getContentType sets _fileType
 * as a side effect, so it must run before doCreate reads that field.
 */
package com.cyteto.unitracc.admin.action.newsletter;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Content;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.admin.beans.newsletter.Newsletter;
import com.cyteto.unitracc.admin.beans.newsletter.NewsletterContentFactory;
import com.cyteto.unitracc.admin.beans.newsletter.NewsletterFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * An action for creating and uploading a newsletter out of cyteto.
 */
public class CreateNewsletterAction extends ActionSupport implements CommandDriven {

    /**
     * Both keys equal the subtype of an upload's content type, so text/html selects this one, and
     * they also serve as link names in the newsletter script.
     */
    private static final String HTML = "html";

    private static final String TXT = "plain";

    private SessionLifecycle _provider;

    private NewsletterFactory _newsletterFactory;

    private NewsletterContentFactory _newsletterContentFactory;

    private String _fileType;

    private String _title;

    private String _scriptName;

    public CreateNewsletterAction(NewsletterFactory newsletterFactory,
            NewsletterContentFactory newsletterContentFactory) {
        setNewsletterFactory(newsletterFactory);
        setNewsletterContentFactory(newsletterContentFactory);
    }

    public String getScriptName() {
        return _scriptName;
    }

    public String getTitle() {
        return _title;
    }

    public String getFileType() {
        return _fileType;
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public NewsletterFactory getNewsletterFactory() {
        return _newsletterFactory;
    }

    public NewsletterContentFactory getNewsletterContentFactory() {
        return _newsletterContentFactory;
    }

    public void setScriptName(String scriptName) {
        _scriptName = scriptName;
    }

    public void setTitle(String title) {
        _title = title;
    }

    public void setFileType(String fileType) {
        _fileType = fileType;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    public void setNewsletterFactory(NewsletterFactory newsletterFactory) {
        _newsletterFactory = newsletterFactory;
    }

    public void setNewsletterContentFactory(NewsletterContentFactory newsletterContentFactory) {
        _newsletterContentFactory = newsletterContentFactory;
    }

    /**
     * Method which really creates the item out of the property strings within the cyteto database.
     * @throws Exception
     * @return the success result
     */
    public String doCreate() throws Exception {
        try {
            InfobitManager manager = getNewsletterFactory().getInfobitManager();

            Infobit letterIbit = null;
            Newsletter letter = null;
            Script script = null;
            // With a script name the existing infobit is loaded, and its current content is used
            // as the script only if it is a Script; otherwise script stays null and an upload
            // creates a new letter infobit below.
            if (getScriptName() != null) {
                letterIbit = manager.getInfobit(getScriptName());
                letter = getNewsletterFactory().load(letterIbit);
                Content content = letterIbit.getActualVersion().getContent();
                if (content instanceof Script) {
                    script = (Script) content;
                }
            } else {
                letter = new Newsletter();
            }
            letter.setTitle(getTitle());
            // Example: a title of three spaces trims to length 0, so nothing is saved here; a
            // newsletter without a script name is only saved in the upload branch.
            if (getScriptName() != null && getTitle() != null && getTitle().trim().length() > 0) {
                getNewsletterFactory().saveAsLastUser(letter, letterIbit);
            }

            if (getContentType() != null) {
                // The content infobit is created only once it is known that a file was uploaded.
                Infobit contentIbit = getNewsletterContentFactory().createInfobit();
                Version version = manager.createVersion(contentIbit, "");
                manager.createText(version, getContentStream(), Collections.EMPTY_SET, Collections.EMPTY_MAP);
                manager.setActualVersion(contentIbit, version);
                Map links = null;
                if (script == null) {
                    // Without a script a fresh letter infobit is created and saved; if its content
                    // is not a Script, script stays null, getLinks throws, and the catch block
                    // reports it.
                    letterIbit = getNewsletterFactory().createInfobit();
                    getNewsletterFactory().saveAsLastUser(letter, letterIbit);
                    Content con = letterIbit.getActualVersion().getContent();
                    if (con instanceof Script) {
                        script = (Script) con;
                    }
                    // The links are copied into a new map, so the additions below do not touch the
                    // script's own map until createScript stores them.
                    links = new HashMap(script.getLinks());
                } else {
                    links = new HashMap(script.getLinks());
                }

                // _fileType is set here because getContentType returned non-null. Only html and
                // plain add a link; any other subtype leaves the content infobit created but
                // unlinked. The extended links are written as a new script into the letter's
                // current version, which is then set as actual.
                if (_fileType.equals(HTML)) {
                    Infobit work = getNewsletterFactory().getOrCreate(contentIbit.getName(), contentIbit.getAcl());
                    links.put(HTML, work);
                    version = letterIbit.getActualVersion();
                    manager.createScript(version, null, links, null, new HashMap());
                    manager.setActualVersion(letterIbit, version);
                } else if (_fileType.equals(TXT)){
                    Infobit work = getNewsletterFactory().getOrCreate(contentIbit.getName(), contentIbit.getAcl());
                    links.put(TXT, work);
                    version = letterIbit.getActualVersion();
                    manager.createScript(version, null, links, null, new HashMap());
                    manager.setActualVersion(letterIbit, version);
                }
            }
            return SUCCESS;
        } catch(Exception ex) {
            // Failures add an error message with the exception text and log it, yet still return
            // SUCCESS.
            addErrorMessage("Newsletterinfobit konnte nicht erzeugt werden:" + ex);
            log.error("Error while infobit creating: ", ex);
            return SUCCESS;
        }
    }

    /**
     * Returns the content type of the first uploaded file, or null when the request is not
     * multipart or has no file. Example: text/html has its slash at index 4, so _fileType becomes
     * html; with no slash the index is -1 and _fileType is the whole string.
     */
    String getContentType() {
        if (haveMultipart()) {
            Enumeration enumer = ActionContext.getContext().getMultiPartRequest().getFileNames();

            //Well i am selecting only the first string here
            if (enumer.hasMoreElements()) {
                // A fresh enumeration is fetched, so nextElement returns the same first name that
                // hasMoreElements just checked.
                String name = (String) ActionContext.getContext().getMultiPartRequest().getFileNames().nextElement();
                String contentType = ActionContext.getContext().getMultiPartRequest().getContentType(name);
                int index = contentType.indexOf('/');
                _fileType = contentType.substring(index + 1);
                return contentType;
            }
        }
        return null;
    }

    /**
     * Translate a File into an InputStream
     */
    InputStream getContentStream() throws FileNotFoundException {
        // Expects at least one file name, which holds because doCreate calls this only after
        // getContentType returned non-null. A name with no file gives null instead of a stream.
        String name = (String) ActionContext.getContext().getMultiPartRequest().getFileNames().nextElement();
        File f = ActionContext.getContext().getMultiPartRequest().getFile(name);
        if (f != null) {
            return new FileInputStream(f);
        }
        return null;
    }

    /**
     *  Do we have any file input mime items to parse
     * Lets check if we actually have a multipart request
     */
    boolean haveMultipart() {
        return ActionContext.getContext().getMultiPartRequest() != null;
    }
}
