package com.cyteto.infobit;

/**
   A message listener. Receives messages put by
   different parts of the module.
 *
 */
public interface MessageListener {
   /**
    * Receives only a message key; no sender or arguments come with it.
    */
   public void putMessage( String messageKey );
}
