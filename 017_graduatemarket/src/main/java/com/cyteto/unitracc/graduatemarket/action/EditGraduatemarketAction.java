/*
 * Loads an existing graduate-market infobit into the form and saves edits back to it. doLoad looks
 * the infobit up by the name held in the editor state and fills the bean through the factory. It
 * copies the content's keywords into the bean's category array, then validates and returns INPUT.
 * doEdit validates and returns ERROR when no name is set; otherwise it saves and restarts the
 * session provider.
 */
package com.cyteto.unitracc.graduatemarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.graduatemarket.Message;
import com.cyteto.unitracc.graduatemarket.MessageTranslator;
import com.cyteto.unitracc.graduatemarket.beans.GraduatemarketEditorState;
import com.cyteto.unitracc.graduatemarket.beans.GraduatemarketFactory;
import com.cyteto.unitracc.graduatemarket.beans.ImageFactory;

import java.util.Iterator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class EditGraduatemarketAction extends GraduatemarketAction implements CommandDriven {
	public EditGraduatemarketAction(GraduatemarketFactory graduatemarketFactory, GraduatemarketEditorState state,
			SessionLifecycle provider, ImageFactory imageFactory, FragmentAction fragmentAction) {
		super(graduatemarketFactory, state, provider, imageFactory, fragmentAction);
	}


	public String doLoad() throws Exception {
		try {
			InfobitManager infobitManager = getGraduatemarketFactory().getInfobitManager();
			Infobit ibit = infobitManager.getInfobit(getState().getGraduatemarketName());
			setGraduatemarketInfobit(ibit);
			
			// The lookup result is stored before this check, so on this ERROR return
			// getGraduatemarketInfobit yields null.
			if ( ibit == null ) {
				addErrorMessage( MessageTranslator.getString( Message.INVALID_PARAMETER ) );
				log.error("infobit loading failed - not found:" + getState().getGraduatemarketName());
				
				return ERROR;
			}
			
			setGraduatemarket(getGraduatemarketFactory().load(ibit));

			// The actual version's content must be both a Script and Keyworded; any other type
			// throws ClassCastException, which the catch below reports as a load failure.
			Script script = (Script) getGraduatemarketInfobit().getActualVersion().getContent();
			// The array is sized from the keyword collection and filled in iteration order; for
			// keywords {a, b} the category becomes [a, b].
			String[] category = new String[((Keyworded) script).getKeywords().size()];
			int i = 0;
			for (Iterator iter = ((Keyworded) script).getKeywords().iterator(); iter.hasNext();) {
				category[i++] = (String) iter.next();
			}
			getGraduatemarket().setCategory(category);
		} catch (Exception ex) {
			addErrorMessage("infobit loading failed: " + ex.getMessage());
			log.error("infobit loading failed", ex);
			return ERROR;
		}
		doValidation();

		return INPUT;
	}

	public String doEdit() throws Exception {
		doValidation();

		if (getHasErrors() || getHasErrorMessages()) {
			// On validation errors the submitted bean is kept and the form is shown again.
			return INPUT;
		}
		if (getState().getGraduatemarketName() == null) {
			return ERROR;
		} else {
			try {
				doSave();
				getProvider().stop();
				getProvider().start();
				return SUCCESS;
			} catch (InfobitSecurityException ex) {
				addErrorMessage("Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion ");
				log.error("infobit creation failed", ex);
				return ERROR;
			} catch (Exception ex) {
				addErrorMessage("infobit change failed" + ex);
				log.error("infobit change failed", ex);
				return ERROR;
			}
		}
	}
}
