/*
 * Tells the admin address about a new registration. It passes the profile, manager, status and
 * knowOf string to the template and puts the user name into the subject.
 */
package com.cyteto.unitracc.user.email;

import com.cyteto.infobit.util.FormatTool;
import com.cyteto.mail.MailServer;
import com.cyteto.unitracc.user.UserException;
import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.unitracc.user.beans.UserStatus;
import com.cyteto.user.UserManager;

import java.util.HashMap;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.net.URLCodec;
import org.apache.velocity.app.VelocityEngine;

public class AdminRegistrationNotification extends AbstractNotification {

	public static final String SUBJECT = "Registrierungsbenachrichtigung für UNITRACC Portal ( neuer user $user )";
	private String _adminAddress;

	/**
	 * @param server
	 */
	public AdminRegistrationNotification(MailServer server, VelocityEngine velocity,
			String adminAddress) {
		super(server, velocity);
		_adminAddress = adminAddress;

	}

	/**
	 * @seeDerivate com.cyteto.unitracc.user.email.AbstractNotification#getTemplateName()
	 */
	public String getTemplateName() {
		return "com/cyteto/unitracc/user/email/AdminRegistrationNotification.vm";
	}

	/**
	 * 
	 * @param name
	 * @param profile
	 * @param manager
	 * @param status
	 * @param knowOf
	 * @throws UserException
	 */
    public void notify(String name, UserProfile profile, UserManager manager, UserStatus status, String knowOf ) throws UserException, EncoderException
    {
        HashMap map = new HashMap ();
        URLCodec uRLCodec = new URLCodec();
        FormatTool tool = new FormatTool();
        // The name is URL-encoded and then passed through FormatTool.getAsUtf8. The template gets
        // the raw name as user and this converted form as encoded. An encoding failure ends the
        // method before any mail is built.
        String encoded = tool.getAsUtf8(uRLCodec.encode(name));
        map.put ( "profile", profile );
        map.put ( "user", name );
        map.put ( "userManager", manager );
        map.put ( "userStatus", status );
        map.put ( "encoded", encoded );
        map.put ( "knowOf", knowOf );
        
        // Only an EncoderException from the encoding step escapes unwrapped; failures in rendering
        // or sending arrive as UserException.
        notify ( _adminAddress, null, null, SUBJECT, map );
    }    
}
