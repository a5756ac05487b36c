package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.loggings.mail.MailAddress;
import com.cyteto.unitracc.loggings.mail.MailAddressManager;
import com.cyteto.unitracc.user.email.FriendNotification;
import com.cyteto.unitracc.user.utils.MessagesTranslator;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import webwork.action.Action;
import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

/**
 * The action for tell a friend
 */
public class SendFriendAction extends ActionSupport {

	/** string for empty */
	public static final String EMPTY = "";

	/** max length for title */
	public static final int MAX_TITLE = 100;

	/** max length for subject */
	public static final int MAX_SUBJECT = 1500;

	/** mail address to sent to */
	private String _sendMail;

	/** name of receiver */
	private String _receiverName;

	/** mail address from sender */
	private String _ownMail;

	/** notification */
	private FriendNotification _friendNotification;

	/** link */
	private String _link;

	/** subject */
	private String _subject;

	/** comment */
	private String _comment;

	/** name of sender */
	private String _senderName;

	/** type of topic */
	private String _type;

	/** captcha */
	private String _captcha;

	/** mail address manager */
	private MailAddressManager _mailAddressManager;

	/**
	 * constructor
	 * 
	 * @param friendNotification
	 * @param mailAddressManager
	 * @throws Exception
	 */
	public SendFriendAction(FriendNotification friendNotification,
			MailAddressManager mailAddressManager) throws java.lang.Exception {
		friendNotification.setLanguage(getLocale().getLanguage());
		setFriendNotification(friendNotification);
		setMailAddressManager(mailAddressManager);
	}

	public MailAddressManager getMailAddressManager() {
		return this._mailAddressManager;
	}

	/**
	 * get comment
	 * 
	 * @return String
	 */
	public String getComment() {
		return this._comment;
	}

	/**
	 * get Sender Name
	 * 
	 * @return String
	 */
	public String getSenderName() {
		return this._senderName;
	}

	/**
	 * get Receiver Name
	 * 
	 * @return String
	 */
	public String getReceiverName() {
		return _receiverName;
	}

	/**
	 * returns the type
	 */
	public String getType() {
		return _type;
	}

	/**
	 * get E-Mail of the reciver
	 * 
	 * @return String
	 */
	public String getSendMail() {
		return _sendMail;
	}

	/**
	 * get Email of the Sender
	 * 
	 * @return String
	 */
	public String getOwnMail() {
		return _ownMail;
	}

	/**
	 * get friendNotification
	 * 
	 * @return FriendNotification
	 */
	public FriendNotification getFriendNotification() {
		return _friendNotification;
	}

	/**
	 * get link
	 * 
	 */
	public String getLink() {
		return _link;
	}

	/**
	 * get subject
	 * 
	 * @return String
	 */
	public String getSubject() {
		return _subject;
	}

	public Locale getLocale() {
		try {
			HttpServletRequest req = ServletActionContext.getRequest();

			if (req.getSession().getAttribute("locale") != null) {
				return (Locale) req.getSession().getAttribute("locale");
			} else {
				return req.getLocale();
			}
		} catch (Exception e) {
			return Locale.getDefault();
		}
	}

	public String getCaptcha() {
		return this._captcha;
	}

	public void setMailAddressManager(MailAddressManager mailAddressManager) {
		this._mailAddressManager = mailAddressManager;
	}

	/**
	 * set comment
	 * 
	 * @param comment
	 */
	public void setComment(String comment) {
		this._comment = comment;
	}

	/**
	 * Setter for senderName
	 * 
	 * @param senderName
	 */
	public void setSenderName(String senderName) {
		this._senderName = senderName;
	}

	/**
	 * Setter for Receiver Name
	 * 
	 * @param receiverName
	 */
	public void setReceiverName(String receiverName) {
		this._receiverName = receiverName;
	}

	/**
	 * Setter for type
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this._type = type;
	}

	/**
	 * Setter for Sendmail
	 * 
	 * @param mail
	 */
	public void setSendMail(String mail) {
		_sendMail = mail;
	}

