/*
 * Edits an existing jobmarket entry found by its infobit name. doLoad reads the stored Jobmarket
 * bean and its keywords into the form and runs doValidation on it. doPreview checks the flat form
 * fields and has editUploads store categories and icon. doEdit checks the same fields, copies them
 * onto the stored bean and saves it with a fresh date. When the form fields fail, doPreview and
 * doEdit fall back to doLoad and the stored entry is shown again.
 */
package com.cyteto.unitracc.jobmarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.jobmarket.Message;
import com.cyteto.unitracc.jobmarket.MessageTranslator;
import com.cyteto.unitracc.jobmarket.beans.Jobmarket;
import com.cyteto.unitracc.jobmarket.beans.JobmarketFactory;

import java.util.Date;
import java.util.Iterator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/**
 * WebWork action to edit an Jobmarket.
 *
 */
public class EditJobmarketAction extends JobmarketAction implements CommandDriven {


    /**
     * Creates a new edit Jobmarket action.
     */

    public EditJobmarketAction(JobmarketFactory jobmarketFactory, SessionLifecycle provider) {

        super(jobmarketFactory, provider);
    }

    /**
     * Supports command driven input. Loads the Jobmarket and its categories for editing.
     */

    public String doLoad()
            throws Exception {

        try {

            InfobitManager m = getJobmarketFactory()
                                       .getInfobitManager();

            setJobmarketInfobit(m.getInfobit(getJobmarketName()));

            // A name matching no infobit yields null; the user gets the translated
            // invalid-parameter message and the action returns "error" before anything is loaded.
            if (getJobmarketInfobit() == null) {

                addErrorMessage(MessageTranslator.getString(Message.INVALID_PARAMETER));
                log.error("infobit loading failed - not found:" + getJobmarketName());
                return "error";
            }

            setJobmarket(getJobmarketFactory().load(getJobmarketInfobit()));

            // Initializes categories
            Script script = (Script) getJobmarketInfobit().getActualVersion().getContent();
            // The stored keywords become the category array in the collection's iteration order;
            // e.g. keywords {"IT","Sales"} give a two-element array, and no keywords give an empty
            // array rather than null.
            String[] category = new String[((Keyworded) script).getKeywords().size()];
            int i = 0;
            for (Iterator iter = ((Keyworded) script).getKeywords().iterator(); iter.hasNext();) {
                category[i++] = (String) iter.next();
            }
            setCategory(category);

        } catch (Exception ex) {

            // Any failure here, including a failed cast of the version content to Script or
            // Keyworded, ends as "error" with the exception text shown.
            addErrorMessage("infobit loading failed: " + ex.getMessage());
            log.error("infobit loading failed", ex);
            return "error";
        }

        // Validation runs on the loaded bean, so fields stored empty are flagged as soon as the
        // form appears.
        doValidation();
        return INPUT;

    }

    /**
     * Validates the edited input, stores categories and icon and shows the preview.
     */

    public String doPreview()
            throws Exception {

        doEditValidation();
        if (!getHasErrors() && !getHasErrorMessages()) {

            InfobitManager m = null;

            try {

                m = getJobmarketFactory().getInfobitManager();
                Infobit ibit = m.getInfobit(getJobmarketName());
                getJobmarketFactory().load(ibit);
                // editUploads stores categories and icon and restarts the provider itself; the
                // restart below follows it.
                editUploads();
                getProvider().stop();
                getProvider().start();

            } catch (InfobitSecurityException e) {

                addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
                log.error("infobit creation failed", e);
                return "error";

            } catch (Exception ex) {

                // Reported to the user the same way as in doEdit
                addErrorMessage("infobit change failed" + ex);
                log.error("failed to remove infobit", ex);
                return "error";
            }

            // Any failure ends with an error; the preview is shown only on success.
            if (log.isDebugEnabled()) {

                log.debug("preview the Jobmarket");
            }
            return "preview";
        } else {

            // doLoad validates the stored bean again and normally returns INPUT, or "error" if the
            // infobit cannot be loaded.
            return doLoad();
        }

    }

    /**
     * Saves edited version.
     */

    public String doEdit()
            throws Exception {

        doEditValidation();
        if (!getHasErrors() && !getHasErrorMessages()) {

            try {

                InfobitManager m = getJobmarketFactory().getInfobitManager();
                Infobit ibit = m.getInfobit(getJobmarketName());
                Jobmarket bee = getJobmarketFactory().load(ibit);

                // Only these seventeen text fields are copied; this method leaves categories and
                // icon unchanged.
                bee.setCompany(getCompany());
                bee.setCompany2(getCompany2());
                bee.setStreet(getStreet());
                bee.setZip(getZip());
                bee.setCity(getCity());
                bee.setPhone(getPhone());
                bee.setFax(getFax());
                bee.setMail(getMail());
                bee.setWeb(getWeb());
                bee.setBranche(getBranche());
                bee.setDescription(getDescription());
                bee.setJob(getJob());
                bee.setProfile(getProfile());
                bee.setTime(getTime());
                bee.setContract(getContract());
                bee.setPerson(getPerson());
                bee.setTitle(getTitle());

                getJobmarketFactory().saveAsLastUser(bee, ibit);
                m.setAttribute(ibit, "date", "" + new Date().getTime());
                return SUCCESS;

            } catch (InfobitSecurityException e) {

                addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
                log.error("infobit creation failed", e);
                return "error";

            } catch (Exception ex) {

                addErrorMessage("infobit change failed" + ex);
                log.error("infobit change failed", ex);
                return "error";
            }
        } else {

            return doLoad();
        }

    }

}
