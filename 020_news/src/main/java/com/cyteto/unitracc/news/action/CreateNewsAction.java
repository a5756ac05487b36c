/*
 * Creates a stand-alone news infobit: once validation passes, it stores the new infobit's name in
 * the editor state with no script infobit, creates the image, saves in the chosen language's
 * locale, and restarts the provider.
 */
package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.news.beans.LingopackFactory;
import com.cyteto.unitracc.news.beans.NewsEditorState;
import com.cyteto.unitracc.news.beans.NewsFactory;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class CreateNewsAction
        extends NewsAction
        implements CommandDriven {

	public CreateNewsAction( NewsFactory newsFactory, NewsEditorState status, ImageFactory imageFactory ,
			SessionLifecycle sessionLifecycle, FragmentAction fragmentAction, LingopackFactory lingopackFactory) {
		super( newsFactory, status, imageFactory, sessionLifecycle, fragmentAction, lingopackFactory  );
	}

	public String doCreate() throws Exception {

		if( log.isDebugEnabled() )
			log.debug( "create the news" );

		doValidation();
		if (! ( this.getHasErrors() || this.getHasErrorMessages() ) ) {
			try {
				Infobit newsIbit = getNewsFactory().createInfobit();
				
				getNewsEditorState().setNewsName( newsIbit.getName() );
				// Clears any script infobit that a previous action left in the shared editor
				// state.
				getNewsEditorState().setScriptIbit( null );

				createImage();
				
				doSave(getLocale(getLanguage()));
				contextName( getNewsEditorState().getNewsName() );
				// The provider is stopped and started again after the save; a failure here, as in
				// any earlier step, returns "error" with the exception text.
				getProvider().stop();
				getProvider().start();
				return "success";
				
			} catch ( InfobitSecurityException ex ) {
				this.addErrorMessage( "Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion " );
				log.error( "infobit creation failed", ex );
				return "error";
			} catch ( Exception ex ) {
				this.addErrorMessage( "infobit creation failed" + ex );
				return "error";
			}
		}
		return "input";
	}

	
}
