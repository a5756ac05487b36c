/*
 * Holds one graduate market entry in memory as a mutable bean, which the factory fills from a
 * stored infobit and writes back into one. Company, address, contact and text fields are plain
 * strings, while the image and the image list hold infobit references taken from links. Type and
 * indexable come from constants, not fields, so every instance reports the same two values and no
 * setter can change them.
 */
package com.cyteto.unitracc.graduatemarket.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Graduatemarket {

	/**
	 * Returned by getType, written by the factory as the infobit's type attribute on each save,
	 * and reported by the factory as its infobit type.
	 */
	public final static String TYPE = "graduatemarket";
	/**
	 * Kept as a string rather than a boolean because it is written as the indexable attribute
	 * value on every save.
	 */
	public final static String INDEXABLE = "true";
	
	public final static String EDIT = "edit";
	public final static String CHECK = "check";
	public final static String PUBLISH = "publish";
	public final static String REJECT = "reject";
	
	
	///////////////////////////////////////////////////
	//
	// PRIVATE DATA
	//
	///////////////////////////////////////////////////
	
	private String _company;
	private String _company2;
	private String _street;
	private String _number;
	private String _zip;
	private String _city;
	private String _phone;
	private String _fax;
	private String _mail;
	private String _webLink;
	private String _category[];
	private String _branche;
	private String _description;
	private String _graduate;
	/**
	 * Profile and description are not attributes: the factory stores each one as text in its own
	 * linked infobit, and gets null back when that infobit holds no primitive content.
	 */
	private String _profile;
	private String _time;
	private String _contract;
	private String _title;
	/**
	 * The factory loads this with the linked images infobit itself, while the image list holds
	 * that infobit's sequence elements.
	 */
	private Infobit _image;
	/**
	 * Status and account id are stored as attributes of the infobit itself, not of a version's
	 * content like the other strings.
	 */
	private String _status;
	private String _mode;
	/**
	 * Starts as an empty list, so a bean that was never loaded still returns a non-null list.
	 * setImages replaces the reference, and getImages hands out this same list, so a caller that
	 * changes it changes the bean.
	 */
	private List _images = new ArrayList();
	
	private String _accountId;
	
	
	
	///////////////////////////////////////////////////
	//
	// PUBLIC METHODS
	//
	///////////////////////////////////////////////////

	public Graduatemarket() {
		
	}
	
	
	public String getAccountId() {
		
		return _accountId;
		
	}
	
	
	
	public List getImages() {
		
		return _images;
		
	}
	
	
	public String getMode() {
		
		return _mode;
		
	}
	
	
	public String getStatus() {
		
		return _status;
		
	}
	
	
	public String getIndexable() {

		return INDEXABLE;

	}
	
	
	public String getTitle() {
		
		return _title;
		
	}
	
	
	public String getGraduate() {
		
		return _graduate;
		
	}
	
	
	public String getProfile() {
		
		return _profile;
		
	}
	
	
	public String getTime() {
		
		return _time;
		
	}
	
	
	public String getContract() {
		
		return _contract;
		
	}
	
	
	public String getType() {

		return TYPE;

	}
	
	
	public Infobit getImage() {
		
		return _image;
		
	}
	
	
	public String getDescription() {
		
		return _description;
		
	}
	
	
	public String getBranche() {
		
		return _branche;
		
	}
	
	
	/**
	 * Returns the array itself, so changes made by the caller reach the bean.
	 */
	public String[] getCategory() {
		
		return _category;
		
	}
	
	
	public String getCompany() {
		
		return _company;
		
	}
	
	
	public String getCompany2() {
		
		return _company2;
		
	}
	
	
	public String getStreet() {
		
		return _street;
		
	}
	
	
	public String getNumber() {
		
		return _number;
		
	}
	
	
	public String getZip() {
		
		return _zip;
		
	}
	
	
	public String getCity() {
		
		return _city;
		
	}

	
	public String getPhone() {
		
		return _phone;
		
	}
	
	
	public String getFax() {
		
		return _fax;
		
	}
	
	
	public String getMail() {
		
		return _mail;
		
	}
	
	
	public String getWebLink() {
		
		return _webLink;
		
	}
	
	
	
	public void setAccountId(String s) {
		
		_accountId = s;
		
	}
	
	
	public void setImages(List n) {
		
		_images = n;
		
	}
	
	
	public void setMode(String s) {
		
		_mode = s;
		
	}
	
	
	public void setStatus(String s) {
		
		_status = s;
		
	}
	
	
	public void setTitle(String s) {
		
		_title = s;
		
	}
	
	
	public void setGraduate(String s) {
		
		_graduate = s;
		
	}
	
	
	public void setProfile(String s) {
		
		_profile = s;
		
	}
	
	
	public void setTime(String s) {
		
		_time = s;
		
	}
	
	
	public void setContract(String s) {
		
		_contract = s;
		
	}
	
	
	public void setImage(Infobit i) {
		
		_image = i;
		
	}
	
	
	public void setDescription(String s) {
		
		_description = s;
		
	}
	
	public void setCompany(String s) {
		
		_company = s;
		
	}

	
	public void setWebLink(String s) {
		
		_webLink = s;
		
	}
	
	
	public void setCompany2(String s) {
		
		_company2 = s;
		
	}
	
	
	public void setStreet(String s) {
		
		_street = s;
		
	}
	
	
	public void setNumber(String s) {
		
		_number = s;
		
	}
	
	
	public void setZip(String s) {
		
		_zip = s;
		
	}
	
	
	public void setCity(String s) {
		
		_city = s;
		
	}
	
	
	public void setPhone(String s) {
		
		_phone = s;
		
	}
	
	
	public void setFax(String s) {
		
		_fax = s;
		
	}
	
	
	public void setMail(String s) {
		
		_mail = s;
		
	}


	public void setCategory(String[] ss) {
		
		_category = ss;
		
	}
	
	
	public void setBranche(String s ) {
		
		_branche = s;
		
	}
	
}
