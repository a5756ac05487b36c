/*
 * Runs the index actions against an in-memory directory with proxy managers that return only a
 * chosen infobit. The failure cases make an action throw and then check that the search lock can
 * be obtained, which shows it was released. Another test holds that lock itself and expects the
 * "error" result and its message. The last test indexes an infobit whose every method returns null
 * into an empty index, expects success, and again finds the lock free.
 */
package com.cyteto.infobit.search.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import junit.framework.TestCase;

import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Lock;
import org.apache.lucene.store.RAMDirectory;

/**
 * The index lock of the index actions: a failing action must leave it free (else every later
 * index action answers "not exclusive"), a held lock gives that message; an infobit without
 * actual version is indexed as nothing.
 */
public class IndexLockTest extends TestCase {

    /**
     * A new RAMDirectory for each test method, since JUnit creates a new instance for each, so
     * locks held in one test do not reach another.
     */
    private RAMDirectory directory = new RAMDirectory();
    private GermanAnalyzer analyzer = new GermanAnalyzer();

    public void testFailingIndexActionsReleaseTheLock() throws Exception {
        // no index in the directory yet: reading it fails
        assertFails(new IndexInfobitAction(manager(null), directory, analyzer, null), "x");
        assertFails(new RemoveInfobitIndexAction(manager(null), directory, analyzer), "x");
        // the index writer's own lock is taken: opening the writer fails
        Lock writeLock = directory.makeLock(IndexWriter.WRITE_LOCK_NAME);
        assertTrue(writeLock.obtain());
        // IndexAllAction takes no name, so null is passed.
        assertFails(new IndexAllAction(manager(null), directory, analyzer, null), null);
        // Frees the writer lock, since only the action's own lock was under test.
        writeLock.release();
    }

    public void testHeldLockAnswersNotExclusive() throws Exception {
        // The lock stays held to the end; the directory is discarded with the test instance.
        Lock lock = directory.makeLock(BaseSearchAction.LOCK_NAME);
        assertTrue(lock.obtain());
        RemoveInfobitIndexAction action = new RemoveInfobitIndexAction(manager(null), directory, analyzer);
        assertEquals("error", action.removeIndex("x"));
        assertEquals("[Das Indizieren ist im Moment nicht möglich. Bitte versuchen Sie es nocheinmal.]",
            action.getErrorMessages().toString());
    }

    public void testInfobitWithoutActualVersionIsIndexedAsNothing() throws Exception {
        new IndexWriter(directory, analyzer, true).close();
        // Every method of this infobit returns null, so it has no actual version.
        Infobit empty = (Infobit) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Infobit.class}, NULLS);
        IndexInfobitAction action = new IndexInfobitAction(manager(empty), directory, analyzer, null);
        action.setName("x");
        assertEquals("success", action.doExecute());
        // Obtaining the lock after a successful run shows the action released it on success too.
        assertTrue(directory.makeLock(BaseSearchAction.LOCK_NAME).obtain());
    }

    /**
     * Calls each action through its own entry point. fail throws an Error, which the Exception
     * catch does not swallow, so an action that does not fail ends the test.
     */
    private void assertFails(BaseSearchAction action, String name) throws Exception {
        try {
            if (action instanceof IndexInfobitAction) {
                ((IndexInfobitAction) action).setName(name);
                action.doExecute();
            } else if (action instanceof RemoveInfobitIndexAction) {
                ((RemoveInfobitIndexAction) action).removeIndex(name);
            } else {
                action.doExecute();
            }
            fail("no failure");
        } catch (Exception expected) {
        }
        Lock lock = directory.makeLock(BaseSearchAction.LOCK_NAME);
        // The message names the action class that left the lock held.
        assertTrue(action.getClass().getName() + " left the lock", lock.obtain());
        lock.release();
    }

    private static final InvocationHandler NULLS = new InvocationHandler() {
        public Object invoke(Object proxy, Method method, Object[] args) {
            return null;
        }
    };

    /**
     * A manager proxy whose getInfobit returns the given infobit and whose other methods return
     * null.
     */
    private static InfobitManager manager(final Infobit infobit) {
        return (InfobitManager) Proxy.newProxyInstance(InfobitManager.class.getClassLoader(), new Class[] {InfobitManager.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    return "getInfobit".equals(method.getName()) ? infobit : null;
                }
            });
    }
}
