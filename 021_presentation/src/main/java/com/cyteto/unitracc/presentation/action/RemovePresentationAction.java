/*
 * Removes an infobit through the inherited RemoveInfobitAction, using the injected InfobitManager.
 */
package com.cyteto.unitracc.presentation.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.RemoveInfobitAction;

/**
 * Remove a course.
 */
public class RemovePresentationAction extends RemoveInfobitAction {

	public RemovePresentationAction( InfobitManager infobitManager ) {
		super( infobitManager );
	}

	
}
