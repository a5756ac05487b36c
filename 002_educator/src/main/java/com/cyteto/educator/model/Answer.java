/*
 * Getter view of an answer, with its ids, question and answer infobits and a set of answers.
 */
package com.cyteto.educator.model;

import java.util.Set;

public interface Answer {

    public Set getAnswers();

    public Integer getId();
    
    public String getAnswerId();

    public String getIdAsString();

    public String getAnswerInfobit();

    public String getQuestionInfobit();

}
