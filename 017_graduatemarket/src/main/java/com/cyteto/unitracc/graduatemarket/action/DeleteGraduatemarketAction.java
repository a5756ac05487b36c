/*
 * Removes an infobit through the inherited RemoveInfobitAction. It also keeps its own reference to
 * the same InfobitManager it passes to the superclass, exposed through getInfobitManager.
 */
package com.cyteto.unitracc.graduatemarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.RemoveInfobitAction;

public class DeleteGraduatemarketAction extends RemoveInfobitAction {
	
	
	private InfobitManager _infobitManager;	
	
	
	
	public DeleteGraduatemarketAction( InfobitManager infobitManager ) {
		super( infobitManager );
		setInfobitManager( infobitManager );
	}
	
	
	public InfobitManager getInfobitManager() {
		return _infobitManager;
	}

	
	public void setInfobitManager( InfobitManager infobitManager ) {
		_infobitManager = infobitManager;
	}

}
