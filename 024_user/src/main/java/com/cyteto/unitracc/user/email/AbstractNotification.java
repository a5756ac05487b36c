/*
 * Base for e-mail notifications: a subclass supplies the template name and calls notify with a
 * parameter map. notify renders the subject string as an inline Velocity template and the body
 * from the named template, both against one context, then hands the message to the mail server.
 * Any failure is logged and rethrown as UserException, so a rendering failure stops the send.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.infobit.render.velocity.InfobitDirective;
import com.cyteto.mail.MailServer;
import com.cyteto.mail.message.SimpleMessage;
import com.cyteto.unitracc.user.UserException;

import java.io.StringWriter;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public abstract class AbstractNotification {

	private static Log _log = LogFactory
			.getLog(AbstractNotification.class);
	String _language;
	private MailServer _server;
	private VelocityEngine _velocity;
	private InfobitDirective _dir = new InfobitDirective();

	public AbstractNotification(MailServer server, VelocityEngine velocity) {

		setServer(server);
		setVelocity(velocity);
	}

	public MailServer getServer() {
		return _server;
	}

	public VelocityEngine getVelocity() {
		return _velocity;
	}

	public abstract String getTemplateName();

	public String getLanguage() {
		return _language;
	}

	public void setServer(MailServer server) {
		_server = server;
	}

	public void setVelocity(VelocityEngine velocity) {
		_velocity = velocity;
	}

	public void setLanguage(String language) {
		_language = language;
	}

	public void notify(String to, String cc, String bcc, String subject,
			Map parameters) throws UserException {

		try {

			SimpleMessage message = new SimpleMessage();
			message.setEncoding("ISO-8859-1");
			message.setTo(to);
			message.setCc(cc);
			message.setBcc(bcc);

			// The same context feeds both subject and body, so a parameter such as $user works in
			// either.
			VelocityContext context = new VelocityContext(parameters);

			// set subject
			StringWriter subjectWriter = new StringWriter();
			// Evaluating the subject lets subclasses put Velocity references into their subject
			// constants. The label only names this template in Velocity log and error messages.
			getVelocity().evaluate(context, subjectWriter, "webgui subject",
					subject);
			message.setSubject(subjectWriter.toString());

			// set body
			StringWriter writer = new StringWriter();
			getVelocity().mergeTemplate(getTemplateName(), "ISO-8859-1",
					context, writer);

			message.setBody(writer.toString());

			getServer().send(message);

		} catch (Exception ex) {

			_log
					.error("exception occured while sending notification: ", ex);
			throw new UserException("exception occured while sending notification: ", ex);
		}
	}

	/**
	 * Builds base.language, for example sendfriend.mail.template.de for language de. With no
	 * language set, the suffix reads null.
	 */
	protected String getLangKey(String base) {
		return new StringBuffer().append(base).append(".").
				append(getLanguage()).toString();
	}
}
