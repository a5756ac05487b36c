/*
 * Creates a new jobmarket entry in two requests. doPreview validates the Jobmarket bean filled
 * from the form, then has handleUploads create and store the infobit with its categories and icon.
 * doCreate later reloads that infobit by name, saves it again as the last user and stamps its
 * date. An InfobitSecurityException and any other exception both add an error message and lead to
 * the "error" result.
 */
package com.cyteto.unitracc.jobmarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.jobmarket.beans.Jobmarket;
import com.cyteto.unitracc.jobmarket.beans.JobmarketFactory;

import java.util.Date;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/**
 * WebWork action to create an Jobmarket.
 *
 */


public class CreateJobmarketAction extends JobmarketAction implements CommandDriven {


    /**
     * Creates a new create Jobmarket action.
     */

    public CreateJobmarketAction(JobmarketFactory jobmarketFactory, SessionLifecycle provider) {

        super(jobmarketFactory, provider);
    }

    /**
     * Validates the input, stores the new Jobmarket and shows the preview.
     */

    public String doPreview()
            throws Exception {

        doValidation();
        // Field errors and general error messages both block the upload; with either present the
        // form comes back as INPUT.
        if (!getHasErrors() && !getHasErrorMessages()) {
            try {

                handleUploads();
                // Restarts the session provider after handleUploads' writes, before the preview
                // result is returned; handleUploads has already restarted it once after its first
                // save.
                getProvider().stop();
                getProvider().start();
                return "preview";
            } catch (InfobitSecurityException e) {

                addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
                log.error("infobit creation failed", e);
                return "error";
            } catch (Exception ex) {

                addErrorMessage("infobit creation failed" + ex);

                return "error";
            }
        }

        return INPUT;
    }

    /**
     * Saves the previewed Jobmarket and stamps its date.
     */

    public String doCreate()
            throws Exception {

        try {

            InfobitManager m = getJobmarketFactory().getInfobitManager();
            Infobit ibit = m.getInfobit(getJobmarketName());
            Jobmarket rep = getJobmarketFactory()
                                    .load(ibit);
            getJobmarketFactory().saveAsLastUser(rep, ibit);
            // The date attribute holds the save time as a decimal string of milliseconds since the
            // epoch, e.g. "1000" for one second after it.
            m.setAttribute(ibit, "date", "" + new Date().getTime());

        } catch (InfobitSecurityException e) {

            addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
            log.error("infobit creation failed", e);
            return "error";

        } catch (Exception ex) {

            addErrorMessage("message infobit creation failed" + ex);
            log.error("infobit creation failed", ex);
            return "error";
        }

        return SUCCESS;
    }

}
