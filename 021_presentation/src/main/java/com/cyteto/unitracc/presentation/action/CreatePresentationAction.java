/*
 * Stores a new presentation once PresentationAction's validation passes. It asks the factory for a
 * fresh infobit, records that infobit's name in the shared editor state, and saves the bound
 * Presentation into it. It then stamps a "date" attribute and stops and restarts the injected
 * session lifecycle. It returns "input", "error" or "success" like the other create actions.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.presentation.beans.PresentationFactory;
import com.cyteto.unitracc.presentation.util.PresentationEditorState;

import java.util.Date;

import org.nanocontainer.hibernate.SessionLifecycle;

/**
 * Creates a presentation.
 */
public class CreatePresentationAction extends PresentationAction {

    private SessionLifecycle _provider;
    
	public CreatePresentationAction(
                 PresentationFactory presentationFactory,
                 PresentationEditorState presentationEditorState,
                 SessionLifecycle provider) {
		
		super( presentationFactory, presentationEditorState );
        setProvider( provider );
	}

    public SessionLifecycle getProvider() {
        return _provider;
    }
    
    public void setProvider( SessionLifecycle provider ) {
        _provider = provider;
    }
		
	public String doExecute() 
		throws Exception {
		
		doValidation();
		if ( !getHasErrors() && !getHasErrorMessages()) {

			try {

				InfobitManager manager = 
					getPresentationFactory().getInfobitManager();
			
				Infobit infobit = 
					getPresentationFactory().createInfobit();
                
                // The name is stored before save, so it stays in the editor state even if a later
                // step throws.
                getPresentationEditorState().setPresentationName( infobit.getName() );
				
				getPresentationFactory().save( getPresentation(), infobit );
                
                // The date is the current time in milliseconds since the epoch, written as a
                // decimal string.
                manager.setAttribute( infobit, "date", new Date().getTime() + "");
                // The stop follows all writes to the infobit, and start then opens the lifecycle
                // again.
                getProvider().stop();
                getProvider().start();
                
			}
			catch ( Exception ex ) {
				
				addErrorMessage( 
					"presentation creation failed" + ex );

				return "error";
			}
			
			return "success";
		}
		else {
			return "input";
		}
	}
		

}
