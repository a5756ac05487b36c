/*
 * Bean naming one section test by a file reference, with an id from BaseEntity and a back-link to
 * the SectionTestSet that added it.
 */
package de.dallaria.minitool.question;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SectionTest
        extends BaseEntity {
    private static final Log _log = LogFactory.getLog(SectionTest.class);

    private SectionTestSet _sectionTestSet;
    private String _file;

    public String getFile() {
        return _file;
    }

      public SectionTestSet getSectionTestSet() {
        return _sectionTestSet;
    }

    public void setFile(String f) {
        _file = f;
    }

    /**
     * Package-private; SectionTestSet.addTest sets it.
     */
    void setSectionTestSet(SectionTestSet sectionTestSet) {
        _sectionTestSet = sectionTestSet;
    }

}
