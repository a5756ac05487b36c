/*
 * Deletes news infobits and the lingopack infobit that groups them through its script's links,
 * which map a language key to a news infobit. doRemove takes one news out of the links of its
 * first parent script. It then writes the remaining links back as a new script on the lingopack's
 * actual version, or removes the lingopack when none remain, and finally removes the news itself.
 * doRemoveLingopack removes every linked news, index entry first, and then the lingopack. Both
 * return "success", or "error" with a message after any exception.
 */
package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.action.RemoveInfobitAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.search.action.RemoveInfobitIndexAction;
import com.cyteto.unitracc.news.beans.Lingopack;
import com.cyteto.unitracc.news.beans.LingopackFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import webwork.action.ActionContext;
import webwork.action.CommandDriven;

/**
 * Removes a news infobit and, where no other language links remain, its lingopack
 */
public class DeleteNewsAction extends RemoveInfobitAction implements CommandDriven {
	private InfobitManager _infobitManager;
	private LingopackFactory _lingopackFactory;
	private RemoveInfobitIndexAction _removeInfobitIndexAction;

	public DeleteNewsAction( InfobitManager infobitManager , LingopackFactory packFactory , RemoveInfobitIndexAction removeInfobitIndexAction ) {
		// The same manager goes to the superclass and into this action's own field, which the
		// remove methods use for lookups and script creation.
		super( infobitManager );
		
		setLingopackFactory( packFactory );
		setInfobitManager( infobitManager );
		setRemoveInfobitIndexAction( removeInfobitIndexAction );
	}

	public RemoveInfobitIndexAction getRemoveInfobitIndexAction() {
		return _removeInfobitIndexAction;
	}

	public LingopackFactory getLingopackFactory() {
		return _lingopackFactory;
	}

	public InfobitManager getInfobitManager() {
		return _infobitManager;
	}

	public void setRemoveInfobitIndexAction( RemoveInfobitIndexAction removeInfobitIndexAction  ) {
		_removeInfobitIndexAction = removeInfobitIndexAction;
	}

	public void setLingopackFactory( LingopackFactory lingopackFactory  ) {
		_lingopackFactory = lingopackFactory;
	}

	public void setInfobitManager( InfobitManager infobitManager  ) {
		_infobitManager = infobitManager;
	}
	
	public void contextName( String ibit ) {
		// Puts the given name into the action context under the key made of Infobit's class name
		// plus ".name".
		ActionContext.getContext().put(Infobit.class.getName() + ".name", ibit);
	}

	public String doRemove() throws Exception {
		try {

			Infobit ibit = getInfobitManager().getInfobit( getName() );
			
			if(ibit.getScriptParents().size() !=0){
				Script script = (Script) (ibit.getScriptParents().get(0));
				Infobit lingopackIbit = script.getVersion().getInfobit();
				
				// Works on a copy, so the key removal below leaves the script's link map
				// unchanged. For example, links {de: A, en: B} with A deleted leave {en: B}, which
				// is written back below; deleting B later leaves an empty map, and the lingopack
				// is removed.
				Map links = new HashMap( script.getLinks() );
				
				Lingopack pack = getLingopackFactory().load(lingopackIbit);
				
				//remove Link
				if ( links.containsValue(ibit)){
					Set set = links.keySet();
					String key = null;
					// Matches by infobit name. Every key that matches is removed.
					for(Iterator iter = set.iterator(); iter.hasNext();){
						String tempKey = (String)iter.next();
						String temp = ((Infobit)links.get(tempKey)).getName();
						if(temp.equals(ibit.getName())){iter.remove();}
					}
					links.remove(key);
				}
				
				Map newLinks = new HashMap(links);

				//check remove of lingopack
				if(!newLinks.isEmpty()){
					//push the remaining links into the languagepack
					getInfobitManager().createScript( lingopackIbit.getActualVersion(), null, newLinks, null, new HashMap() );
				}else{
					//remove the lingopack
					this.removeInfobit(lingopackIbit.getName());
				}

			}
			// The news itself is removed after the lingopack handling, also when it had no parent
			// script.
			contextName( this.getName() );
			this.removeInfobit();

			return "success";
		} catch ( InfobitSecurityException ex ) {
			this.addErrorMessage( "Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion " );
			log.error( "infobit creation failed:" + getName(), ex );
			return "error";
		} catch ( Exception ex ) {
			this.addErrorMessage( "infobit removal failed" + ex.getMessage() );
			log.error( "infobit creation failed:" + getName(), ex );
			return "error";
		}
	}

	public String doRemoveLingopack() throws Exception {
		try {

			Infobit ibit = getInfobitManager().getInfobit( getName() );
			
			if(ibit.getScriptParents().size() !=0){
				Script script = (Script) (ibit.getScriptParents().get(0));
				Infobit lingopackIbit = script.getVersion().getInfobit();
				
				// Entries are removed from this copy while the loop iterates a copy of the script's
				// key set: removing a news also takes it out of the script's own links.
				Map links = new HashMap( script.getLinks() );
				
				//remove all linked news
				if ( links.containsValue(ibit)){
					// A failure partway through leaves the news already removed deleted and the
					// lingopack in place, and the method returns "error".
					Set set = new HashSet( script.getLinks().keySet() );
					String key = null;
					for(Iterator iter = set.iterator(); iter.hasNext();){
						key = (String)iter.next();
						String temp = ((Infobit)links.get(key)).getName();
						links.remove(key);
						getRemoveInfobitIndexAction().removeIndex( temp );
						this.removeInfobit(temp);
					}
				}
				
				// Also reached when the links do not contain this infobit; then only the lingopack
				// is removed and the linked news stay.
				this.removeInfobit(lingopackIbit.getName());

			}
			
			return "success";
		} catch ( InfobitSecurityException ex ) {
			this.addErrorMessage( "Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion " );
			log.error( "infobit creation failed:" + getName(), ex );
			return "error";
		} catch ( Exception ex ) {
			this.addErrorMessage( "infobit removal failed" + ex.getMessage() );
			log.error( "infobit creation failed:" + getName(), ex );
			return "error";
		}
	}


}
