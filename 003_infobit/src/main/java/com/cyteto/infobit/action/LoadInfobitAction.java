/*
 * Base action that loads an infobit by the name given through setName and keeps it for subclasses
 * and views. doExecute wraps loadInfobit and turns any exception into a logged error message and
 * "error".
 */
package com.cyteto.infobit.action;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;

public abstract class LoadInfobitAction extends BaseInfobitAction { 
     private String _name;
     private Infobit _infobit;
     
     public LoadInfobitAction( InfobitManager infobitManager ) {
        super( infobitManager );
     }
     
   public String getName() {
       return _name;
   }
   
   public Infobit getInfobit() {
       return _infobit;
   }
   
   public void setName( String name ) {
       _name = name;
   }
   
   public void setInfobit( Infobit infobit ) {
       _infobit = infobit;
   }
   
   public String doExecute() throws Exception {
      try {
            if ( log.isDebugEnabled() ) {
               log.debug( "loading infobit: " + getName() );
            }
            loadInfobit();
            return "success";
      }
      catch ( Exception ex ) {
            log.error( "exception occured while loading infobit: " + getName(), ex );
            addErrorMessage( "exception occured while loading infobit: " + getName() + ex.getMessage() );  
            return "error";
      }
   }
   
   /**
    * Stores whatever getInfobit returns. If that is null, no infobit is kept, yet doExecute still
    * returns "success".
    */
   public void loadInfobit() throws InfobitException, InfobitSecurityException {
      setInfobit( getInfobitManager().getInfobit( getName() ) );
   }
   
}
