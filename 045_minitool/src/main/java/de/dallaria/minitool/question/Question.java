/*
 * Bean holding one quiz question's texts, numeric value, picture references and extra fields, all
 * stored as strings, with identity and hashing inherited from the id. Its only outward link is the
 * owning QuestionSet, which the set assigns when it adds the question.
 */
package de.dallaria.minitool.question;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Question
        extends BaseEntity {
    private static final Log _log = LogFactory.getLog(Question.class);


    private String _ask;
    private String _shortMessage;
    /**
     * Kept as text and not parsed here.
     */
    private String _numericValue;
    private String _picture;
    private String _bigPicture;
    /**
     * Back-reference filled in by QuestionSet.addQuestion; it stays null for a question that was
     * never added that way.
     */
    private QuestionSet _questionSet;

    private String _station;
    private String _auxillaryNumber;
    private String _longtext;

    public String getLongtext() {
        return _longtext;
    }

    public String getAsk() {
        return _ask;
    }

    public String getNumericValue() {
        return _numericValue;
    }

    public String getStation() {
        return _station;
    }

    public String getAuxillaryNumber() {
        return _auxillaryNumber;
    }

    public String getShortMessage() {
        return _shortMessage;
    }

    public String getPicture() {
        return _picture;
    }

    public String getBigPicture() {
        return _bigPicture;
    }

    public QuestionSet getQuestionSet() {
        return _questionSet;
    }

    public void setLongtext(String longtext) {
        _longtext = longtext;
    }

    public void setAsk(String ask) {
        _ask = ask;
    }

    public void setNumericValue(String numericValue) {
        _numericValue = numericValue;
    }

    public void setStation(String station) {
        _station = station;
    }

    public void setAuxillaryNumber(String auxillaryNumber) {
        _auxillaryNumber = auxillaryNumber;
    }

    public void setShortMessage(String shortMessage) {

        _shortMessage = shortMessage;
    }

    public void setPicture(String pic) {
        _picture = pic;
    }


    public void setBigPicture(String pic) {
        _bigPicture = pic;
    }

    /**
     * Package-private, so code outside this package cannot reassign the owner.
     * QuestionSet.addQuestion calls it before storing the question.
     */
    void setQuestionSet(QuestionSet questionSet) {
        _questionSet = questionSet;
    }

}
