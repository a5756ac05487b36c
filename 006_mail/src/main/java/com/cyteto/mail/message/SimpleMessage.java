/*
 * Holds a plain-text message as simple fields behind the Message accessors, starting with an empty
 * subject and body, a text/plain type and null recipients. Nothing is validated here;
 * SmtpServer.send decides which fields it uses.
 */
package com.cyteto.mail.message;

import com.cyteto.mail.Message;

public class SimpleMessage implements Message {


    private String _to;
    private String _cc;
    private String _bcc;
    private String _body = "";
    private String _mimeType = "text/plain";
    /**
     * Null by default, so SmtpServer.send sets the subject without a charset and sends the bare
     * text/plain type.
     */
    private String _encoding;
    private String _subject = "";


    public String getSubject() {
        return _subject;
    }

    public String getTo() {
        return _to;
    }

    public String getCc() {
        return _cc;
    }

    public String getBcc() {
        return _bcc;
    }

    public String getBody() {
        return _body;
    }

    public String getMimeType() {
        return _mimeType;
    }

    public String getEncoding() {
        return _encoding;
    }

    public void setSubject( String subject ) {
        _subject = subject;
    }

    public void setMimeType( String mimeType ) {
        _mimeType = mimeType;
    }

    public void setEncoding( String encoding ) {
        _encoding = encoding;
    }

    public void setBody( String body ) {
        _body = body;
    }

    public void setCc( String cc ) {
        _cc = cc;
    }

    public void setBcc( String bcc ) {
        _bcc = bcc;
    }

    public void setTo( String to ) {
        _to = to;
    }

}
