/*
 * Loads a partner into the editor and saves edits to it. doLoad stores the requested partner name
 * in the session-wide PartnerEditorState, loads the infobit for the stored name and exposes the
 * Partner to the form. doEdit validates, then calls edit() and editImage() from BasePartnerAction.
 * Subclasses inherit doLoad, so they rely on the same stored name.
 */
package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.partner.beans.DescriptionFactory;
import com.cyteto.unitracc.partner.beans.DescriptionLingopackFactory;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.partner.beans.Partner;
import com.cyteto.unitracc.partner.beans.PartnerEditorState;
import com.cyteto.unitracc.partner.beans.PartnerFactory;
import com.cyteto.unitracc.partner.beans.ResumeFactory;
import com.cyteto.unitracc.partner.beans.ResumeLingopackFactory;

import webwork.action.CommandDriven;

public class EditPartnerAction
		extends BasePartnerAction
		implements CommandDriven {

    /**
     * Constructor for the partner Action
     */
    public EditPartnerAction(PartnerFactory partnerFactory,
                             ResumeFactory resumeFactory,
                             ResumeLingopackFactory resumeLingopackFactory,
                             ImageFactory imageFactory,
                             DescriptionFactory descriptionFactory,
                             DescriptionLingopackFactory descriptionLingopackFactory,
                             FragmentAction fragmentAction,
                             PartnerEditorState partnerState) {

        super(partnerFactory, resumeFactory, resumeLingopackFactory,
             imageFactory, descriptionFactory,descriptionLingopackFactory,
             fragmentAction, partnerState);
    }



    public String doLoad() throws Exception {

        try {

            InfobitManager manager =
                getPartnerFactory().getInfobitManager();
            // A request without a partner name keeps the name stored earlier in the session, so
            // the same partner is reopened; a new name replaces it for later requests as well.
            if (getPartnerName() != null)
            {
                getPartnerState().setPartnerName(getPartnerName());
            }
            Infobit infobit =
                manager.getInfobit(getPartnerState().getPartnerName());

            Partner partner = getPartnerFactory().load(infobit);
            System.err.println("partner getResumes  "+partner.getResumes());
            setPartner(partner);

            // On success it returns "input" so that the form is shown filled with the loaded
            // partner.
            return "input";

        } catch (Exception ex) {
            // Any exception from the lookup or the load becomes an error message carrying the
            // exception text, with the "error" result.
            addErrorMessage("infobit loading failed: " + ex.getMessage());
            ex.printStackTrace();
            return "error";
        }
    }

    public String doEdit() throws Exception {

        // Validation runs first; if any error was recorded nothing is saved and "input" returns
        // the user to the form.
        doValidation();

        if ((!getHasErrors()) && (!getHasErrorMessages())) {

            try {
                // edit() runs before editImage(); if edit() throws, the image step is skipped and
                // the first matching catch chooses the message.
                edit();

                editImage();
            } catch (InfobitSecurityException ex) {
                addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
                log.error("infobit creation failed", ex);
                return "error";
            } catch (Exception ex) {
                addErrorMessage("partner editing failed: " + ex.getMessage());
                log.error("failed to edit news", ex);
                return "error";
            }
            return "success";
        } else {
            return "input";
        }
    }
}
