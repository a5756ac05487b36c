package com.cyteto.unitracc.calendar.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.LoadInfobitAction;

/*
 * LoadCalendarAction, loads a calendar
 */
public class LoadCalendarAction extends LoadInfobitAction {

	/**
	 * The action keeps its own reference to the manager as well as passing it to the superclass.
	 */
	private InfobitManager infobitManager;

	/**
	 * Constructor
	 * @param infobitManager the manager passed to the super class
	 */
	public LoadCalendarAction( InfobitManager infobitManager ) {
		super( infobitManager );
		// The getter below returns this field, not the one held by the superclass.
		this.setInfobitManager( infobitManager );
	}

	/**
	 * @return Returns the infobitManager.
	 */
	public InfobitManager getInfobitManager() {
		return infobitManager;
	}

	/**
	 * @param infobitManager The infobitManager to set.
	 */
	public void setInfobitManager( InfobitManager infobitManager ) {
		this.infobitManager = infobitManager;
	}
	
	
}
