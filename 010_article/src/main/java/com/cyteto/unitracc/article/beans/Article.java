/*
 * Holds an article's editable fields as plain strings plus three lists (content, comments, links),
 * each paired with an Infobit reference, with a getter and setter per field. Type and indexable
 * values are fixed constants rather than fields, and nothing in the class validates the fields or
 * ties them to one another.
 */
package com.cyteto.unitracc.article.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Article {

	/**
	 * Four public string constants for workflow values; nothing in this class compares _status
	 * against them, so setStatus accepts any string.
	 */
	public static final String EDIT = "edit";
	public static final String CHECK = "check";
	public static final String PUBLISH = "publish";
	public static final String REJECT = "reject";

	/**
	 * Fixed values returned by getType and getIndexable; INDEXABLE is the text "false", not a
	 * boolean, so callers must compare strings.
	 */
	public static final String TYPE = "article";
	public static final String INDEXABLE = "false";

	/**
	 * Each of the three lists starts empty, so its getter returns a usable list on a new bean; the
	 * raw List type holds elements of any type.
	 */
	private java.util.List _content = new ArrayList(); 
	/**
	 * Each Infobit reference beside a list is set on its own; setting it does not change the list,
	 * and setting the list does not change it.
	 */
	private Infobit _contentInfobit;

	private java.util.List _comments = new ArrayList(); 
	private Infobit _commentsInfobit;

	private String _author;
	private String _title;
	private String _teaser;
	private String _webLink;
	private String _webLinkTitle;
	private String _mail;
	private String _category;
	private String _keywords;
	private String _street;
	private String _zip;
	private String _city;
	private String _fax;
	private String _phone;
	private String _contact;
	private String _status;

	private java.util.List _links = new ArrayList(); 
	private Infobit _linksInfobit;
	
	/**
	 * The creation date is kept as a string in whatever form the caller supplies; no parsing or
	 * format check happens here.
	 */
	private String _creationDate;
	private String _language;

	private String _accountId;
	
	private String _partnerlink;

	private String _description;

	public Article() {
		super();
	}

	private String _structurepath;

	public String getStructurepath() {
		return _structurepath;
	}

	public String getAccountId() {
		return _accountId;
	}

	/**
	 * Returns the live list, so changes a caller makes to it change this bean.
	 */
	public List getLinks() {
		return _links;
	}

	public Infobit getLinksInfobit() {
		return _linksInfobit;
	}

	public String getLanguage() {
		return _language;
	}

	public List getComments() {
		return _comments;
	}

	public Infobit getCommentsInfobit() {
		return _commentsInfobit;
	}

	public String getCreationDate() {
		return _creationDate;
	}

	public String getContact() {
		return _contact;
	}

	public String getStatus() {
		return _status;
	}

	public String getStreet() {
		return _street;
	}

	public String getZip() {
		return _zip;
	}

	public String getCity() {
		return _city;
	}

	public String getFax() {
		return _fax;
	}

	public String getPhone() {
		return _phone;
	}

	public List getContent() {
		return _content;
	}

	public String getAuthor() {
		return _author;
	}

	public String getTitle() {
		return _title;
	}

	public String getTeaser() {
		return _teaser;
	}

	public String getWebLink() {
		return _webLink;
	}

	public String getWebLinkTitle() {
		return _webLinkTitle;
	}

	public String getMail() {
		return _mail;
	}

	public String getCategory() {
		return _category;
	}

	public String getKeywords() {
		return _keywords;
	}

	/**
	 * Always returns "article", whatever fields are set; there is no setter.
	 */
	public String getType() {
		return( TYPE );
	}
	
	/**
	 * Always returns the string "false".
	 */
	public String getIndexable() {
		return( INDEXABLE );
	}

	public Infobit getContentInfobit() {
		return _contentInfobit;
	}

	public String getPartnerlink() {
		return _partnerlink;
	}

	public String getDescription() {
		return _description;
	}

	public void setStructurepath( String structurepath ) {
		_structurepath = structurepath;
	}

	public void setAccountId( String accountId ) {
		_accountId = accountId;
	}

	/**
	 * Replaces the list reference outright; passing null makes getLinks return null instead of the
	 * initial empty list.
	 */
	public void setLinks( List links ) {
		_links = links;
	}

	public void setLinksInfobit( Infobit linksInfobit ) {
		_linksInfobit = linksInfobit;
	}
	
	public void setLanguage( String language ) {
		_language = language;
	}

	public void setComments( List comments ) {
		_comments = comments;
	}

	public void setCommentsInfobit( Infobit commentsInfobit ) {
		_commentsInfobit = commentsInfobit;
	}

	public void setCreationDate( String creationDate ) {
		_creationDate = creationDate;
	}

	/**
	 * Stores any string, including null; the value is not limited to EDIT, CHECK, PUBLISH or
	 * REJECT.
	 */
	public void setStatus( String status ) {
		_status = status;
	}

	public void setContact( String contact ) {
		_contact = contact;
	}

	public void setStreet( String street ) {
		_street = street;
	}

	public void setZip( String zip ) {
		_zip = zip;
	}

	public void setCity( String city ) {
		_city = city;
	}

	public void setFax( String fax ) {
		_fax = fax;
	}

	public void setPhone( String phone ) {
		_phone = phone;
	}

	public void setContent( List content ) {
		_content = content;
	}

	public void setAuthor( String author ) {
		_author = author;
	}

	public void setTitle( String title ) {
		_title = title;
	}

	public void setTeaser( String teaser ) {
		_teaser = teaser;
	}

	public void setWebLink( String webLink ) {
		_webLink = webLink;
	}

	public void setWebLinkTitle( String webLinkTitle ) {
		_webLinkTitle = webLinkTitle;
	}

	public void setMail( String mail ) {
		_mail = mail;
	}

	public void setCategory( String category ) {
		_category = category;
	}

	public void setKeywords( String keywords ) {
		_keywords = keywords;
	}

	public void setContentInfobit( Infobit contentInfobit ) {
		_contentInfobit = contentInfobit;
	}

	public void setPartnerlink( String partnerlink )  {
		_partnerlink = partnerlink;
	}

	public void setDescription( String description ) {
		_description = description;
	}
}
