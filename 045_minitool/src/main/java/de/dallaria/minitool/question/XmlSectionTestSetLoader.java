/*
 * Singleton cache of SectionTestSets keyed by URL, built like the question-set loader but parsing
 * through XmlSetFactory. A lookup first reads the map under its lock. On a miss it re-checks and
 * parses while still holding the lock, so concurrent first requests for the same URL wait for one
 * another.
 */
package de.dallaria.minitool.question;

import java.net.URL;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XmlSectionTestSetLoader {
    private static final Log _log = LogFactory.getLog(XmlSectionTestSetLoader.class);

    private static XmlSectionTestSetLoader _instance;

    private HashMap _testSet = new HashMap();

    public static synchronized XmlSectionTestSetLoader getInstance() {
        if (_instance == null) {
            _instance = new XmlSectionTestSetLoader();
        }
        return _instance;
    }

    public static SectionTestSet load(URL url) {
        return XmlSectionTestSetLoader.getInstance().getSectionTestSet(url);
    }

    public static SectionTestSet load(String path) {
        _log.debug("loading from: " + path + "url: " + XmlSectionTestSetLoader.class.getResource(path));
        System.out.println("path !!!!!!!!!!!!!!!!!!!!!!!!!!" + path);
        // Relative paths resolve against this class's package, and an absent resource yields a
        // null URL.
        return load(XmlSectionTestSetLoader.class.getResource(path));
    }


    public SectionTestSet getSectionTestSet(URL url) {

        _log.debug("loading test set from URL: " + url);

        SectionTestSet rv;
        synchronized (_testSet) {
            rv = (SectionTestSet) _testSet.get(url);
        }

        _log.debug("found in map: " + rv);

        if (rv == null) {

            synchronized (_testSet) {
                try {

                    rv = (SectionTestSet) _testSet.get(url);
                    if (rv != null) {
                        return rv;
                    }

                    _log.debug("reading through xml factory");

                    rv = XmlSetFactory.readService(url);
                    // Whatever the factory returns is stored, null included, and a null entry is
                    // treated as a miss on the next call.
                    _testSet.put(url, rv);

                    return rv;

                } catch (Exception ex) {
                    // Exceptions from parsing are logged and turned into a null result rather than
                    // propagated.
                    _log.error("unable to load test from URL: " + url, ex);
                    return null;
                }
            }
        } else {
            return rv;
        }
    }
}
