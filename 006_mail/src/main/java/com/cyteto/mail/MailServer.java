/*
 * Defines a mail sender that reports its capabilities and sends a Message.
 */
package com.cyteto.mail;

public interface MailServer {

    boolean canSend();

    boolean canReceive();

    void send(Message message) throws MailException;

}
