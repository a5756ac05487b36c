/*
 * Job-market load action that hands its InfobitManager to the LoadInfobitAction superclass and
 * also keeps its own reference, which the getter and setter expose.
 */
package com.cyteto.unitracc.jobmarket.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.LoadInfobitAction;

public class LoadJobmarketAction
  extends LoadInfobitAction
{
  private InfobitManager _infobitManager;


  public LoadJobmarketAction(InfobitManager infobitManager)
  {
    super(infobitManager);
    setInfobitManager(infobitManager);
  }


  public InfobitManager getInfobitManager()
  {
    return _infobitManager;
  }


  public void setInfobitManager(InfobitManager infobitManager)
  {
    _infobitManager = infobitManager;
  }
}
