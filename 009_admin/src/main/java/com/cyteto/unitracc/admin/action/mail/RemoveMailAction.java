/*
 * Deletes one registered e-mail address, chosen by the string given to setAddress before doExecute
 * runs, through the mail address manager, then stops and restarts the session lifecycle passed to
 * the constructor.
 */
package com.cyteto.unitracc.admin.action.mail;

import com.cyteto.unitracc.loggings.mail.MailAddress;
import com.cyteto.unitracc.loggings.mail.MailAddressManager;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionSupport;

/**
 * An action for a registered e-mail to be removed out of the database.
 */
public class RemoveMailAction extends ActionSupport {
    private SessionLifecycle _provider;
    private MailAddressManager _mailAddressManager;
    private String _address;

    public RemoveMailAction(MailAddressManager mailAddressManager, SessionLifecycle provider) {
        setProvider(provider);
        setMailAddressManager(mailAddressManager);
    }

    public MailAddressManager getMailAddressManager() {
        return _mailAddressManager;
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public String getAddress() {
        return _address;
    }

    public void setAddress(String address) {
        _address = address;
    }

    public void setMailAddressManager(MailAddressManager mailAddressManager) {
        _mailAddressManager = mailAddressManager;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    /**
     * Method which really deletes the specific e-mail address out of the database.
     * @return the success result
     * @throws Exception
     */
    public String doExecute() throws Exception {
        try {
            // Lookup and removal share one try block, so a failed lookup or delete skips the
            // restart and goes straight to the catch block.
            MailAddress mailAddress = getMailAddressManager().getMailByAddress(getAddress());
            System.err.println("mailAddress " + mailAddress);
            getMailAddressManager().removeMailAddress(mailAddress);
            getProvider().stop();
            getProvider().start();
            return SUCCESS;
        } catch(Exception ex) {
            // Failures are only reported: the message includes the exception text, the stack trace
            // goes to the log, and the result is still SUCCESS, so the same view follows either
            // way.
            addErrorMessage("Mail Addresse kann nicht gelöscht werden:" + ex);
            log.error("Error while address removal: ", ex);
            return SUCCESS;
        }
    }
}
