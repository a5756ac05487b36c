/*
 * Holds one job-offer entry in memory as a plain bean: offer texts, company contact and address
 * fields, a category array and a linked icon infobit. The getters and setters only store and
 * return values, with no checks or copies. The two constants give the infobit type and index flag
 * that the factory writes as attributes. Every field starts as null until a setter or the
 * factory's loaders fill it.
 */
package com.cyteto.unitracc.jobmarket.beans;

import com.cyteto.infobit.data.Infobit;

/**
 * Bean for a job market entry; loaded and saved by
 * {@link JobmarketFactory}.
 *
 */
public class Jobmarket {
private String _company ;
private String _company2;
private String _street ;	
private String _number ;
private String _zip    ;
private String _city   ;
private String _phone  ;
private String _fax    ;
private String _mail   ;
private String _web    ;

private String[] _category;
private String _branche;
private String _description;

private String _job ;
private String _profile;
private String _time;
private String _contract ;

/**
 * Keeps the linked infobit itself rather than text; the factory sets it straight from the "icon"
 * link and it may be null.
 */
private Infobit _icon ;
private String _person;
private String _title;



/**
 * Returned by getType and by the factory's getInfobitType, and saved as the "type" attribute of
 * each stored entry.
 */
public static final String TYPE = "jobmarket";
/**
 * A string rather than a boolean because it is written unchanged as the "indexable" attribute
 * value.
 */
public static final String INDEXABLE="true";
public String getIndexable() { return INDEXABLE;}
public String getTitle(){ return _title;}
public String getPerson(){ return _person;}
public String getJob(){ return _job;}
public String getProfile(){ return _profile;}
public String getTime(){ return _time;}
public String getContract(){ return _contract;}
public String getType() { return TYPE; }
public Infobit getIcon() { return _icon; }
public String getDescription() { return _description; }
public String getBranche() { return _branche; }
public String[] getCategory() { return _category; }

public String getCompany() { return _company; }
public String getCompany2()  { return _company2; }
public String getStreet() { return _street; }
public String getNumber() { return _number; }
public String getZip() { return _zip; }
public String getCity() { return _city; }
public String getPhone() { return _phone; }
public String getFax() { return _fax; }
public String getMail() { return _mail; }
public String getWeb() { return _web; }

public void setTitle( String title) { _title=title;}
public void setPerson( String person) { _person=person;}
public void setJob( String job) { _job=job;}
public void setProfile( String profile) { _profile=profile;}
public void setTime( String time) { _time=time;}
public void setContract( String contract) { _contract=contract;}
public void setIcon( Infobit icon) { _icon=icon; }
public void setDescription(String description) { _description=description; }

public void setCompany(String company) { _company=company; }
public void setWeb(String web) { _web=web; }
public void setCompany2(String company2) { _company2=company2; }
public void setStreet(String street) { _street=street; }
public void setNumber(String number) { _number=number; }
public void setZip(String zip) { _zip=zip; }
public void setCity(String city) { _city=city; }
public void setPhone(String phone) { _phone=phone; }
public void setFax(String fax) { _fax=fax; }
public void setMail(String mail) { _mail=mail; }
/**
 * Stores the caller's array reference, so later changes to that array show through getCategory.
 */
public void setCategory(String[] category) { _category = category; }
public void setBranche(String branche) { _branche = branche; }
}
