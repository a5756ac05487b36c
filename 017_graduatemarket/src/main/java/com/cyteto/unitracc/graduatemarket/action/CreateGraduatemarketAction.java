/*
 * Creates a new graduate-market infobit and saves the submitted data into it. doCreate validates
 * first and returns INPUT on any field or action error. Otherwise it asks the factory for a new
 * infobit, records it and its name, saves, and stops then starts the session provider. A security
 * failure and any other exception both add an error message, log it and return ERROR.
 */
package com.cyteto.unitracc.graduatemarket.action;

import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.graduatemarket.beans.GraduatemarketEditorState;
import com.cyteto.unitracc.graduatemarket.beans.GraduatemarketFactory;
import com.cyteto.unitracc.graduatemarket.beans.ImageFactory;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class CreateGraduatemarketAction extends GraduatemarketAction implements CommandDriven {

	public CreateGraduatemarketAction(GraduatemarketFactory graduatemarketFactory, GraduatemarketEditorState state,
			SessionLifecycle provider, ImageFactory imageFactory, FragmentAction fragmentAction) {
		super(graduatemarketFactory, state, provider, imageFactory, fragmentAction);
	}


	public String doCreate() throws Exception {

		doValidation();

		if (getHasErrors() || getHasErrorMessages()) {
			return INPUT;

		}


		try {
			getGraduatemarketFactory().getInfobitManager();
			Infobit ibit = getGraduatemarketFactory().createInfobit();

			System.err.println("ibit " + ibit);

			setGraduatemarketInfobit(ibit);
			// The name goes into the shared editor state, the same value that
			// EditGraduatemarketAction.doLoad and doEdit use to find the infobit later.
			getState().setGraduatemarketName(ibit.getName());

			System.err.println("name " + getState().getGraduatemarketName());

			doSave();
			getProvider().stop();
			getProvider().start();

			
			return SUCCESS;
		} catch (InfobitSecurityException ex) {
			addErrorMessage("Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion ");
			log.error("infobit creation failed", ex);
			return ERROR;
		} catch (Exception ex) {
			addErrorMessage("message infobit creation failed" + ex);
			log.error("infobit creation failed", ex);
			return ERROR;
		}
	}
}
