/*
 * Removes the infobit whose name is given through setName. doExecute handles
 * InfobitSecurityException before the general Exception handler, so a permission failure gets its
 * own fixed message while other failures report the exception message. Both paths log and return
 * "error".
 */
package com.cyteto.infobit.action;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitIntegrityException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;

public class RemoveInfobitAction extends BaseInfobitAction {
    private String _name;
    
    public RemoveInfobitAction( InfobitManager infobitManager ) {
        super( infobitManager );
    }
    
    public String getName() {
        return _name;
    }
    
    public void setName( String name ) {
        _name = name;
    }
    
    /**
     * Java requires the narrower catch to come first; swapping the two handlers would not compile.
     */
    public String doExecute() throws Exception {
        try {
         removeInfobit();
         return "success";
      }
      catch ( InfobitSecurityException ex ) {
         addErrorMessage( "Sie haben keine Rechte zum Ausf\357\277\275hren dieser Aktion " );
            log.error( "infobit creation failed:" + getName(), ex );
            return "error";
      }
      catch ( Exception ex ) {
         addErrorMessage( "infobit removal failed" + ex.getMessage() );
            log.error( "infobit creation failed:" + getName(), ex );
            return "error";
      }
    }
    
    public void removeInfobit() throws InfobitException, InfobitSecurityException, InfobitIntegrityException {
        getInfobitManager().removeInfobit( getName() );
    }

    /**
     * Removes by an explicit name instead of the name property.
     */
    public void removeInfobit( String name ) throws InfobitException, InfobitSecurityException, InfobitIntegrityException {
        getInfobitManager().removeInfobit( name );
    }
}
