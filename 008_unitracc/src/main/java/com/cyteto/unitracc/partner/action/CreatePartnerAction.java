/*
 * Handles the partner create command: it runs validation itself and, when neither field errors nor
 * error messages were recorded, clears the session's current partner name, saves and creates the
 * image before returning "success". Otherwise it returns "input".
 */
package com.cyteto.unitracc.partner.action;

import com.cyteto.unitracc.partner.beans.DescriptionFactory;
import com.cyteto.unitracc.partner.beans.DescriptionLingopackFactory;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.partner.beans.PartnerEditorState;
import com.cyteto.unitracc.partner.beans.PartnerFactory;
import com.cyteto.unitracc.partner.beans.ResumeFactory;
import com.cyteto.unitracc.partner.beans.ResumeLingopackFactory;

public class CreatePartnerAction
		extends BasePartnerAction {

    /**
     * Constructor for the Partner Action
     */
    public CreatePartnerAction(PartnerFactory partnerFactory,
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


    public String doExecute() throws Exception {

        doValidation();

        // Field errors and error messages are checked by separate calls; either one sends the user
        // back to the form without saving.
        if ((!getHasErrors()) && (!getHasErrorMessages())) {

            // a new partner, not the one last edited in this session
            getPartnerState().setPartnerName(null);
            // save() runs before createImage(), and an exception from either propagates out of
            // doExecute.
            save();
            createImage();
            return "success";
        } else {
            return "input";
        }
    }
}
