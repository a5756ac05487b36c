/*
 * Read-only view of a stored mail address with its id and a Long date.
 */
package com.cyteto.unitracc.loggings.mail;

public interface MailAddress {
    public Integer getId();
    public String getMailAddress();
    public Long getDate();
}
