/*
 * Sends a recommendation mail to the given receiver. The template name and subject words come from
 * SendFriendProperties, under keys suffixed with the current language.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;
import com.cyteto.unitracc.user.utils.SendFriendProperties;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.app.VelocityEngine;

public class FriendNotification extends AbstractNotification {

	private static Log log = LogFactory
			.getLog(FriendNotification.class);

	String _subject = "";


	public FriendNotification(MailServer server, VelocityEngine velocity) {
		super(server, velocity);
	}

	
	public String getTemplateName() {
		// The template path is looked up per language, so setLanguage must be called first;
		// otherwise the key ends in .null.
		return SendFriendProperties.get(getLangKey("sendfriend.mail.template"));
	}

	/**
	 * @throws UserException
	 */
	public void notify(String ownMailAddress, String sendMailAddress,
				String link, String comment, String subject,
				String senderName, String type, String receiverName)
			throws UserException {
		HashMap map = new HashMap();
		map.put("ownMailAddress", ownMailAddress);
		map.put("sendMailAddress", sendMailAddress);
		map.put("link", link);
		map.put("comment", comment);
		map.put("senderName", senderName);
		map.put("subject", subject);
		map.put("type", type);
		map.put("receiverName", receiverName);
		// A blank sender uses the language's fallback text. Otherwise the subject holds
		// $senderName, which Velocity fills from the map, so the raw sender name is not written
		// into the subject's template text.
		if (senderName == null || senderName.trim().length() == 0 ) {
			senderName = SendFriendProperties.get(getLangKey("sendfriend.mail.anybody"));
		} else {
			senderName = "$senderName";
		}
		_subject = new StringBuffer().append(senderName).append(" ").
					append(SendFriendProperties.get(getLangKey("sendfriend.mail.recommendation"))).toString();
					
		notify(sendMailAddress, null, null, _subject, map);
	}
}
