/*
 * Checked exception for general infobit failures; each constructor passes its message and cause
 * straight to Exception.
 */
package com.cyteto.infobit;

public class InfobitException extends Exception {
   public InfobitException() {
   }
   
   public InfobitException( String msg ) {
      super( msg );
   }
   
   public InfobitException( String msg, Throwable cause ) {
      super( msg, cause );
   }
   
   public InfobitException( Throwable cause ) {
      super( cause );
   }
}
