/*
 * Describes a mutable mail message with recipients, a subject, and separate HTML and plain-text
 * versions of one body.
 */
package com.cyteto.mail;

public interface MultipartMessage {

    String getTo();
    String getSubject();
    void setSubject(String subject);
    void setTo(String to);
    String getCc();
    void setCc(String cc);
    String getBcc();
    void setBcc(String bcc);
    String getHtmlBody();
    void setHtmlBody(String body);
    String getPlainBody();
    void setPlainBody(String s);

}
