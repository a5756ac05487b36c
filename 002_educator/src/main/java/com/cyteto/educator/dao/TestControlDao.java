/*
 * Access interface for test-control answers: single Answer, MultiAnswer and Answers objects and
 * ControlUnitProcessedImpl entities are created, fetched by Integer or String id or by control and
 * pupil, updated and removed. It also has a flush call and a string comparison helper.
 */
package com.cyteto.educator.dao;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.model.Answer;
import com.cyteto.educator.model.Answers;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.MultiAnswer;
import com.cyteto.educator.model.impl.AnswersImpl;
import com.cyteto.educator.model.impl.ControlUnitProcessedImpl;

import java.util.Collection;

public interface TestControlDao {

  Answer getAnswer( Integer id ) throws EducatorStorageException;

  /**
   * Takes and returns the concrete ControlUnitProcessedImpl and declares only the storage
   * exception, unlike the answer mutators, which also declare EducatorSecurityException.
   */
  ControlUnitProcessedImpl createControlUnitProcessedEntity( ControlUnitProcessedImpl entity ) throws EducatorStorageException;

  ControlUnitProcessedImpl getControlUnitProcessedEntity( String id ) throws EducatorStorageException;

  ControlUnitProcessedImpl getControlUnitProcessedEntity( Integer id ) throws EducatorStorageException;

  void updateControlUnitProcessedEntity( ControlUnitProcessedImpl entity ) throws EducatorStorageException;

  void removeAnswersImpl( AnswersImpl answers ) throws EducatorSecurityException, EducatorStorageException;

  void flush() throws EducatorStorageException;

  Answer getAnswer( String id ) throws EducatorStorageException;

  Answers getAnswersBean( Integer id ) throws EducatorStorageException;

  Answers getAnswersBean( String id ) throws EducatorStorageException;

  void updateAnswer( Answer answer ) throws EducatorSecurityException, EducatorStorageException;

  void updateMultiAnswer( MultiAnswer answer ) throws EducatorSecurityException, EducatorStorageException;

  Collection getAnswers( String controlId ) throws EducatorStorageException;

  Collection getAnswersCol( String controlId ) throws EducatorStorageException;

  MultiAnswer getAnswerByAnswer( String answerId ) throws EducatorStorageException;

  Collection getMultiAnswers( String controlId ) throws EducatorStorageException;

  /**
   * Looks up by two strings, an id and a pupil id; getAnswerId takes a control id and a pupil id
   * and returns only the answer's String id.
   */
  Answers getAnswersImpl( String id, String pupilId ) throws EducatorStorageException;

  Answer getAnswerByControl( String id ) throws EducatorStorageException;

  /**
   * Shares its name with getAnswer(String) but adds a key argument; getAnswerById is a separate
   * String lookup, so choose the overload deliberately.
   */
  Answer getAnswer( String id, String key ) throws EducatorStorageException;

  Answer getAnswerById( String answerId ) throws EducatorStorageException;

  String getAnswerId( String controlId, String pupilId ) throws EducatorStorageException;

  /**
   * Takes the CourseEducation, answer value, key and pupil id; the no-argument createAnswer() is a
   * separate overload.
   */
  Answer createAnswer( CourseEducation education, String value, String key, String pupilId ) throws EducatorStorageException, EducatorSecurityException;

  void updateAnswers( Answers answers ) throws EducatorSecurityException, EducatorStorageException;

  void removeAnswers( String controlId ) throws EducatorSecurityException, EducatorStorageException;

  void removeAnswer( Answer answer ) throws EducatorSecurityException, EducatorStorageException;

  MultiAnswer createMultiAnswer( String controlId, String key, String pupilId ) throws EducatorStorageException, EducatorSecurityException;

  void removeMultiAnswer( MultiAnswer multiAnswer ) throws EducatorSecurityException, EducatorStorageException;

  Answer createAnswer() throws EducatorStorageException, EducatorSecurityException;

  /**
   * The only method here with no checked exception; it compares two strings and returns a boolean,
   * and the implementation decides the comparison rule.
   */
  boolean compare( String left, String right );

}
