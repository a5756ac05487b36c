/*
 * Turns XML into a SectionTestSet with one lazily built Betwixt BeanReader shared by every call;
 * the URL variant opens a stream, passes it to the stream variant and closes it afterwards, and
 * both variants log any failure and return null rather than throwing.
 */
package de.dallaria.minitool.question;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XmlSetFactory {

    private static Log _log = LogFactory.getLog(XmlSetFactory.class);

    /**
     * Built on the first getBeanReader call and reused for later parses.
     */
    private static BeanReader _beanReader = null;

    public static BeanReader getBeanReader() throws Exception {
        if (_beanReader == null) {
            _beanReader = new BeanReader();
            // do not resolve external entities in parsed documents
            _beanReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            _beanReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            _beanReader.getXMLIntrospector().setAttributesForPrimitives(false);
            _beanReader.setMatchIDs(false);

            // Maps root testSet and nested test elements to bean classes; the cast in readService
            // expects a testSet root.
            _beanReader.registerBeanClass("testSet", SectionTestSet.class);
            _beanReader.registerBeanClass("test", SectionTest.class);
        }
        return _beanReader;
    }

    public static SectionTestSet readService(InputStream is) {
        try {
            return (SectionTestSet) getBeanReader().parse(new InputStreamReader(is));
        } catch (Throwable ex) {
            _log.error("unable to read xml data from stream", ex);
            return null;
        }
    }

    public static SectionTestSet readService(URL url) {
        InputStream is = null;
        try {
            is = url.openStream();
            return readService(is);
        } catch (Throwable ex) {
            _log.error("exception occured while reading xml data from url" + url, ex);
            return null;
        } finally {
            // is stays null if openStream fails; close errors are swallowed so they never replace
            // the result.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
