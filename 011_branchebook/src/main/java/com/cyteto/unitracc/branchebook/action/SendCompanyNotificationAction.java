package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.branchebook.MessageTranslator;
import com.cyteto.unitracc.branchebook.email.BranchebookCompanyNotification;

import java.util.Date;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

/**
 * This class send an email to the given company email address.
 * 
 */
public class SendCompanyNotificationAction extends ActionSupport
        implements CommandDriven {

    /**
     * EMPTY String
     */
    public static final String EMPTY = "";
    /**
     * BranchebookCompanyNotification
     */
    private BranchebookCompanyNotification _branchebookCompanyNotification;
    /**
     * current Company Mail Adress
     */
    private String _companyMailAdress;
    /**
     * the current bblink
     */
    private String _bblink;
    /**
     * the manager fpr all infobit_operations
     */
    private InfobitManager _infobitManager;

    /**
     * Creates a new instance of SendCompanyNotificationAction
     * 
     * @param branchebookCompanyNotification
     * @param infobitManager 
     */
    public SendCompanyNotificationAction(BranchebookCompanyNotification branchebookCompanyNotification,
            InfobitManager infobitManager) {
        setBranchebookCompanyNotification(branchebookCompanyNotification);
        setInfobitManager(infobitManager);
    }

    /**
     * Returns the InfobitManager
     */
    public InfobitManager getInfobitManager() {
        return _infobitManager;
    }

    /**
     * Returns the BranchebookCompanyNotification
     */
    public BranchebookCompanyNotification getBranchebookCompanyNotification() {
        return _branchebookCompanyNotification;
    }

    /**
     * Returns the current CompanyMailAdress
     */
    public String getCompanyMailAdress() {
        return _companyMailAdress;
    }

    /**
     * Returns the curent bblink
     */
    public String getBblink() {
        return _bblink;
    }

    /**
     * Sets the Manager
     */
    public void setInfobitManager(InfobitManager infobitManager) {
        _infobitManager = infobitManager;
    }

    /**
     * Sets the BranchebookCompanyNotification
     */
    public void setBranchebookCompanyNotification(BranchebookCompanyNotification branchebookCompanyNotification) {
        _branchebookCompanyNotification = branchebookCompanyNotification;
    }

    /**
     * Sets the CompanyMailAdress
     */
    public void setCompanyMailAdress(String companyMailAdress) {
        _companyMailAdress = companyMailAdress;
    }

    /**
     * Sets the BbLink
     */
    public void setBblink(String bblink) {
        _bblink = bblink;
    }

    /**
     * Sends the email to the given Adress and set the neseccary attribure in
     * brancheinfobit
     *
     * @return String - "input" or "success"
     * @throws Exception - if something goes wrong
     */
    public String doExecute()
            throws Exception {
        // Validation runs inside execute. A blank mail address returns "input" and no mail is
        // sent.
        doValidation();
        if (getHasErrors() || getHasErrorMessages()) {
            return "input";
        } else {
            // The bblink serves twice: it is passed to the mail and it names the infobit that is
            // stamped below. notify must not return null, because its result is compared with
            // equals.
            String temp = getBranchebookCompanyNotification().notify(getCompanyMailAdress(), getBblink());

            // The timestamp is written only when notify returns exactly "successfull". Any other
            // result still returns "success", but without the attribute.
            if (temp.equals("successfull")) {
                InfobitManager manager = getInfobitManager();
                Infobit infobit = manager.getInfobit(getBblink());
                // The stamp is milliseconds since 1970 as a decimal string, for example
                // "1100000000000".
                String date = String.valueOf(new Date().getTime());
                manager.setAttribute(infobit.getActualVersion().getContent(), "notificationSended", date);
            }
            return "success";
        }

    }

    /** 
     * This method validates that a company mail address is given
     */
    public void doValidation() {

        if (isEmpty(getCompanyMailAdress())) {
            addError("companyMailAdress", MessageTranslator.getString("required"));
        }
    }

    /**
     * Returns true if the string is void or null
     *
     * @param value - the String which get controlled on void
     */
    boolean isEmpty(String value) {
        // A value made only of whitespace counts as empty.
        return (value == null || EMPTY.equals(value.trim()));
    }
}
