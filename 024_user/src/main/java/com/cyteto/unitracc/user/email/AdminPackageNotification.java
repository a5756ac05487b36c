/*
 * Sends the admin address a notice that a user changed package. The user name and package go into
 * the subject, and the profile and manager go to the template.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;
import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.user.UserManager;

import java.util.HashMap;

import org.apache.velocity.app.VelocityEngine;

public class AdminPackageNotification extends AbstractNotification {

	public static final String SUBJECT = "Benachrichtigung für Paketwechsel ( user $user, package $package )";
	private String _adminAddress;

	public AdminPackageNotification(MailServer server, VelocityEngine velocity,
			String adminAddress) {
		super(server, velocity);

		_adminAddress = adminAddress;
	}

	public String getTemplateName() {
		return "com/cyteto/unitracc/user/email/AdminPackageNotification.vm";
	}

	/**
	 * The map keys must match the $user and $package references in SUBJECT and the names used by
	 * the template. The mail has no cc or bcc.
	 */
	public void notify(String name, UserProfile profile, UserManager manager, String packet) throws UserException {
		HashMap map = new HashMap();
		map.put("profile", profile);
		map.put("user", name);
		map.put("userManager", manager);
		map.put("package", packet);

		notify(_adminAddress, null, null, SUBJECT, map);
	}
}
