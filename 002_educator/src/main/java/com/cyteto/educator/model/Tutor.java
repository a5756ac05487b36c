/*
 * Getter view of a tutor by user name and partner infobit name.
 */
package com.cyteto.educator.model;

public interface Tutor {

    public Integer getId();
    
    public String getUserName();

    public String getPartnerInfobitName();

}
