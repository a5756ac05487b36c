/*
 * Saves a partner's description text and adds description fragments. doEdit resolves the infobit
 * named by getScriptIbit(), follows its first script parent to that script's version infobit, and
 * loads the Description there. It then replaces the text with the request value and saves it as
 * last user. doAdd picks a locale and delegates to createDescription, while doLoad is inherited
 * from EditPartnerAction.
 */
package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.partner.beans.Description;
import com.cyteto.unitracc.partner.beans.DescriptionFactory;
import com.cyteto.unitracc.partner.beans.DescriptionLingopackFactory;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.partner.beans.PartnerEditorState;
import com.cyteto.unitracc.partner.beans.PartnerFactory;
import com.cyteto.unitracc.partner.beans.ResumeFactory;
import com.cyteto.unitracc.partner.beans.ResumeLingopackFactory;

import webwork.action.CommandDriven;

public class EditDescriptionAction
		extends EditPartnerAction
		implements CommandDriven {

    /**
     * Constructor for the partner Action
     */
    public EditDescriptionAction(PartnerFactory partnerFactory,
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

    	// Both stay null unless a script parent is found below, in which case a null ibit is
    	// passed to load as it is.
    	Script script=null;
    	Infobit ibit = null;

        try {

          InfobitManager manager =
                getPartnerFactory().getInfobitManager();

          Infobit scriptIbit = manager.getInfobit(getScriptIbit());

          if ((scriptIbit != null) && (scriptIbit != null)){
            // Only the first script parent is used; any further parents are ignored.
            if (scriptIbit.getScriptParents().size() != 0) {
            		script = (Script) scriptIbit.getScriptParents().get(0);
                  }
            if (script != null) {
        		ibit = script.getVersion().getInfobit();
        	}
          }

          // The description is loaded from, and saved to, the owning version infobit rather than
          // the script infobit named in the request.
          Description des = getDescriptionFactory().load(ibit);
          des.setDescription(getDescription());

          getDescriptionFactory().saveAsLastUser(des,ibit);
        } catch (InfobitSecurityException ex) {
            addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
            log.error("infobit creation failed", ex);
            return "error";
        } catch (Exception ex) {
            addErrorMessage("Die Beschreibung konnte nicht gespeichert werden.");
            log.error("failed to edit news", ex);
            return "error";
        }
        return "success";
    }

        public String doAdd() throws Exception {
    	String lo=null;

    		// A null or blank language falls back to "de"; for example "  " trims to length 0 and
    		// takes the default, while any other value goes through getLocale.
    		if (getLanguage() != null && getLanguage().trim().length() > 0)
    		{
    			lo = getLocale(getLanguage());
    		}
    		else {
    			lo = "de";
    		}

    		createDescription(lo);

    		return "success";
    }
}
