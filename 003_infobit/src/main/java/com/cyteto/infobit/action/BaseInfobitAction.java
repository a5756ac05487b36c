/*
 * Base for the WebWork actions that need an InfobitManager. The manager is set through the
 * constructor and can be replaced through the setter; subclasses reach it only through
 * getInfobitManager.
 */
package com.cyteto.infobit.action;

import com.cyteto.infobit.InfobitManager;

import webwork.action.ActionSupport;

public abstract class BaseInfobitAction extends ActionSupport {
   private InfobitManager _infobitManager;
   
   public BaseInfobitAction( InfobitManager infobitManager ) {
      setInfobitManager( infobitManager );
   }
   
   public InfobitManager getInfobitManager() {
      return _infobitManager;
   }
   
   public void setInfobitManager( InfobitManager infobitManager ) {
      _infobitManager = infobitManager;
   }
}
