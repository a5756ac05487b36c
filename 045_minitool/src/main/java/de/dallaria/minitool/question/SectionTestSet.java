/*
 * Follows the same pattern as QuestionSet, but for SectionTests, and is itself an entity with an
 * id. It keeps a list plus a lazily built id map that is reset when the list is replaced and
 * extended by addTest, and it supports random or by-id retrieval.
 */
package de.dallaria.minitool.question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SectionTestSet extends BaseEntity {
    private static final Log _log = LogFactory.getLog(SectionTestSet.class);

    private String _name;
    private String _description;

    private List _tests = new ArrayList();
    private Map _idMap;

    public String getName() {
        return _name;
    }


    public String getDescription() {
        return _description;
    }

    public SectionTest getTest(Long id) {
        return (SectionTest) getIdMap().get(id);
    }

    public SectionTest getTest() {

        // The index comes from floor(random*size), giving 0 to size-1; with 4 tests, 0.99 gives
        // index 3. An empty list has no valid index.
        int idx = Math.round((int) Math.floor(Math.random() * this.getTests().size()));

        return (SectionTest) getTests().get(idx);
    }


    public Map getIdMap() {
        if (_idMap == null) {
            _idMap = new HashMap();
            Iterator iter = getTests().iterator();
            while (iter.hasNext()) {
                SectionTest q = (SectionTest) iter.next();
                _idMap.put(q.getId(), q);
            }
        }
        return _idMap;
    }

    public List getTests() {
        return _tests;
    }

    public int getSize() {
        return _tests.size();
    }

    public void setIdMap(Map idMap) {
        _idMap = idMap;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setTests(List qc) {
        _log.debug("setting question list: " + qc);
        _tests = qc;
        // Forces getIdMap to rebuild from the new list on its next call instead of serving stale
        // entries.
        setIdMap(null);
    }

    public void addTest(SectionTest test) {

        _log.debug("adding test: " + test.getId());

        // Equality is by id and class, so a test already present under its id is not added twice.
        // A test with a null id is always added.
        if (!_tests.contains( test ) ) {
            test.setSectionTestSet(this);
            _tests.add(test);
            getIdMap().put(test.getId(), test);
        }
    }

}