	/**
	 * Setter for own mail
	 * 
	 * @param ownMail
	 */
	public void setOwnMail(String ownMail) {
		_ownMail = ownMail;
	}

	/**
	 * DI for notification
	 * 
	 * @param friendNotification
	 */
	public void setFriendNotification(FriendNotification friendNotification) {
		_friendNotification = friendNotification;
	}

	/**
	 * setter for link
	 * 
	 * @param link
	 */
	public void setLink(String link) {
		_link = link;
	}

	/**
	 * setter for subject
	 * 
	 * @param subject
	 */
	public void setSubject(String subject) {
		_subject = subject;
	}

	public void setCaptcha(String captcha) {
		this._captcha = captcha;
		log.debug("Attribute \"_captcha\" set to: " + _captcha);
	}

	/**
	 * Sends the link notification to the friend and records new receiver
	 * addresses
	 * 
	 * @see webwork.action.Action#execute()
	 */
	public String doExecute() throws Exception {

		doValidation();

		if (getHasErrors() || getHasErrorMessages()) {
			return Action.INPUT;
		}

		HttpServletRequest request = ActionContext.getRequest();
		String host = request.getServerName();
		int port = request.getServerPort();
		String contextName = request.getContextPath();
		String link = "";

		StringBuffer buff = new StringBuffer();
		buff.append("http://").append(host)
				.append(":" + (new Integer(port)).toString()).append(
						contextName.trim()).append(getLink());
		link = buff.toString();

		try {
			getFriendNotification().notify(getOwnMail(), getSendMail(), link,
					getComment(), getSubject(), getSenderName(), getType(),
					getReceiverName());

			Date date = new Date();
			Collection col = getMailAddressManager().getMailAddresses();
			boolean isBrandNewMail = true;
			if (!col.isEmpty()) {
				String mail;
				Iterator iter = col.iterator();
				while (iter.hasNext()) {
					MailAddress mailAddress = (MailAddress) iter.next();
					mail = mailAddress.getMailAddress().toLowerCase();
					if (getSendMail().toLowerCase().equals(mail)) {
						isBrandNewMail = false;
						break;
					}
				}
			}

			if (isBrandNewMail) {
				getMailAddressManager().createMailAddress(getSendMail(), date);
			}

			return Action.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return Action.ERROR;
		}
	}

	public void doValidation() {

		if (isEmpty(getSendMail())) {
			addError("sendMail", MessagesTranslator.getString(getLocale(),
					"required"));
		} else {
			if (getSendMail().indexOf('@') < 0) {
				addError("sendMail", MessagesTranslator.getString(getLocale(),
						"wrong_email"));
			}
		}

		if (isEmpty(getOwnMail())) {
			addError("ownMail", MessagesTranslator.getString(getLocale(),
					"required"));
		} else {
			if (getOwnMail().indexOf('@') < 0) {
				addError("ownMail", MessagesTranslator.getString(getLocale(),
						"wrong_email"));
			}
		}

		if (isEmpty(getSenderName())) {
			addError("senderName", MessagesTranslator.getString(getLocale(),
					"required"));
		}

		String generatedCaptcha = getGeneratedCaptcha();
		if (getCaptcha() == null || (getCaptcha().trim().equals(""))) {
			addError("captcha", MessagesTranslator.getString(getLocale(),
					"required"));
		} else if (generatedCaptcha == null
				|| !getCaptcha().trim().equals(generatedCaptcha)) {
			addError("captcha", MessagesTranslator.getString(getLocale(),
					"wrong_captcha"));
		}
	}

	/**
	 * @param s
	 * @return boolean true if null / blank otherwise false
	 */
	boolean isEmpty(String s) {
		return s == null || EMPTY.equals(s.trim());
	}

	/**
	 * get Generated Captcha
	 * 
	 * @return String
	 */
	private String getGeneratedCaptcha() {
		HttpServletRequest request = ServletActionContext.getRequest();
		String retVal = null;
		try {
			retVal = (String) request.getSession().getAttribute(
					"SIMPLE_CAPCHA_SESSION_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retVal;
	}
}
