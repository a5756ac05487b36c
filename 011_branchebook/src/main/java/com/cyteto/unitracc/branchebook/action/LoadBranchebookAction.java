package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.LoadInfobitAction;

/**
 * Load action that also keeps its own reference to the InfobitManager passed to the superclass,
 * exposed through getInfobitManager.
 */
public class LoadBranchebookAction extends LoadInfobitAction
{
  
  /** holds the infobitmanager which is used by this object*/
    private InfobitManager _infobitManager;

    public LoadBranchebookAction( InfobitManager infobitManager )
    {
    	super( infobitManager );
    	setInfobitManager( infobitManager );
   }

    /**
     * Returns the infobit manager which is used by this object.
     */
    public InfobitManager getInfobitManager()
    {
        return _infobitManager;
    }

    /**
     * Sets the infobit manager which is used by this object.
     */
    public void setInfobitManager( InfobitManager infobitManager )
    {
        _infobitManager = infobitManager;
    }

}
