package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;

import webwork.action.ActionSupport;

/** a base class for all action concerning the forum */
public abstract class ForumAction extends ActionSupport {
	
	/** input value*/
	public static final String FORUM = "forum";
    /** input value*/
    public static final String TOPIC = "topic";
	/** input value*/
	public static final String TITLE = "title";
    /** input value*/
    public static final String MESSAGE = "message";
    /** input value*/
    public static final String REPLY = "reply";
	/** input value*/
	public static final String AUTHOR = "author";
    /** input value*/
    public static final String MAIL = "mail";
	/** input value*/
	public static final String NAME = "name";
    /** input value*/
    public static final String TOPICS = "topics";
	/** input value*/
	public static final String BODY = "body";
	/** input value*/
	public static final String SUBJECT = "subject";
	/** input value*/
	public static final String MESSAGES = "messages";
	/** input value*/
	public static final String REPLYS = "replys";
	
	/** empty string */
	public static final String EMPTY = "";
	
	/** infobitmanager */
	private InfobitManager _infobitManager;
	
	/** constructor */
    public ForumAction(InfobitManager infobitManager){
		// The manager is stored through the overridable setter, so a subclass overriding
		// setInfobitManager already sees this value during construction.
		setInfobitManager(infobitManager);
    }
    
	/** gets the infobit manager */
	public InfobitManager getInfobitManager() {
		return _infobitManager;
	}
	
	/** sets the infobit manager */
	public void setInfobitManager(InfobitManager infobitManager) {
		_infobitManager = infobitManager;
	}

}
