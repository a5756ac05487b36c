/*
 * Runs the user, group, property and democode managers through real request containers from
 * Wiring, one container per simulated request. A test usually writes in one container, ends it,
 * then reads in a fresh one. Names carry a time suffix so that repeated runs against the same
 * database stay apart.
 */
package com.cyteto.user;

import java.util.Date;

import junit.framework.TestCase;

import net.sf.hibernate.Session;

import org.picocontainer.MutablePicoContainer;

import portal.Wiring;

import com.cyteto.user.selector.BaseUserSelector;

/**
 * The user/group/property store and the democodes as the request container wires them, on the
 * database: what one request stores, the next one reads.
 */
public class UserStoreTest extends TestCase {

    /**
     * Taken once per test instance; every name built from it is unique to this run, so the
     * duplicate checks below only fire on names made within the same test.
     */
    private final String suffix = String.valueOf(System.currentTimeMillis());

    /** A bean saved flat as "key|property" properties. */
    public static class Prefs {
        private String _colour;
        private Integer _size;
        public String getColour() { return _colour; }
        public void setColour(String colour) { _colour = colour; }
        public Integer getSize() { return _size; }
        public void setSize(Integer size) { _size = size; }
    }

    public void testUserInNestedGroupWithPasswordPropertiesAndBean() throws Exception {
        // First request: builds outer containing inner and the user, with a password, a Date
        // property and a bean, then ends the request so the second one must load all of it.
        MutablePicoContainer request = Wiring.request();
        UserManager users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        Group outer = users.createGroup("outer" + suffix);
        Group inner = users.createGroup("inner" + suffix);
        users.addMember(outer, inner);
        User user = users.createUser("user" + suffix);
        users.setPassword(user, "geheim");
        users.addMember(outer, user);
        users.setProperty(user, "born", new Date(1000L));
        Prefs prefs = new Prefs();
        prefs.setColour("grün");
        prefs.setSize(new Integer(3));
        users.saveBean(user, "prefs", prefs);
        Wiring.end(request);

        request = Wiring.request();
        users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        // A wrong password gives null rather than an exception; only the right one returns the
        // user.
        assertNull(users.authenticate("user" + suffix, "falsch"));
        user = users.authenticate("user" + suffix, "geheim");
        assertNotNull(user);
        assertTrue(users.isMember("user" + suffix, "inner" + suffix));
        // A group created in this request that the user was never added to.
        assertFalse(users.isMember(user, users.createGroup("other" + suffix)));
        // Outer holds inner and the user, yet only inner counts as an immediate subgroup.
        assertEquals(1, users.findImmediateSubgroups(users.getGroup("outer" + suffix)).size());
        assertEquals(new Date(1000L), users.getProperty(user, "born"));
        Prefs loaded = (Prefs) users.loadBean(user, "prefs");
        assertEquals("grün", loaded.getColour());
        assertEquals(new Integer(3), loaded.getSize());
        Wiring.end(request);
    }

    /** A user query that fails reaches the caller as an error, not as "no users". */
    public void testFailingUserQueryIsReported() throws Exception {
        MutablePicoContainer request = Wiring.request();
        try {
            // The query fragment names a field that does not exist; the selector has to surface
            // that as an EntityException.
            new BaseUserSelector((Session) request.getComponentInstanceOfType(Session.class), "where user.nosuchfield = 1")
                .listUserNames();
            // fail throws an assertion error, which is not an EntityException, so it passes the
            // catch and the finally still ends the request.
            fail("no error for a failing query");
        } catch (EntityException expected) {
        } finally {
            Wiring.end(request);
        }
    }

    public void testGroupCyclesAndDuplicateNamesAreRefused() throws Exception {
        MutablePicoContainer request = Wiring.request();
        try {
            UserManager users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
            // Builds the chain a contains b contains c; the next calls try to close it into a
            // loop.
            Group a = users.createGroup("a" + suffix);
            Group b = users.createGroup("b" + suffix);
            Group c = users.createGroup("c" + suffix);
            users.addMember(a, b);
            users.addMember(b, c);
            try {
                // c holding a would make a, b, c, a a cycle.
                users.addMember(c, a);
                fail("a contains c");
            } catch (CircularDependencyException expected) {
            }
            try {
                users.addMember(a, a);
                fail("a group in itself");
            } catch (CircularDependencyException expected) {
            }
            try {
                // b is already directly in a; any EntityException subtype is accepted here.
                users.addMember(a, b);
                fail("b twice in a");
            } catch (EntityException expected) {
            }
            try {
                // The name is already taken by group b, so users and groups share one namespace.
                users.createUser("b" + suffix);
                fail("name of a group");
            } catch (DuplicateEntityException expected) {
            }
        } finally {
            request.dispose();
        }
    }

    public void testDemocodeIsStoredFoundAndValidated() throws Exception {
        MutablePicoContainer request = Wiring.request();
        DemocodeManager codes = (DemocodeManager) request.getComponentInstanceOfType(DemocodeManager.class);
        // The part after the last dash, here 14, is what getLifetimeFromCode reads back.
        String code = "x" + suffix + "-14";
        // The second argument comes back as the Long creation date 1000.
        codes.createDemocode(code, "1000");
        Wiring.end(request);

        request = Wiring.request();
        codes = (DemocodeManager) request.getComponentInstanceOfType(DemocodeManager.class);
        Democode democode = codes.getDemocodeByCode(code);
        // A freshly created code starts out not valid.
        assertFalse(democode.getValid());
        assertEquals(new Long(1000L), democode.getCreationDate());
        codes.updateDemocodeValid(democode, true);
        Wiring.end(request);

        request = Wiring.request();
        codes = (DemocodeManager) request.getComponentInstanceOfType(DemocodeManager.class);
        // The third request sees the validity changed in the second.
        assertTrue(codes.getDemocodeByCode(code).getValid());
        try {
            codes.createDemocode(code, "2000");
            fail("code taken");
        } catch (DuplicateEntityException expected) {
        } finally {
            request.dispose();
        }
    }

    public void testLifetimeOfCode() throws Exception {
        MutablePicoContainer request = Wiring.request();
        try {
            DemocodeManager codes = (DemocodeManager) request.getComponentInstanceOfType(DemocodeManager.class);
            // A dash suffix gives its digits, no dash gives 30, and a null code gives 0.
            assertEquals("14", codes.getLifetimeFromCode("abc-14"));
            assertEquals("30", codes.getLifetimeFromCode("abc"));
            assertEquals("0", codes.getLifetimeFromCode(null));
        } finally {
            request.dispose();
        }
    }
}
