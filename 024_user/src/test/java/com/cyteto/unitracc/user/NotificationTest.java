/*
 * Sets up a user with a password and e-mail directly through the UserManager of a Wiring request
 * container. It then runs the password recovery action against a fake mail server. The test checks
 * that the mailed password replaces the old one and ends the container at the end.
 */
package com.cyteto.unitracc.user;

import java.util.Properties;

import org.apache.velocity.app.VelocityEngine;
import org.picocontainer.MutablePicoContainer;

import junit.framework.TestCase;

import portal.Wiring;

import com.cyteto.mail.Message;
import com.cyteto.mail.server.FakeServer;
import com.cyteto.unitracc.user.action.RecoverPasswordAction;
import com.cyteto.unitracc.user.email.GenericNotification;
import com.cyteto.user.UserManager;

/**
 * The password recovery: the mail carries a new password that logs in.
 */
public class NotificationTest extends TestCase {

    public void testRecoveredPasswordLogsIn() throws Exception {
        String login = "r" + System.currentTimeMillis();
        MutablePicoContainer request = Wiring.request();
        UserManager users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        users.setPassword(users.createUser(login), "secret1");
        com.cyteto.unitracc.user.beans.UserProfile profile = new com.cyteto.unitracc.user.beans.UserProfile();
        profile.setEmail(login + "@localhost");
        users.saveBean(users.getUser(login), profile.getClass().getName(), profile);

        FakeServer server = new FakeServer(new Properties());
        VelocityEngine velocity = (VelocityEngine) Wiring.application().getComponentInstanceOfType(VelocityEngine.class);
        RecoverPasswordAction action = new RecoverPasswordAction(users, new GenericNotification(server, velocity, "admin@localhost"));
        // The name is given in upper case, so success here also means the action matches the
        // lower-case login.
        action.setName(login.toUpperCase());
        action.setEmail(login + "@localhost");
        assertEquals("success", action.execute());

        Message mail = server.getMessage();
        assertEquals(login + "@localhost", mail.getTo());
        String body = mail.getBody();
        // The new password is taken as the text after the last colon of the mail body.
        String password = body.substring(body.lastIndexOf(':') + 1).trim();
        // authenticate returns null for the old password, which the recovery replaced.
        assertNull(users.authenticate(login, "secret1"));
        assertNotNull(users.authenticate(login, password));
        Wiring.end(request);
    }
}
