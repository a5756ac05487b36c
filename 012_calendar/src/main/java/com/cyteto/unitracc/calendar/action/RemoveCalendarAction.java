/*
 * Removes calendar infobits and keeps the lingopack that links them consistent. The lingopack is
 * found as the infobit owning a calendar's first script parent. doRemove drops the calendar's
 * links from that script's link map: if links remain it writes them as a script for the
 * lingopack's actual version, otherwise it removes the lingopack, and then it removes the
 * calendar. doRemoveLingopack removes every linked calendar, with its search index entry, and then
 * the lingopack. Both use the name supplied through getName.
 */
package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.action.RemoveInfobitAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.search.action.RemoveInfobitIndexAction;
import com.cyteto.unitracc.calendar.beans.Lingopack;
import com.cyteto.unitracc.calendar.beans.LingopackFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import webwork.action.ActionContext;
import webwork.action.CommandDriven;

public class RemoveCalendarAction extends RemoveInfobitAction implements CommandDriven {

	/**
	 * Holds its own reference to the same manager given to the superclass, for the lookups and
	 * script writes below.
	 */
	private InfobitManager _infobitManager;
	private LingopackFactory _lingopackFactory;
	private RemoveInfobitIndexAction _removeInfobitIndexAction;

	/**
	 * Create object 
	 * @param infobitManager The infobit manager
	 */
	public RemoveCalendarAction( InfobitManager infobitManager,
								 LingopackFactory lingopackFactory,
								 RemoveInfobitIndexAction removeInfobitIndexAction ) {
		super( infobitManager );
		setLingopackFactory( lingopackFactory );
		setInfobitManager( infobitManager );
		setRemoveInfobitIndexAction( removeInfobitIndexAction );
	}

	/**
	 * @return Returns the lingopackFactory.
	 */
	public LingopackFactory getLingopackFactory() {
		return _lingopackFactory;
	}

	/**
	 * @return Returns the removeInfobitIndexAction.
	 */
	public RemoveInfobitIndexAction getRemoveInfobitIndexAction() {
		return _removeInfobitIndexAction;
	}

	/**
	 * @return Returns the infobitManager.
	 */
	public InfobitManager getInfobitManager() {
		return _infobitManager;
	}

	public void setLingopackFactory( LingopackFactory lingopackFactory ) {
		_lingopackFactory = lingopackFactory;
	}

	public void setRemoveInfobitIndexAction( RemoveInfobitIndexAction removeInfobitIndexAction ) {
		_removeInfobitIndexAction = removeInfobitIndexAction;
	}

	/**
	 * @param infobitManager The infobitManager to set.
	 */
	public void setInfobitManager( InfobitManager infobitManager ) {
		_infobitManager = infobitManager;
	}

	/**
	 * Write an infobit name to the context.
	 * @param ibit The infobit
	 */
	public void contextName( String ibit ) {
		// The key is the fully qualified Infobit class name plus ".name".
		String name = Infobit.class.getName() + ".name";
		ActionContext.getContext().put( name, ibit );
	}
	
