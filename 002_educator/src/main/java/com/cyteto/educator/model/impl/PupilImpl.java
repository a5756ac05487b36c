/*
 * Entity for a pupil whose equality rests on the trimmed name plus the account id rather than on
 * the inherited id, so sets and maps treat two objects with the same name and account as one. It
 * keeps education and group sets that callers may replace wholesale, and hands out read-only views
 * over them. The origin defaults to INTERN and is otherwise free text.
 */
package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Pupil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PupilImpl extends BaseEntityImpl implements Pupil {

  /**
   * Public string constants; nothing in this class reads them.
   */
  public static final String ALL_PUPILS          = "allPupils";
  public static final String PUPIL_BY_NAME       = "pupilByName";
  public static final String PUPIL_BY_ID         = "pupilById";
  public static final String PUPIL_BY_OWNER      = "pupilByOwner";
  public static final String PUPIL_BY_ACCOUNT    = "pupilByAccount";
  
  /**
   * The two origin values this class names; setOrigin does not restrict its input to them.
   */
  public static final String INTERN = "intern";
  public static final String EXTERN = "extern";

  private String _pupilName;

  private String _origin = INTERN;
  
  private Integer _accountId;	

  /**
   * Both sets start empty rather than null, so addGroup and the views work on a freshly built
   * object.
   */
  private Set _educationsSet = new HashSet();
  private Set _groupSet = new HashSet();

  private List _organisations; // List of Organisations.

  public PupilImpl () {}
  
  public PupilImpl(String name){
  	setPupilName(name);
  }

  public List getOrganisations() {
    return _organisations;
  }

  public Collection getEducations () {
  	// A live read-only view: later changes to the backing set show through it.
  	return Collections.unmodifiableSet(getEducationsSet());
  }
  
  public String getPupilName () {return _pupilName;}
  
  public Set getEducationsSet() { return _educationsSet; }  
  
  public Integer getAccountId() {
    return _accountId;
  }
  
  public Set getGroupSet() { return _groupSet; }
  
  /**
   * Returns null instead of a view once setGroupSet(null) has been called.
   */
  public Collection getGroups () {  	
  	if (getGroupSet() != null) {
  		return Collections.unmodifiableSet(getGroupSet());
  	}
  	
  	return null;
  }
  
  public String getOrigin() {
  	return _origin;
  }

  public void setOrganisations(List organisations) {
    _organisations = organisations;
  }  
  
  public void setPupilName (String pupilName) {_pupilName = pupilName;}
  
  public void setEducationsSet (Set educationsSet) {_educationsSet = educationsSet;}

  public void setAccountId(Integer accountId) {
    _accountId = accountId;
  }
  
  public void setGroupSet(Set groupSet) {
  	_groupSet = groupSet;
  }
  
  public void setOrigin(String _origin) {
  	this._origin = _origin;
  }
  
  /**
   * Adds straight to the backing set, so whether a duplicate is dropped depends on that set and on
   * GroupImpl's equality.
   */
  public void addGroup (GroupImpl g) {  	
  	getGroupSet().add(g);
  }
  
  /**
   * Consistent with equals: built from the trimmed name and the account id.
   */
  public int hashCode () {
  	int h = getPupilName() == null ? 0 : getPupilName().trim().hashCode();
  	// With a null name and a null account id the result is 0.
  	return 31 * h + (getAccountId() == null ? 0 : getAccountId().hashCode());
  }
  
  public boolean equals (Object o) {  	
  	
  	if(o == null || !(o instanceof PupilImpl)) {
  		return false;
  	} else {
  		PupilImpl p = (PupilImpl)o;  		
  		
			// Names match after trimming, and account ids match when both are null or equal; for
			// example "Anna " with account 5 equals "Anna" with account 5, but not "Anna" with no
			// account.
			if(getPupilName().trim().equals(p.getPupilName().trim())
					&& (getAccountId() == null ? p.getAccountId() == null : getAccountId().equals(p.getAccountId()))) {
				return true;
			} else {
				return false;
			}
  		
  	}
  	
  } 
   
}
