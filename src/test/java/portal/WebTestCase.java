package portal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.util.List;

import junit.framework.TestCase;

import org.apache.commons.logging.LogFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.picocontainer.PicoContainer;

import portal.standin.SmtpStandIn;

/**
 * Runs the web application as the start command does (src/main/webapp with the containers,
 * mappings and views on the class path) in one Jetty for all tests, and talks to it over HTTP.
 * Each test starts with a new HTTP session.
 */
public abstract class WebTestCase extends TestCase {

    private static Server server;
    private static WebAppContext context;
    protected static int port;

    protected void setUp() throws Exception {
        start();
        CookieHandler.setDefault(new CookieManager());
    }

    private static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = new Server(0);
        context = new WebAppContext("src/main/webapp", "/");
        // One copy of every class, from the class path of the tests (Hibernate may already be loaded
        // there); the class directories are the web application's own too, so that templates are
        // found under their servlet path as under jetty:run.
        context.setParentLoaderPriority(true);
        StringBuffer classpath = new StringBuffer();
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        for (int i = 0; i < entries.length; i++) {
            if (new File(entries[i]).isDirectory()) {
                classpath.append(entries[i]).append(',');
            }
        }
        context.setExtraClasspath(classpath.toString());
        server.setHandler(context);
        server.start();
        Throwable failure = context.getUnavailableException();
        if (failure != null) {
            throw new IllegalStateException("the web application did not start", failure);
        }
        port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /** Logs this test's session in as the editorial office's first user (024_user/src/main/sql/users.sql). */
    protected void loginAsEditor() throws Exception {
        post("removeLogin.action", new String[] {"login", "redakteur"}); // still held by an earlier test's session
        String page = post("login.action", new String[] {"login", "redakteur", "password", "redaktion"});
        assertTrue(page, page.indexOf("Angemeldet als redakteur") >= 0);
    }

    /** The mails the SMTP stand-in of the running application has received. */
    protected static List received() {
        PicoContainer application = (PicoContainer) context.getServletContext().getAttribute("nanocontainer.application");
        return ((SmtpStandIn) application.getComponentInstanceOfType(SmtpStandIn.class)).getReceived();
    }

    /**
     * Ends this test's session as Jetty's session scavenger does when it times out: in a thread of its
     * own whose context class loader is not the web application's but has a commons-logging of its own
     * (under mvn jetty:run it is Maven's).
     */
    protected void expireSession() throws Exception {
        final String id = sessionId();
        Thread scavenger = new Thread() {
            public void run() {
                context.getSessionHandler().invalidate(id);
            }
        };
        scavenger.setContextClassLoader(new URLClassLoader(new URL[] {
            LogFactory.class.getProtectionDomain().getCodeSource().getLocation()}, null));
        scavenger.start();
        scavenger.join();
    }

    /** The id of this test's HTTP session, as its cookie names it. */
    protected static String sessionId() {
        String cookie = null;
        List cookies = ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies();
        for (int i = 0; i < cookies.size(); i++) {
            if ("JSESSIONID".equals(((HttpCookie) cookies.get(i)).getName())) {
                cookie = ((HttpCookie) cookies.get(i)).getValue();
            }
        }
        return context.getSessionHandler().getSessionIdManager().getId(cookie);
    }

    /** Loads the forms' picture (/captcha), as a browser does, and returns the code that it shows. */
    protected String captcha() throws Exception {
        get("captcha");
        return (String) context.getSessionHandler().getSession(sessionId()).getAttribute("SIMPLE_CAPCHA_SESSION_KEY");
    }

    /** GET of a path such as "quantityCalculation.action"; returns the page. */
    protected String get(String path) throws Exception {
        return read((HttpURLConnection) new URL("http://localhost:" + port + "/" + path).openConnection());
    }

    /** POST of name, value, name, value ... as a form; returns the page. */
    protected String post(String path, String[] params) throws Exception {
        StringBuffer body = new StringBuffer();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8"))
                .append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/" + path).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = con.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        return read(con);
    }

    /**
     * POST of name, value, name, value ... and then one file (none if fileField is null) as a
     * multipart form; returns the page.
     */
    protected String postFile(String path, String[] fields, String fileField, String fileName, String contentType,
        byte[] data) throws Exception {
        String boundary = "----portal" + System.currentTimeMillis();
        StringBuffer head = new StringBuffer();
        for (int i = 0; i < fields.length; i += 2) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
                .append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        if (fileField != null) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileField)
                .append("\"; filename=\"").append(fileName).append("\"\r\nContent-Type: ").append(contentType).append("\r\n\r\n");
        }
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/" + path).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = con.getOutputStream();
        out.write(head.toString().getBytes("UTF-8"));
        if (fileField != null) {
            out.write(data);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
        return read(con);
    }

    private String read(HttpURLConnection con) throws Exception {
        int status = con.getResponseCode();
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        String page = bytes.toString("UTF-8");
        if (status >= 400) {
            fail("HTTP " + status + " for " + con.getURL() + "\n" + page);
        }
        return page;
    }
}
