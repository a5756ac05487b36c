package com.cyteto.infobit;

import com.cyteto.infobit.data.Acl;

/**
   module configuration factory for all managers
 *
 */
public interface ModuleConfig {
   /**
    * Supplies the module Acl and the InfobitManager used by the managers.
    */
   public Acl getAcl() throws InfobitException;
   public InfobitManager getInfobitManager();
}
