/*
 * Creates a news infobit for one language and ties it to an existing script infobit, whose name
 * arrives in the infobit property. doAdd first rejects a language that the script already links,
 * then runs validation. Only when there are no errors does it create the infobit, record its name
 * and the script name in the shared editor state, create the image, save, and restart the
 * provider.
 */
package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.news.Message;
import com.cyteto.unitracc.news.MessageTranslator;
import com.cyteto.unitracc.partner.beans.ImageFactory;
import com.cyteto.unitracc.news.beans.LingopackFactory;
import com.cyteto.unitracc.news.beans.NewsEditorState;
import com.cyteto.unitracc.news.beans.NewsFactory;

import java.util.Map;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class AddNewsAction
		extends NewsAction
		implements CommandDriven {

	private String _infobit;

	public AddNewsAction( NewsFactory newsFactory, NewsEditorState status, ImageFactory imageFactory,
			SessionLifecycle sessionLifecycle, FragmentAction fragmentAction, LingopackFactory lingopackFactory ) {
		super( newsFactory, status, imageFactory, sessionLifecycle, fragmentAction, lingopackFactory );
	}

	public String getInfobit() {
		return _infobit;
	}
	
	public void setInfobit( String infobit ) {
		_infobit = infobit;
	}
	
	public String doAdd() throws Exception {
		InfobitManager manager = getImageFactory().getInfobitManager();
		
		if( log.isDebugEnabled() )
			log.debug( "add the news" );
		// the script must not yet link a news in this language
		if( getInfobit()!= null ){
			Infobit oldIbit = manager.getInfobit(this.getInfobit());
			Script script = null;
			// An infobit with no script parents leaves script null, so the language check is
			// skipped; only the first parent script is checked.
			if(oldIbit.getScriptParents().size() !=0){
			script = (Script) (oldIbit.getScriptParents().get(0));
			}
			if( script != null ){
				Map links = script.getLinks();
	
				// The link map is keyed by the locale of the chosen language. A hit records an
				// error on the news field, which blocks creation below, because that check reads
				// the errors together with the result of doValidation.
				if ( links.containsKey(getLocale(getLanguage()))){
					this.addError( "news" , MessageTranslator.getString( Message.ALREADY_TAKEN ));
					this.setInfobit(getInfobit());
				}
			}
		}
		
		doValidation();
		if (! ( this.getHasErrors() || this.getHasErrorMessages() ) ) {
			try {
				Infobit newsIbit = getNewsFactory().createInfobit();

				getNewsEditorState().setNewsName( newsIbit.getName() );
				getNewsEditorState().setScriptIbit( getInfobit() );

				createImage();
				
				doSave(getLocale( getLanguage()));
				contextName( getNewsEditorState().getNewsName() );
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
