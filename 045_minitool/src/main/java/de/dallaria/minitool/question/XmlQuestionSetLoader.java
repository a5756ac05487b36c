/*
 * Process-wide cache of parsed question sets keyed by URL, reached through a lazily created
 * singleton. The static load methods either resolve a classpath path or take a URL, then delegate
 * to getQuestionSet. getQuestionSet parses through XmlFactory only when no non-null set is cached
 * for that URL.
 */
package de.dallaria.minitool.question;

import java.net.URL;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XmlQuestionSetLoader {
    private static final Log _log = LogFactory.getLog(XmlQuestionSetLoader.class);

    private static XmlQuestionSetLoader _instance;

    private HashMap _questionSet = new HashMap();


    public static synchronized XmlQuestionSetLoader getInstance() {
        if (_instance == null) {
            _instance = new XmlQuestionSetLoader();
        }
        return _instance;
    }

    public static QuestionSet load(URL url) {
        return XmlQuestionSetLoader.getInstance().getQuestionSet(url);
    }

    public static QuestionSet load(String path) {
        _log.debug("loading from: " + path + "url: " + XmlQuestionSetLoader.class.getResource(path));
        // getResource resolves the path relative to this class's package unless it starts with a
        // slash. A missing resource gives a null URL, which ends in a null result.
        return load(XmlQuestionSetLoader.class.getResource(path));
    }


    public QuestionSet getQuestionSet(URL url) {

        _log.debug("loading question set from URL: " + url);

        QuestionSet rv;
        synchronized (_questionSet) {
            rv = (QuestionSet) _questionSet.get(url);
        }

        _log.debug("found in map: " + rv);

        // Checks the map again inside the lock so that two threads missing at the same moment
        // parse only once. A null result is cached too, but it counts as a miss, so the next call
        // retries.
        if (rv == null) {

            synchronized (_questionSet) {
                rv = (QuestionSet) _questionSet.get(url);
                if (rv != null) {
                    return rv;
                }
                try {

                    _log.debug("reading through xml factory");

                    rv = XmlFactory.readService(url);
                    _questionSet.put(url, rv);

                    return rv;

                } catch (Exception ex) {
                    _log.error("unable to load question from URL: " + url, ex);
                    return null;
                }
            }
        } else {
            return rv;
        }
    }
}
