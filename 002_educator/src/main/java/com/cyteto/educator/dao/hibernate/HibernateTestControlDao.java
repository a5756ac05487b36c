/*
 * Persists and queries test answers. An Answers container exists per education and control unit,
 * and each Answer inside it pairs a question infobit with an answer infobit. MultiAnswer values
 * hang off an answer, and there are also processed control unit records. Single-row lookups run a
 * named query on the session, take the first result or null, and wrap HibernateException in
 * EducatorStorageException. Collection reads and all writes go through the inherited doQuery,
 * loadEntity, createEntity, updateEntity and removeEntity helpers, and several methods first
 * require an authenticated identity.
 */
package com.cyteto.educator.dao.hibernate;

import com.cyteto.educator.common.EducatorSecurityException;
import com.cyteto.educator.common.EducatorStorageException;
import com.cyteto.educator.dao.TestControlDao;
import com.cyteto.educator.model.Answer;
import com.cyteto.educator.model.Answers;
import com.cyteto.educator.model.CourseEducation;
import com.cyteto.educator.model.MultiAnswer;
import com.cyteto.educator.model.impl.AnswerImpl;
import com.cyteto.educator.model.impl.AnswersImpl;
import com.cyteto.educator.model.impl.ControlUnitProcessedImpl;
import com.cyteto.educator.model.impl.MultiAnswerImpl;
import com.cyteto.security.Identity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class HibernateTestControlDao extends HibernateBaseDao implements TestControlDao {

	public HibernateTestControlDao( Session session, Identity identity ) {
		super( session, identity );
	}

	public ControlUnitProcessedImpl getControlUnitProcessedEntity( String id ) throws EducatorStorageException {

		// Integer.valueOf throws NumberFormatException for a null or non-numeric id, as do the
		// other String overloads here that parse ids.
		return getControlUnitProcessedEntity( Integer.valueOf( id ) );
	}

	public ControlUnitProcessedImpl getControlUnitProcessedEntity( Integer id )
			throws EducatorStorageException {

		return (ControlUnitProcessedImpl) loadEntity( ControlUnitProcessedImpl.class, id );
	}

	@Override
	public Answer getAnswer( Integer id ) throws EducatorStorageException {
		return (Answer) loadEntity( AnswerImpl.class, id );
	}

	@Override
	public Answer getAnswer( String id ) throws EducatorStorageException {
		return getAnswer( Integer.valueOf( id ) );
	}

	@Override
	public Answers getAnswersBean( Integer id ) throws EducatorStorageException {
		return (Answers) loadEntity( AnswersImpl.class, id );
	}

	@Override
	public Answers getAnswersBean( String id ) throws EducatorStorageException {
		return getAnswersBean( Integer.valueOf( id ) );
	}

	@Override
	public Collection getAnswers( String answersId ) throws EducatorStorageException {
		HashMap params = new HashMap();
		// Unauthenticated callers get the immutable empty list and no query runs. The identity
		// itself is not passed to the query; answersId is bound to its name parameter.
		if ( getIdentity().getIdentity() == null ) {
			return Collections.EMPTY_LIST;
		}
		params.put( "name", answersId );
		return doQuery( "answers", params );
	}

	@Override
	public Collection getAnswersCol( String educationId ) throws EducatorStorageException {
		HashMap params = new HashMap();
		if ( getIdentity().getIdentity() == null ) {
			return Collections.EMPTY_LIST;
		}
		params.put( "id", educationId );
		return doQuery( "allAnswers", params );
	}

	@Override
	public MultiAnswer getAnswerByAnswer( String answer ) throws EducatorStorageException {
		Query query = null;
		try {
			query = getSession().getNamedQuery( "multiAnswer" );
			query.setString( "name", answer );
			// The whole result is listed but only the first row is used. Further matches are
			// ignored, and no match yields null.
			Iterator iterator = query.list().iterator();
			if ( ! iterator.hasNext() ) {
				return null;
			}
			return (MultiAnswerImpl) iterator.next();
		}
		catch ( HibernateException he ) {
			throw new EducatorStorageException( he );
		}
	}

	@Override
	public Collection getMultiAnswers( String answerId ) throws EducatorStorageException {
		HashMap params = new HashMap();
		if ( getIdentity().getIdentity() == null ) {
			return Collections.EMPTY_LIST;
		}
		params.put( "name", answerId );
		return doQuery( "multiAnswers", params );
	}

	@Override
	public Answers getAnswersImpl( String educationId, String controlUnit )
			throws EducatorStorageException {

		Query query = null;
		try {
			// Binding both the education id and the control unit lets createAnswer find an
			// existing container for that pair before it makes a new one.
			query = getSession().getNamedQuery( "answersByEducationId" );
			query.setString( "name", educationId );
			query.setString( "controlUnit", controlUnit );
			Iterator iterator = query.list().iterator();
			if ( ! iterator.hasNext() ) {
				return null;
			}
			return (Answers) iterator.next();
		}
		catch ( HibernateException he ) {
			throw new EducatorStorageException( he );
		}
	}

	@Override
	public Answer getAnswerByControl( String controlQuestion ) throws EducatorStorageException {
		Query query = null;

		try {
			query = getSession().getNamedQuery( "answerByControlQuestion" );
			query.setString( "name", controlQuestion );
			Iterator iterator = query.list().iterator();
			if ( ! iterator.hasNext() ) {
				return null;
			}
			return (Answer) iterator.next();
		}
		catch ( HibernateException he ) {
			throw new EducatorStorageException( he );
		}
	}

	@Override
	public Answer getAnswer( String answersId, String questionInfobit )
			throws EducatorStorageException {

		Query query = null;

		try {
			query = getSession().getNamedQuery( "answer" );
			// The container id and the question infobit together pick one answer within one
			// container.
			query.setString( "control", questionInfobit );
			query.setString( "id", answersId );
			Iterator iterator = query.list().iterator();
			if ( ! iterator.hasNext() ) {
				return null;
			}
			return (Answer) iterator.next();
		}
		catch ( HibernateException he ) {
			throw new EducatorStorageException( he );
		}
	}

	@Override
	public Answer getAnswerById( String answerId ) throws EducatorStorageException {
		Query query = null;

		try {
			query = getSession().getNamedQuery( "answerById" );
			query.setString( "id", answerId );
			Iterator iterator = query.list().iterator();
			if ( ! iterator.hasNext() ) {
				return null;
			}
			return (Answer) iterator.next();
		}
		catch ( HibernateException he ) {
			throw new EducatorStorageException( he );
		}
	}

	/**
	 * Returns the id of the answer whose question infobit matches ibitName,
	 * "-1" if none matches, or "" if there are no answers.
	 */
	@Override
	public String getAnswerId( String answerId, String ibitName )
			throws EducatorStorageException {

		String retval = "";
		// When unauthenticated, getAnswers returns an empty list, so the loop never runs and the
		// empty string is returned.
		Collection col = getAnswers( answerId );

		Answer ans = null;
		Iterator iter = col.iterator();

		// Each non-matching answer sets -1 until a match breaks out with that answer's id.
		// Example: with infobits "q1","q2" and ibitName "q2", the result is -1 after the first
		// answer and then the second answer's id; with ibitName "q3" it ends at -1.
		while ( iter.hasNext() ) {
			ans = (Answer) iter.next();
			if ( compare( ans.getQuestionInfobit(), ibitName ) ) {
				retval = ans.getAnswerId();
				break;
			}
			else {
				retval = "-1";
			}

		}
		return retval;
	}

	@Override
	public void updateAnswer( Answer answer )
			throws EducatorSecurityException, EducatorStorageException {

		updateEntity( (AnswerImpl) answer );
	}

	@Override
	public void updateMultiAnswer( MultiAnswer answer )
			throws EducatorSecurityException, EducatorStorageException {

		updateEntity( (MultiAnswerImpl) answer );
	}

	/**
	 * Creates an answer for the given education and control unit, creating the
	 * answers container first if it does not exist yet. Only the owner of the
	 * education may do this.
	 */
	@Override
	public Answer createAnswer(
			CourseEducation education,
			String question,
			String answerIbit,
			String controlUnit )
			throws EducatorStorageException, EducatorSecurityException {

		// Only the owner may proceed: the education's name must equal the identity's name. A null
		// identity therefore fails against any education whose name is set.
		if ( ! education.getName().equals( getIdentity().getIdentity() ) ) {
			throw new EducatorSecurityException();
		}

		String id = education.getId().toString();
		AnswersImpl answers = null;

		// The container is found by the education id string and the control unit. When it is
		// missing it is built and stored first, because its id is read below to link the new
		// answer to it.
		answers = (AnswersImpl) getAnswersImpl( id, controlUnit );
		if ( answers == null ) {
			answers = new AnswersImpl();
			answers.setEducationId( id );
			answers.setControlUnit( controlUnit );
			createEntity( answers );
		}

		AnswerImpl answer = new AnswerImpl();
		answer.setAnswerInfobit( answerIbit );
		answer.setQuestionInfobit( question );
		answer.setAnswersId( answers.getId().toString() );

		createEntity( answer );

		// After the answer is stored, the container also goes through updateEntity, so a new or an
		// existing container is written in the same call.
		updateEntity( answers );

		return answer;

	}

	@Override
	public void updateAnswers( Answers answers )
			throws EducatorSecurityException, EducatorStorageException {

		updateEntity( (AnswersImpl) answers );
	}

	@Override
	public void removeAnswers( String educationId )
			throws EducatorSecurityException, EducatorStorageException {

		if ( getIdentity().getIdentity() == null ) {
			throw new EducatorSecurityException( "not authenticated" );
		}
		// This line is reached only when authenticated, so getAnswersCol runs its query instead of
		// returning the empty list. The result must be an ArrayList for this cast to succeed.
		List answers = (ArrayList) getAnswersCol( educationId );

		if ( answers == null || answers.size() == 0 ) {
			return;
		}
		Iterator ita = answers.iterator();

		while ( ita.hasNext() ) {
			// Each row is cast to AnswersImpl and removed on its own through removeEntity.
			removeEntity( (AnswersImpl) ita.next() );
		}
	}

	@Override
	public MultiAnswer createMultiAnswer( String answer, String value, String answerId )
			throws EducatorStorageException, EducatorSecurityException {

		if ( getIdentity().getIdentity() == null ) {
			throw new EducatorSecurityException( "not authenticated" );
		}
		MultiAnswerImpl multiAnswer = new MultiAnswerImpl();
		multiAnswer.setAnswer( answer );
		multiAnswer.setValue( value );
		// answerId links the value to its parent answer, and nothing here checks that such an
		// answer exists.
		multiAnswer.setAnswerId( answerId );

		createEntity( multiAnswer );

		return multiAnswer;
	}

	@Override
	public void removeMultiAnswer( MultiAnswer multi )
			throws EducatorSecurityException, EducatorStorageException {

		removeEntity( (MultiAnswerImpl) multi );
	}

	@Override
	public void removeAnswer( Answer answer ) throws EducatorSecurityException, EducatorStorageException {
		removeEntity( (AnswerImpl) answer );
	}

	@Override
	public void removeAnswersImpl( AnswersImpl answersImpl )
			throws EducatorSecurityException, EducatorStorageException {

		removeEntity( answersImpl );
	}

	@Override
	public ControlUnitProcessedImpl createControlUnitProcessedEntity( ControlUnitProcessedImpl processed )
			throws EducatorStorageException {

		createEntity( processed );
		// The instance passed in is returned after createEntity, so callers can go on using it.
		return processed;
	}

	@Override
	public void updateControlUnitProcessedEntity( ControlUnitProcessedImpl processed )
			throws EducatorStorageException {

		updateEntity( processed );
	}

	@Override
	public Answer createAnswer() throws EducatorStorageException, EducatorSecurityException {

		// Stores an answer with no infobits or container id set; these stay unset unless a later
		// updateAnswer writes them.
		if ( getIdentity().getIdentity() == null ) {
			throw new EducatorSecurityException( "not authenticated" );
		}
		AnswerImpl answer = new AnswerImpl();

		createEntity( answer );

		return answer;
	}
}
