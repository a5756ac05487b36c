/*
 * Getter view of a map of answers with its ids and a success value.
 */
package com.cyteto.educator.model;

import java.util.Map;

public interface Answers {

    public Map getAnswers();

    public Integer getId();
    
    public String getAnswersId();

    public String getSuccessfull();

}
