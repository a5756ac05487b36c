/*
 * Hibernate-persisted mail address storing the address text and a Long date, with the id supplied
 * by BaseEntityImpl.
 */
package com.cyteto.unitracc.loggings.mail.hibernate;

import com.cyteto.unitracc.loggings.BaseEntityImpl;
import com.cyteto.unitracc.loggings.mail.MailAddress;

/**
 * Persistent object for mail addresses.
 */
public class MailAddressImpl
        extends BaseEntityImpl
        implements MailAddress {

    /**
     * Named query names passed to getNamedQuery by HibernateMailAddressManager; the mapping must
     * define queries under these names.
     */
    public static final String ALL_MAIL_ADDRESSES = "allMailAddresses";
    public static final String ADDRESS_BY_ADDRESS = "addressByAddress";

    private Long _date;
    private String _mailAddress;

    public String getMailAddress() {
        return _mailAddress;
    }

    public Long getDate() {
        return _date;
    }

    public void setMailAddress(String mailAddress) {
        _mailAddress = mailAddress;
    }

    public void setDate(Long date) {
        _date = date;
    }

}
