/*
 * Checked exception declared by InfobitManager.removeInfobit and AclManager.removeAcl; it extends
 * Exception, not InfobitException, so it needs its own catch.
 */
package com.cyteto.infobit;

public class InfobitIntegrityException extends Exception {
   public InfobitIntegrityException() {
   }
   
   public InfobitIntegrityException( String msg ) {
      super( msg );
   }
   
   public InfobitIntegrityException( String msg, Throwable cause ) {
      super( msg, cause );
   }
   
   public InfobitIntegrityException( Throwable cause ) {
      super( cause );
   }
}
