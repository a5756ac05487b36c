/*
 * Saves a partner's resume text and adds resume fragments, mirroring EditDescriptionAction but
 * working through ResumeFactory and createResume. doEdit takes the version infobit of the first
 * script parent of the infobit named by getScriptIbit(), loads the Resume there, sets the request
 * text and saves it as last user. Its doEdit and doAdd replace the inherited ones without calling
 * super, so no description is touched; doLoad still comes from EditPartnerAction.
 */
package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.partner.beans.DescriptionFactory;
import com.cyteto.unitracc.partner.beans.DescriptionLingopackFactory;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.partner.beans.PartnerEditorState;
import com.cyteto.unitracc.partner.beans.PartnerFactory;
import com.cyteto.unitracc.partner.beans.Resume;
import com.cyteto.unitracc.partner.beans.ResumeFactory;
import com.cyteto.unitracc.partner.beans.ResumeLingopackFactory;

import webwork.action.CommandDriven;

public class EditResumeAction
		extends EditDescriptionAction
		implements CommandDriven {

    /**
     * Constructor for the partner Action
     */
    public EditResumeAction(PartnerFactory partnerFactory,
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

    public String doEdit() throws Exception {

    	Script script=null;
    	Infobit ibit = null;

        try {

          InfobitManager manager =
                getPartnerFactory().getInfobitManager();

          Infobit scriptIbit = manager.getInfobit(getScriptIbit());

          // If the script infobit is missing or has no script parents, ibit stays null and is
          // passed to load unchanged; any exception that follows lands in the generic catch.
          if ((scriptIbit != null) && (scriptIbit != null)){
            if (scriptIbit.getScriptParents().size() != 0) {
            		script = (Script) scriptIbit.getScriptParents().get(0);
                  }
            if (script != null) {
        		ibit = script.getVersion().getInfobit();
        	}
          }

          Resume res = getResumeFactory().load(ibit);
          res.setResume(getResume());

          // The resume is saved to the owning version infobit found above, not to the script
          // infobit from the request.
          getResumeFactory().saveAsLastUser(res,ibit);
        } catch (InfobitSecurityException ex) {
            addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
            log.error("infobit creation failed", ex);
            return "error";
        } catch (Exception ex) {
            // Any other failure records a message that the resume could not be saved and returns
            // "error".
            addErrorMessage("Der Lebenslauf konnte nicht gespeichert werden.");
            log.error("failed to edit news", ex);
            return "error";
        }
        return "success";
    }

    public String doAdd() throws Exception {
    String lo=null;

    		// Same locale rule as for descriptions: a null or blank value gives "de", and any
    		// other value is mapped through getLocale.
    		if (getLanguage() != null && getLanguage().trim().length() > 0)
    		{
    			lo = getLocale(getLanguage());
    		}
    		else {
    			lo = "de";
    		}

    		createResume(lo);

    		return "success";
    }
}
