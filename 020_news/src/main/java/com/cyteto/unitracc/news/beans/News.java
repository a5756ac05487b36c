/*
 * Holds one news item as a plain bean: text fields, date parts, a status string, and lists and
 * infobits for comments, images and links. The status starts as EDIT and can be set to any string.
 * Type and indexable come from constants. The lists start as empty ArrayLists. Getters return the
 * stored list and setters replace it, so a caller that changes a returned list changes the bean's
 * own list.
 */
package com.cyteto.unitracc.news.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class News {

    /**
     * The status values named in this class; setStatus doesn't check that it receives one of them.
     */
    public final static String EDIT = "edit";
    public final static String CHECK = "check";
    public final static String PUBLISH = "publish";
	public final static String REJECT = "reject";

	public final static String TYPE = "news";
	/**
	 * Indexable is held as the string "false", not as a boolean.
	 */
	public final static String INDEXABLE = "false";

	/**
	 * A new bean starts in edit status.
	 */
	private String _status = EDIT;
	private String _title;
	private String _teaser;
	private String _text;
	private String _keywords;
	private String _author;
	private String _category;
	private String _webLinkTitle;
	private String _webLink;
	private String _mail;
	private Infobit _image;
	
	/**
	 * The creation date is a string, and year, month and day are separate ints that default to 0;
	 * nothing here keeps them consistent with the string.
	 */
	private String _creationDate;
    private int _year;
    private int _month;
    private int _day;
        
	/**
	 * Comments and links each have a list plus a separate Infobit field, and the bean doesn't keep
	 * the two in step.
	 */
	private List _comments = new ArrayList();
	private Infobit _commentsInfobit;

	private List _images = new ArrayList();
	private String _language;

	private List _links = new ArrayList();
	private Infobit _linksInfobit;

	private String _accountId;
	private String _attachment;
	private String _partnerLink;
	private String _description;
	private String _structurepath;

	public String getStructurepath() { return _structurepath; }

	public String getPartnerLink() { return _partnerLink; }

	public String getAttachment() { return _attachment; }

	public String getAccountId() { return _accountId; }

	public List getLinks() { return _links; }

	public Infobit getLinksInfobit() { return _linksInfobit; }

	public String getLanguage() { return _language; }

	public String getStatus() { return _status; }

	public List getImages() { return _images; }

	public List getComments() { return _comments; }

	public Infobit getCommentsInfobit() { return _commentsInfobit; }

	public String getCreationDate() { return _creationDate; }
	
	public int getYear() { return _year; }
	
	public int getMonth() { return _month; }
	
	public int getDay() { return _day; }
    
	public String getMail() { return _mail; }

	public String getType() { return TYPE; }
	public String getIndexable() { return INDEXABLE; }
	
	public String getWebLinkTitle() { return _webLinkTitle; }
	
	public String getWebLink() { return _webLink; }
	
	public String getCategory() { return _category; }

	public String getAuthor() { return _author; }
		
	public String getTitle() { return _title; }
		
	public String getTeaser() { return _teaser; }
		
	public String getText() { return _text; }
		
	public String getKeywords() { return _keywords; }
	
	public Infobit getImage() { return _image; }
	
	public String getDescription() { return _description; }
	
	public void setStructurepath( String structurepath ) { _structurepath = structurepath; }

	public void setPartnerLink(String plink) { _partnerLink = plink; }

	public void setAttachment(String attachment) { _attachment = attachment; }

	public void setAccountId(String accountId) { _accountId = accountId; }

	/**
	 * The passed list is stored as is, so null is accepted and getLinks then returns null;
	 * setImages and setComments behave the same way.
	 */
	public void setLinks( List links ) { _links = links; }

	public void setLinksInfobit( Infobit linksInfobit ) { _linksInfobit = linksInfobit; }

	public void setLanguage( String language ) { _language = language; }

	public void setStatus( String status ) { _status = status; }

	public void setImages( List image ) { _images = image; }

	public void setComments( List comments ) { _comments = comments; }

	public void setCommentsInfobit( Infobit commentsInfobit ) { _commentsInfobit = commentsInfobit; }

	public void setCreationDate( String creation )
	{ _creationDate = creation; }
	
	public void setYear( int year )
	{ _year = year; }
	
	public void setMonth( int month )
	{ _month = month; }
	
	public void setDay( int day )
	{ _day = day; }
    
	public void setMail( String mail )
	{ _mail = mail; }

	public void setWebLinkTitle( String webLinkTitle )
	{ _webLinkTitle = webLinkTitle; }
	
	public void setWebLink( String webLink )
	{ _webLink = webLink; }
	
	public void setCategory( String category )
	{ _category = category; }

	public void setAuthor( String author )
	{ _author = author; }
		
	public void setTitle( String title )
	{ _title = title; }
		
	public void setKeywords( String keywords )
	{ _keywords = keywords; }

	public void setImage( Infobit image )
	{ _image = image; }
	
	public void setTeaser( String teaser ) {
		_teaser = teaser;
	}
		
	public void setText( String text ) {
		_text = text;
	}
	
	public void setDescription( String description ) {
		_description = description;
	}
		
}
