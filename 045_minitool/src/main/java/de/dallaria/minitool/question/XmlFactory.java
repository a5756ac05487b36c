/*
 * Parses question-set XML into QuestionSet and Question beans using one shared Betwixt BeanReader,
 * which is created and configured on first use. The stream variant owns the reader it wraps and
 * closes it. Both variants log failures and return null instead of throwing, so callers must check
 * for null.
 */
package de.dallaria.minitool.question;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XmlFactory {

    private static final Log _log = LogFactory.getLog(XmlFactory.class);

    private static BeanReader _beanReader = null;


    public static BeanReader getBeanReader() throws Exception {

        if (_beanReader == null) {

            _beanReader = new BeanReader();

            // do not resolve external entities in the parsed documents
            _beanReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            _beanReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // Primitive properties map to child elements rather than attributes, and ID/IDREF
            // matching is switched off.
            _beanReader.getXMLIntrospector().setAttributesForPrimitives(false);
            _beanReader.setMatchIDs(false);

            // Binds element names to bean classes. The parse result is cast to QuestionSet, so the
            // root element must be questionSet.
            _beanReader.registerBeanClass("questionSet", QuestionSet.class);
            _beanReader.registerBeanClass("question", Question.class);

        }
        return _beanReader;
    }


    public static QuestionSet readService(InputStream is) {
        Reader r = null;
        try {

            r = new InputStreamReader(is);

            return (QuestionSet) getBeanReader().parse(r);

        } catch (Throwable ex) {
            _log.error("unable to read xml data from stream", ex);
            return null;
        } finally {
            // Closing the reader also closes the wrapped stream, including one opened by the URL
            // variant. A failure during close is ignored.
            if (r != null) {
                try {
                    r.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static QuestionSet readService(URL url) {
        try {

            return readService(url.openStream());

        } catch (Throwable ex) {
            _log.error("exception occured while reading xml data from url" + url, ex);
            return null;
        }
    }

}
