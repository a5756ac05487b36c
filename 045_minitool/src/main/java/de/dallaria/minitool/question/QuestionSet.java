/*
 * Named collection of Questions that can be read by random pick or by id. The id map is built
 * lazily from the list, dropped whenever the list is replaced, and extended by addQuestion, so the
 * list and the map stay in step as long as callers use these methods.
 */
package de.dallaria.minitool.question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QuestionSet {
    private static final Log _log = LogFactory.getLog(QuestionSet.class);

    private String _name;
    private String _description;

    private List _questions = new ArrayList();
    private Map _idMap;

    public String getName() {
        return _name;
    }


    public String getDescription() {
        return _description;
    }

    public Question getQuestion() {

        // Scales a random fraction in [0,1) to an index from 0 to size-1; with 5 questions, 0.73
        // gives index 3. The list must not be empty.
        int idx = Math.round((int) Math.floor(Math.random() * this.getQuestions().size()));

        return (Question) getQuestions().get(idx);
    }

    public Question getQuestion(Long id) {
        return (Question) getIdMap().get(id);
    }


    public Map getIdMap() {
        if (_idMap == null) {
            _idMap = new HashMap();
            Iterator iter = getQuestions().iterator();
            while (iter.hasNext()) {
                Question q = (Question) iter.next();
                // A later question with the same id overwrites an earlier one, and a null id is
                // accepted as a HashMap key.
                _idMap.put(q.getId(), q);
            }
        }
        return _idMap;
    }

    public List getQuestions() {
        return _questions;
    }

    public int getSize() {
        return _questions.size();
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

    public void setQuestions(List qc) {
        _log.debug("setting question list: " + qc);
        _questions = qc;
        setIdMap(null);
    }

    public void addQuestion(Question question) {

        _log.debug("adding question: " + question.getId( ) );

        // contains relies on BaseEntity.equals, so a question whose id matches one already present
        // is skipped. A question with a null id is always added.
        if (!_questions.contains(question)) {
            question.setQuestionSet(this);
            _questions.add(question);
            getIdMap().put(question.getId(), question);
        }
    }
}
