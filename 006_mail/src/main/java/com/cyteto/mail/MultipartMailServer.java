/*
 * Defines a sender for messages that carry both HTML and plain-text bodies.
 */
package com.cyteto.mail;

public interface MultipartMailServer {

    boolean canSend();

    boolean canReceive();

    void send(MultipartMessage message) throws MailException;

}
