/*
 * Entity for a tutor: a user name, a partner name and a list of organisations, each stored as
 * given and returned unchanged by its accessors.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Tutor;

import java.util.List;

public class TutorImpl extends BaseEntityImpl implements Tutor {

  /**
   * Public string constants; this class never reads them.
   */
  public static final String QUERY_ALL_TUTORS   = "allTutors";
  public static final String QUERY_TUTOR_BY_NAME   = "tutorByName";

  private String _userName;
  /**
   * Holds the list passed to setOrganisations without copying it, so every holder of that list
   * shares its changes.
   */
  private List _organisations; // List of Organisations.

  private String _partnerInfobitName;  
   
  public String getUserName () {return _userName;}
  
  public List getOrganisations()  {
    return _organisations;
  }

  public void setUserName (String userName) {_userName = userName;}
  
  public void setOrganisations(List organisations) {
    _organisations = organisations;
  }
  
  public String getPartnerInfobitName() {
	  return _partnerInfobitName;
  }
  
  public void setPartnerInfobitName(String partnerInfobitName) {
  	_partnerInfobitName = partnerInfobitName;
  } 

}
