/*
 * Drives the security administration screens of the running application over HTTP and checks the
 * returned HTML. Each test first builds a fresh root node and a child node under it with
 * createTools, reading the node ids back from the table rows of the returned page. It then posts
 * to the group, capability and package forms. The root URI carries the current time, so nodes left
 * by earlier runs never make the URI taken.
 */
package com.cyteto.unitracc.unitraccsecurity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.WebTestCase;

/**
 * Security administration in the running application: nodes, groups on nodes, capabilities,
 * packages.
 */
public class SecurityAdministrationTest extends WebTestCase {

    /**
     * Shared by createTools and the package name, for example "/t123".
     */
    private final String root = "/t" + System.currentTimeMillis();

    /**
     * Finds the id cell that directly precedes the given cell in a table row. The cell text is
     * quoted, so the slashes and dots of a URI match literally. When no such row exists the test
     * fails and shows the page.
     */
    private String idOf(String page, String cell) {
        Matcher m = Pattern.compile("<td>(\\d+)</td><td>" + Pattern.quote(cell) + "</td>").matcher(page);
        assertTrue(cell + " in\n" + page, m.find());
        return m.group(1);
    }

    private String createTools() throws Exception {
        String page = post("createNode!createRootNode.action", new String[] {"name", "Wurzel", "uri", root});
        String rootId = idOf(page, root);
        page = post("createNode!createNode.action", new String[] {"nodeId", rootId, "name", "Tools",
            "uri", root + "/de/tools", "capabilities", "VIEW"});
        return idOf(page, root + "/de/tools");
    }

    public void testNodeGroupCapabilityAndPackage() throws Exception {
        String tools = createTools();
        String page = post("createGroup!createGroup.action", new String[] {"nodeId", tools, "name", "basic",
            "display", "Basis", "capabilities", "VIEW"});
        // The group line shows its capabilities and, in parentheses, the capability id that the
        // edit form takes next.
        Matcher group = Pattern.compile("basic: \\[VIEW\\] \\((\\d+)\\)").matcher(page);
        assertTrue(page, group.find());

        page = post("editCapability!edit.action", new String[] {"capabilityId", group.group(1),
            "capabilities", "VIEW", "capabilities", "DEMO"});
        assertTrue(page, page.indexOf("[DEMO, VIEW] (48)") > -1);

        // Drops the leading "/t" of the root, so root "/t123" gives the package "basic123", unique
        // per run.
        String pack = "basic" + root.substring(2);
        page = post("createPackage!create.action", new String[] {"name", pack, "display", "Basis",
            "price", "12,50", "position", "1"});
        // The price is entered with a decimal comma, "12,50", and listed as 12.5; the second test
        // shows that a point is refused.
        assertTrue(page, page.indexOf("<td>" + pack + "</td><td>Basis</td><td>12.5</td>") > -1);
    }

    public void testTakenNamesAndBadPriceAreRefused() throws Exception {
        String tools = createTools();
        String[] group = new String[] {"nodeId", tools, "name", "basic", "capabilities", "VIEW"};
        post("createGroup!createGroup.action", group);
        // Posting the same group to the same node a second time is refused.
        assertTrue(post("createGroup!createGroup.action", group).indexOf("Gruppe an diesem Knoten schon vorhanden") > -1);
        assertTrue(post("createGroup!createGroup.action", new String[] {"nodeId", tools, "name", "premium"})
            .indexOf("capabilities: Bitte ausf") > -1);

        String page = post("createNode!createNode.action", new String[] {"nodeId", tools, "name", "Tools",
            "uri", root + "/de/tools"});
        assertTrue(page, page.indexOf("URI schon vergeben") > -1);

        page = post("createPackage!create.action", new String[] {"name", "p" + root.substring(2), "price", "12.50"});
        assertTrue(page, page.indexOf("price: Falsches Format") > -1);
    }
}
