/*
 * Describes a single-body mail message as mutable string fields: recipients, subject, body, and
 * the body's MIME type and character encoding.
 */
package com.cyteto.mail;

public interface Message {


    String getTo();
    String getSubject();

    void setSubject(String s);
    void setTo(String s);
    String getCc();
    void setCc(String s);
    String getBcc();
    void setBcc(String s);
    String getBody();
    void setBody(String s);
    String getMimeType();
    void setMimeType(String s);
    String getEncoding();
    void setEncoding(String s);
}
