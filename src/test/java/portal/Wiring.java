package portal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.nanocontainer.nanowar.XStreamContainerComposer;
import org.picocontainer.MutablePicoContainer;
import org.picocontainer.defaults.DefaultPicoContainer;

/**
 * The containers of the web application, composed by its own composer from nano-application.xml,
 * nano-session.xml and nano-request.xml, for tests of components that no action reaches.
 * One application container per JVM; request() gives a started request container in a new
 * session. Stopping it commits the request's Hibernate transaction, disposing it closes the session.
 */
public class Wiring {

    private static MutablePicoContainer application;

    public static synchronized MutablePicoContainer application() {
        if (application == null) {
            application = new DefaultPicoContainer();
            new XStreamContainerComposer().composeContainer(application, scope(ServletContext.class));
            application.start();
        }
        return application;
    }

    public static MutablePicoContainer request() {
        MutablePicoContainer session = new DefaultPicoContainer(application());
        new XStreamContainerComposer().composeContainer(session, scope(HttpSession.class));
        MutablePicoContainer request = new DefaultPicoContainer(session);
        new XStreamContainerComposer().composeContainer(request, scope(HttpServletRequest.class));
        request.start();
        return request;
    }

    /** Stops (commits) and disposes a request container. */
    public static void end(MutablePicoContainer request) {
        try {
            request.stop();
        } finally {
            request.dispose();
        }
    }

    private static Object scope(Class type) {
        return Proxy.newProxyInstance(Wiring.class.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return null;
            }
        });
    }
}
