/*
 * Action that records a tutor's evaluation of a stored answer. doExecute runs doValidation on the
 * evaluation text and score, loads the answer through the answer factory by its key, sets
 * evaluation, comment and scores, and saves it under the same key. Failed validation gives
 * "input", any load or save exception becomes an error message with ERROR, and otherwise the
 * result is SUCCESS.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;
import com.cyteto.unitracc.courseeditor.beans.Answer;
import com.cyteto.unitracc.courseeditor.beans.AnswerFactory;

import org.nanocontainer.hibernate.SessionLifecycle;

public class EvaluateAnswerAction extends BaseEducatorAction {

  private final String      EMPTY          = "";

  private AnswerFactory     _answerFactory;
  private String            _evaluation;
  private String            _comment;
  private String            _answer;
  /**
   * With no scores parameter this "0" is validated and saved, and passes whenever maxPoints is at
   * least 0.
   */
  private String            _scores        = "0";
  private SessionLifecycle  _provider;
  /**
   * Unless the request sets it, only a score of 0 is accepted.
   */
  private int               _maxPoints     = 0;

  public EvaluateAnswerAction(
      final ServiceFactory serviceFactory,
      final DaoFactory daoFactory,
      final AnswerFactory answerFactory) {

    super(serviceFactory, daoFactory);
    _answerFactory = answerFactory;
  }

  public SessionLifecycle getProvider() {

    return _provider;
  }

  public int getMaxPoints() {

    return _maxPoints;
  }

  public String getScores() {
    return _scores;
  }

  public AnswerFactory getAnswerFactory() {

    return _answerFactory;
  }

  public String getEvaluation() {

    return _evaluation;
  }

  public String getComment() {

    return _comment;
  }

  public String getAnswer() {

    return _answer;
  }

  public void setProvider(final SessionLifecycle provider) {

    _provider = provider;
  }

  public void setScores(final String scores) {

    _scores = scores;
  }

  public void setAnswerFactory(final AnswerFactory answerFactory) {

    _answerFactory = answerFactory;
  }

  public void setEvaluation(final String evaluation) {

    _evaluation = evaluation;
  }

  public void setMaxPoints(final int maxPoints) {

    _maxPoints = maxPoints;
  }
  
  public void setComment(final String comment) {

    _comment = comment;
  }

  public void setAnswer(final String answer) {

    _answer = answer;
  }

  public String doExecute() throws Exception {
    doValidation();
    if (!getHasErrors() && !getHasErrorMessages()) {
      try {
        final Answer answer = getAnswerFactory().load(getAnswer());
        answer.setEvaluation(getEvaluation());
        answer.setComment(getComment());
        answer.setScores(getScores());
        // The scores are saved as the original string, not as the parsed number.
        getAnswerFactory().save(answer, getAnswer());
      }
      catch (Exception ex) {
        addErrorMessage(ex.toString());
        return ERROR;
      }
      return SUCCESS;
    }
    else {
      return "input";
    }
  }

  /**
   * The score must parse as an integer from 0 to maxPoints inclusive. With maxPoints 10, "7"
   * passes, "11", "-1" and "abc" give not_valid, and "  " gives required. Emptiness is tested on
   * the trimmed value but parsing uses the raw string, so " 5" gives not_valid.
   */
  public void doValidation() {

    if(getEvaluation() == null || EMPTY.equals(getEvaluation())) {
      addError("evaluation", MessagesTranslator.getString(getLocale(), "required"));
    }
    if(getScores() != null && !EMPTY.equals(getScores().trim())) {
      try {
        Integer score = new Integer(getScores());
        if (score.intValue() < 0) {
          addError("scores", MessagesTranslator.getString(getLocale(), "not_valid"));
        }
        if (score.intValue() > getMaxPoints()) {
          addError("scores", MessagesTranslator.getString(getLocale(), "not_valid"));
        }
      }
      catch (NumberFormatException nfe) {
        addError("scores", MessagesTranslator.getString(getLocale(), "not_valid"));
      }
    }
    else {
      addError("scores", MessagesTranslator.getString(getLocale(), "required"));
    }
  }
}