	/**
	 * Remove the infobit (parent)
	 */
	public String doRemove() throws Exception {
		try {
			Infobit ibit = getInfobitManager().getInfobit( getName() );
			// A calendar with no script parents is linked from no lingopack, so only the calendar
			// itself is removed.
			if ( ibit.getScriptParents().size() != 0 ) {

				// get the lingopack
				Script script = (Script) ibit.getScriptParents().get( 0 );
				Infobit lingopackIbit = script.getVersion().getInfobit();
				// Removals work on this copy, so the script's own map is not edited; the copy is
				// what gets written back.
				Map links = new HashMap<String, Infobit>( script.getLinks() );
				Lingopack pack = getLingopackFactory().load( lingopackIbit );

				// remove link
				if ( links.containsValue( ibit ) ) {
					Set set = links.keySet();
					String key = null;
					String temp = null;
					// Every key that matches by name is removed.
					for ( Iterator iter = set.iterator(); iter.hasNext(); ) {
						String tempKey = (String) iter.next();
						temp = ( (Infobit) links.get( tempKey ) ).getName();
						if ( temp.equals( ibit.getName() ) )
							iter.remove();
					}

					// key stays null: the loop above has removed every matching key.
					links.remove( key );
				}

				Map newLinks = new HashMap( links );
				// If any links remain, the lingopack keeps them without the removed one; if none
				// remain, the lingopack infobit is removed as well.
				if ( !newLinks.isEmpty() ) {
					// The remaining links are passed to createScript for the lingopack's current
					// actual version, and that version is set as actual again.
					Version version = lingopackIbit.getActualVersion();
					getInfobitManager().createScript( version, null, newLinks, null, new HashMap() );
					getInfobitManager().setActualVersion( lingopackIbit, version );
				} else
					removeInfobit( lingopackIbit.getName() );
			}

			// The calendar's name is put into the action context before the inherited no-argument
			// removeInfobit runs.
			contextName( getName() );
			removeInfobit();
			return SUCCESS;
		} catch ( InfobitSecurityException ex ) {
			// Security failures get a fixed message; other failures below append the exception's
			// message instead.
			addErrorMessage( "Sie haben keine Rechte zum Ausf" + (char) 239 + (char) 191 + (char) 189
							 + "hren dieser Aktion " );
			log.error( "infobit creation failed:" + getName(), ex );
			return ERROR;
		} catch ( Exception ex ) {
			addErrorMessage( "infobit removal failed" + ex.getMessage() );
			log.error( "infobit creation failed:" + getName(), ex );
			return ERROR;
		}

	}

	/**
	 * Remove the lingopack and all calendars linked to it
	 */
	public String doRemoveLingopack() throws Exception {
		try {
			// Starts from a calendar name, not a lingopack name, and reaches the lingopack through
			// the calendar's first script parent.
			Infobit ibit = getInfobitManager().getInfobit( getName() );
			if ( ibit.getScriptParents().size() != 0 ) {

				// get the lingopack
				Script script = (Script) ibit.getScriptParents().get( 0 );
				Infobit lingopackIbit = script.getVersion().getInfobit();
				Map links = new HashMap<String, Infobit>( script.getLinks() );

				// remove links
				if ( links.containsValue( ibit ) ) {
					// Iterates the script's own key set while removing from the copy, so the
					// removals inside the loop do not disturb this iteration.
					Set set = script.getLinks().keySet();
					String key = null;
					String temp = null;
					for ( Iterator iter = set.iterator(); iter.hasNext(); ) {
						key = (String) iter.next();
						temp = ( (Infobit) links.get( key ) ).getName();

						System.err.println( "REMOVE LINK " + key );
						links.remove( key );

						System.err.println( "REMOVE index " );
						// Each calendar's index entry is removed before the calendar infobit
						// itself.
						getRemoveInfobitIndexAction().removeIndex( temp );

						System.err.println( "REMOVE CALENDAR " + temp );
						removeInfobit( temp );
					}
				}

				System.err.println( "REMOVE LINGOPACK " + lingopackIbit.getName() );
				// The lingopack goes last, after all its linked calendars. If the calendar had no
				// script parents, nothing is removed and SUCCESS is still returned.
				removeInfobit( lingopackIbit.getName() );
			}

			return SUCCESS;
		} catch ( InfobitSecurityException ex ) {
			addErrorMessage( "Sie haben keine Rechte zum Ausf" + (char) 239 + (char) 191 + (char) 189
							 + "hren dieser Aktion " );
			log.error( "infobit creation failed:" + getName(), ex );
			return ERROR;
		} catch ( Exception ex ) {
			addErrorMessage( "infobit removal failed" + ex.getMessage() );
			log.error( "infobit creation failed:" + getName(), ex );
			return ERROR;
		}

	}
}
