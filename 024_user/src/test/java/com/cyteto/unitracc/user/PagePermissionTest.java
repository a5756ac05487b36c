/*
 * Builds a guarded node through the administration forms, then checks access in two ways. Over
 * HTTP, SecurityNodeFilter answers 403 to users without the package. Directly, the test asks the
 * SecurityProvider of a request container. Users come from democode, register and login in
 * UserFlows. Each test makes its own time-stamped root, so its node URIs are new.
 */
package com.cyteto.unitracc.user;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.picocontainer.MutablePicoContainer;

import portal.Wiring;

import com.cyteto.infobit.data.Acl;
import com.cyteto.infobit.security.SecurityProvider;
import com.cyteto.security.user.UserIdentity;
import com.cyteto.user.UserManager;

/**
 * The package model: a security node /de/tools with the group "basic" (VIEW) on it; its pages are
 * shown to the users of the package "basic" and refused to the others (U13); the rule underneath
 * is UnitraccSecurityProvider.canDo, through the wiring of the web application.
 */
public class PagePermissionTest extends UserFlows {

    /** Root node, its child <root>/de/tools with the group "basic" (VIEW); returns that URI. */
    private String tools() throws Exception {
        MutablePicoContainer request = Wiring.request();
        UserManager users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        // Creates the group only when missing, because the store outlives a single test and both
        // tests call tools.
        if (users.getGroup("basic") == null) {
            users.createGroup("basic");
        }
        Wiring.end(request);
        String root = "/t" + System.currentTimeMillis();
        String page = post("createNode!createRootNode.action", new String[] {"name", "Wurzel", "uri", root});
        // id reads the new root's id from its table row in the returned page; the child node needs
        // it as parent.
        page = post("createNode!createNode.action", new String[] {"nodeId", id(page, root), "name", "Tools",
            "uri", root + "/de/tools", "capabilities", "VIEW"});
        post("createGroup!createGroup.action", new String[] {"nodeId", id(page, root + "/de/tools"), "name", "basic",
            "display", "Basis", "capabilities", "VIEW"});
        // A package named like the group; choosing it in the first test gives the user access to
        // the node.
        post("createPackage!create.action", new String[] {"name", "basic", "display", "Basis", "price", "0", "position", "1"});
        return root + "/de/tools";
    }

    private static String id(String page, String uri) {
        Matcher m = Pattern.compile("<td>(\\d+)</td><td>" + Pattern.quote(uri) + "</td>").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    private int status(String path) throws Exception {
        // Returns only the HTTP status code of the path on the local test server, so a 403 from
        // SecurityNodeFilter can be asserted.
        return ((HttpURLConnection) new URL("http://localhost:" + port + path).openConnection()).getResponseCode();
    }

    public void testToolsPageOnlyWithThePackage() throws Exception {
        String tools = tools();
        String code = democode(14);
        String login = register(code);
        post("choosePackage!chose.action", new String[] {"login", login, "password", "secret1",
            "userStatus/code", code, "userProfile/email", login + "@example.org", "package", "basic"});
        login(login, "secret1");
        // get takes paths without the leading slash, so "/t123/de/tools" becomes
        // "t123/de/tools/quantityCalculation.action".
        assertTrue(get(tools.substring(1) + "/quantityCalculation.action").indexOf("Mengenermittlung") >= 0);
        get("logout.action");

        login = register(democode(14));
        login(login, "secret1");
        // A user who kept the package "portal" is refused under the node. The same action at
        // "/quantityCalculation.action" lies in node "", the text before the last slash, which has
        // no group, so it is shown.
        assertEquals(403, status(tools + "/quantityCalculation.action"));
        assertEquals(200, status("/quantityCalculation.action"));
        get("logout.action");
    }

    public void testCanDoViewOnlyForTheGroupOnTheNode() throws Exception {
        String tools = tools();
        MutablePicoContainer request = Wiring.request();
        UserManager users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        String name = "basic" + System.currentTimeMillis();
        // Joins the group directly, without a package, to test canDo on its own.
        users.addMember(users.getGroup("basic"), users.createUser(name));
        users.setPassword(users.getUser(name), "secret1");
        Wiring.end(request);

        request = Wiring.request();
        users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        ((UserIdentity) request.getComponentInstanceOfType(UserIdentity.class)).identify(users, name, "secret1");
        SecurityProvider security = (SecurityProvider) request.getComponentInstanceOfType(SecurityProvider.class);
        assertTrue(security.canDo(tools, Acl.VIEW));
        // The group holds only VIEW, so asking for VIEW together with UPDATE is refused.
        assertFalse(security.canDo(tools, Acl.VIEW | Acl.UPDATE));
        Wiring.end(request);

        // A request with no identify call, so canDo answers for the anonymous user.
        request = Wiring.request(); // nobody_user
        security = (SecurityProvider) request.getComponentInstanceOfType(SecurityProvider.class);
        assertFalse(security.canDo(tools, Acl.VIEW));
        // A URI that is not itself a node is allowed, even below the guarded node.
        assertTrue(security.canDo(tools + "/none", Acl.VIEW));
        Wiring.end(request);
    }
}
