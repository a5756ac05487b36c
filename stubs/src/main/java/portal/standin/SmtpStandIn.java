/*
 * Stand-in for the mail host the portal sends to: a local SMTP server (dumbster 1.6) that keeps
 * every message it receives. Application component, started with the application; it listens on
 * the "port" of the mail settings (the same Properties the SmtpServer gets), or, when that port is
 * taken by another running copy of the application, on a free port that it writes back into the
 * settings before the SmtpServer reads them.
 */
package portal.standin;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.picocontainer.Startable;

import com.dumbster.smtp.SimpleSmtpServer;

public class SmtpStandIn implements Startable {

    private final Properties settings;
    private SimpleSmtpServer server;

    public SmtpStandIn(Properties settings) {
        this.settings = settings;
    }

    public void start() {
        int port = Integer.parseInt(settings.getProperty("port", "25"));
        if (!free(port)) {
            port = freePort();
            settings.setProperty("port", String.valueOf(port));
        }
        // not SimpleSmtpServer.start(port): it starts the thread before it waits and can miss the
        // thread's "listening" notification, then waits for ever
        server = new SimpleSmtpServer(port);
        Thread thread = new Thread(server, "SMTP stand-in");
        thread.setDaemon(true);
        synchronized (server) {
            thread.start();
            try {
                server.wait(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void stop() {
        server.stop();
    }

    /** The messages received so far (com.dumbster.smtp.SmtpMessage), oldest first. */
    public List getReceived() {
        List list = new ArrayList();
        for (Iterator i = server.getReceivedEmail(); i.hasNext();) {
            list.add(i.next());
        }
        return list;
    }

    private static boolean free(int port) {
        try {
            new ServerSocket(port).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static int freePort() {
        try {
            ServerSocket socket = new ServerSocket(0);
            int port = socket.getLocalPort();
            socket.close();
            return port;
        } catch (IOException e) {
            throw new IllegalStateException("no free port for the SMTP stand-in: " + e);
        }
    }
}
