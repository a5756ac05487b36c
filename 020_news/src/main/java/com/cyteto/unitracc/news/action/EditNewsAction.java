/*
 * Loads a stored news item into the editor and saves edits back. The news name kept in the shared
 * NewsEditorState picks which infobit doLoad reads. doLoad rebuilds the keyword text and splits
 * the stored creation date into day, month and year fields for the form. doPreview and doEdit
 * validate the input, then save the image and the article and restart the provider. They return
 * only different result names, and both fall back to doLoad when validation finds errors.
 */
package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.news.MessageTranslator;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.news.beans.LingopackFactory;
import com.cyteto.unitracc.news.beans.NewsEditorState;
import com.cyteto.unitracc.news.beans.NewsFactory;

import java.util.Calendar;
import java.util.Iterator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class EditNewsAction extends NewsAction implements CommandDriven {

    public EditNewsAction(NewsFactory newsFactory, NewsEditorState status,
            ImageFactory imageFactory, SessionLifecycle sessionLifecycle,
            FragmentAction fragmentAction, LingopackFactory lingopackFactory) {
        super(newsFactory, status, imageFactory, sessionLifecycle, fragmentAction, lingopackFactory);
    }

    /**
     * Any exception in the try block becomes an error message and ERROR. Otherwise validation runs
     * on the loaded values and INPUT is returned so the form is shown.
     */
    public String doLoad() throws Exception {

        try {
            if (log.isDebugEnabled()) {
                log.debug("loading infobit:" + getNewsEditorState().getNewsName());
            }
            InfobitManager manager = getNewsFactory().getInfobitManager();
            setNewsInfobit(manager.getInfobit(getNewsEditorState().getNewsName()));

            // A missing infobit comes back as null rather than an exception, so it gets its own
            // error branch here.
            if (getNewsInfobit() == null) {
                addErrorMessage(MessageTranslator.getString("invalid_parameter"));
                log.error("infobit loading failed - not found:" + getNews());

                return ERROR;
            }
            // The news name is also recorded as the script infobit name in the shared editor
            // state, so later steps work on the same item.
            getNewsEditorState().setScriptIbit(getNewsEditorState().getNewsName());

            // 
            // Load the article
            //
            setNews(getNewsFactory().load(getNewsInfobit()));

            //
            // Extract the keywords
            //

            Script script = (Script)getNewsInfobit().getActualVersion().getContent();
            StringBuffer keywords = new StringBuffer();

            // The cast to Keyworded assumes the content script supports keywords, otherwise the
            // catch below handles it. Each keyword gets a trailing comma: keywords a and b give
            // "a,b,", and no keywords give an empty string.
            Iterator iter = ((Keyworded)script).getKeywords().iterator();
            while (iter.hasNext()) {
                keywords.append(iter.next() + ",");
            }

            Calendar calendar = Calendar.getInstance();
            if (getNews().getCreationDate() != null) {
                // The creation date is a string of epoch milliseconds, and a non-numeric value
                // throws and ends in ERROR. Calendar.MONTH is zero-based, so a January date sets
                // month 0.
                calendar.setTimeInMillis(Long.parseLong(getNews().getCreationDate()));
                setYear(calendar.get(Calendar.YEAR));
                setMonth(calendar.get(Calendar.MONTH));
                setDay(calendar.get(Calendar.DAY_OF_MONTH));
                if (log.isDebugEnabled()) {
                    log.debug("  date: " + getDay() + " " + getMonth() + " " + getYear());
                }
            }

            // The keywords are set only after the date is decoded, so a failing date leaves the
            // news without the rebuilt keyword string.
            getNews().setKeywords(keywords.toString());
        }

        catch (Exception ex) {
            addErrorMessage("infobit loading failed: " + ex.getMessage());
            log.error("infobit loading failed", ex);

            return ERROR;
        }

        doValidation();

        return INPUT;

    }

    /**
     * Save the data and return to the preview page
     *
     * @return preview, error or the result of doLoad
     * @throws Exception failed to save article
     */
    public String doPreview() throws Exception {
        doValidation();
        // With validation or action errors nothing is saved, and doLoad re-reads the stored news,
        // which replaces the news object built from the submitted form.
        if (!getHasErrors() && !getHasErrorMessages()) {
            // Without a news name there is no item to save into, so ERROR is returned with no
            // message added.
            if (getNewsEditorState().getNewsName() != null) {
                try {
                    // The image is handled before the article, and an exception in either step
                    // skips the provider restart.
                    editImage();
                    doSave(getLocale(getLanguage()));
                    // Restart the provider after saving
                    getProvider().stop();
                    getProvider().start();
                }

                catch (InfobitSecurityException ex) {
                    // Permission failures get a fixed German message instead of the exception
                    // text.
                    addErrorMessage("Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion ");
                    log.error("infobit creation failed", ex);

                    return ERROR;
                }

                catch (Exception ex) {
                    // Other failures are logged and reported, and the error result is returned.
                    addErrorMessage("failed to edit news: " + ex.getMessage());
                    log.error("failed to edit news", ex);

                    return ERROR;
                }

                return "preview";
            }

            else {
                return ERROR;
            }
        }

        else {
            return doLoad();
        }
    }

    /**
     * Save the data and return to the page
     *
     * @return success, error or the result of doLoad
     * @throws Exception failed to save article
     */
    public String doEdit() throws Exception {
        // Same steps as doPreview, except that a successful save returns "success" instead of
        // "preview".
        doValidation();
        if (!getHasErrors() && !getHasErrorMessages()) {
            if (getNewsEditorState().getNewsName() != null) {
                try {
                    editImage();
                    doSave(getLocale(getLanguage()));
                    // Restart the provider after saving
                    getProvider().stop();
                    getProvider().start();
                }

                catch (InfobitSecurityException ex) {
                    addErrorMessage("Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion ");
                    log.error("infobit creation failed", ex);

                    return ERROR;
                }

                catch (Exception ex) {
                    // Other failures are logged and reported, and the error result is returned.
                    addErrorMessage("failed to edit news: " + ex.getMessage());
                    log.error("failed to edit news", ex);

                    return ERROR;
                }

                return "success";
            }

            else {
                return ERROR;
            }
        }

        else {
            return doLoad();
        }
    }

}
