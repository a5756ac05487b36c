package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.RemoveInfobitAction;
import com.cyteto.infobit.data.Infobit;

import webwork.action.ActionContext;

/**
 * Removal action that also keeps its own reference to the InfobitManager passed to the superclass.
 */
public class DeleteBranchebookAction extends RemoveInfobitAction
{
  
    /** holds the infobitmanager which is used by this object*/
    private InfobitManager _infobitManager;

/**
	 * Creates a new <code>DeleteBranchebookAction</code>.
	 * 
	 * @param infobitManager Manager for performing operations on infobits.
	 */
	public DeleteBranchebookAction( InfobitManager infobitManager )
	{
		super(infobitManager);
		setInfobitManager( infobitManager );
	}

    /**
     * Puts the requested name into the context for the index removal that follows, then removes.
     */
    public String doExecute() throws Exception
    {
        contextName(getName());
        return super.doExecute();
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

    public void contextName( String ibit )
    {
		String name = Infobit.class.getName() + ".name";
      
      // The key is the Infobit class name plus ".name", e.g.
      // "com.cyteto.infobit.data.Infobit.name".
      ActionContext.getContext().put( name, ibit );
    } 

}
