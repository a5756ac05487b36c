/*
 * Checked exception that most InfobitManager operations declare; it extends Exception directly, so
 * a handler for InfobitException does not catch it.
 */
package com.cyteto.infobit;

public class InfobitSecurityException extends Exception {
   public InfobitSecurityException() {
   }
   
   public InfobitSecurityException( String msg ) {
      super( msg );
   }
   
   public InfobitSecurityException( String msg, Throwable cause ) {
      super( msg, cause );
   }
   
   public InfobitSecurityException( Throwable cause ) {
      super( cause );
   }
}
