/*
 * Records the evaluation of a stored answer to a multiple-answer question, either from form input
 * or automatically. The framework fills the fields through the setters and then calls doEvaluate
 * or doAutoEvaluate. Both load the Answer keyed by the answer field through the AnswerFactory, set
 * its scores, evaluation and comment, and save it under the same key. doEvaluate first runs
 * doValidation, which checks the score against maxPoints. doAutoEvaluate compares each option's
 * expected correctness with the values submitted under answerId and awards the question's full
 * scores only when every option agrees.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.MultiAnswerImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.controleditor.beans.MultiQuestion;
import com.cyteto.unitracc.controleditor.beans.MultiQuestionFactory;
import com.cyteto.unitracc.courseeditor.beans.Answer;
import com.cyteto.unitracc.courseeditor.beans.AnswerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.nanocontainer.hibernate.SessionLifecycle;

public class EvaluateMultiAnswerAction extends BaseEducatorAction
{

    private final String EMPTY = "";
    private AnswerFactory _answerFactory;
    private String _evaluation;
    private String _comment;
    private String _answer;
    /**
     * Kept as text: doValidation parses it, and doAutoEvaluate stores either "0" or the question's
     * own scores string.
     */
    private String _scores = "0";
    private String _question;
    private MultiQuestionFactory _multiQuestionFactory;
    private SessionLifecycle _provider;
    /**
     * Key passed to the test-control DAO to fetch the submitted per-option values used in
     * doAutoEvaluate; _answer is a separate key, for the Answer record that is saved.
     */
    private String _answerId;
    /**
     * Inclusive upper bound for a manually entered score; with the default 0, any positive score
     * fails validation unless this is set first.
     */
    private int _maxPoints = 0;

    public EvaluateMultiAnswerAction( ServiceFactory serviceFactory, DaoFactory daoFactory, AnswerFactory answerFactory,
                                      MultiQuestionFactory multiQuestionFactory )
    {
        super( serviceFactory, daoFactory );
        _answerFactory = answerFactory;
        _multiQuestionFactory = multiQuestionFactory;
    }

    public int getMaxPoints()
    {
        return _maxPoints;
    }

    public String getAnswerId()
    {
        return _answerId;
    }

    public SessionLifecycle getProvider()
    {
        return _provider;
    }

    public String getQuestion()
    {
        return _question;
    }

    public MultiQuestionFactory getMultiQuestionFactory()
    {
        return _multiQuestionFactory;
    }

    public String getScores()
    {
        return _scores;
    }

    public AnswerFactory getAnswerFactory()
    {
        return _answerFactory;
    }

    public String getEvaluation()
    {
        return _evaluation;
    }

    public String getComment()
    {
        return _comment;
    }

    public String getAnswer()
    {
        return _answer;
    }

    public void setMaxPoints( int maxPoints )
    {
        _maxPoints = maxPoints;
    }

    public void setAnswerId( String answerId )
    {
        _answerId = answerId;
    }

    public void setProvider( SessionLifecycle provider )
    {
        _provider = provider;
    }

    public void setMultiQuestionFactory( MultiQuestionFactory multiQuestionFactory )
    {
        _multiQuestionFactory = multiQuestionFactory;
    }

    public void setQuestion( String question )
    {
        _question = question;
    }

    public void setScores( String scores )
    {
        _scores = scores;
    }

    public void setAnswerFactory( AnswerFactory answerFactory )
    {
        _answerFactory = answerFactory;
    }

    public void setEvaluation( String evaluation )
    {
        _evaluation = evaluation;
    }

    public void setComment( String comment )
    {
        _comment = comment;
    }

    public void setAnswer( String answer )
    {
        _answer = answer;
    }

    /**
     * Manual evaluation: validation errors return "input" without touching the stored answer,
     * otherwise the three form values overwrite the answer's evaluation, comment and scores.
     */
    public String doEvaluate() throws Exception
    {
        doValidation();

        if( getHasErrors() || getHasErrorMessages() )
        {
            return "input";
        }

        try
        {

            Answer answer = getAnswerFactory().load( getAnswer() );
            answer.setEvaluation( getEvaluation() );
            answer.setComment( getComment() );
            answer.setScores( getScores() );
            getAnswerFactory().save( answer, getAnswer() );
            return "success";

        }
        catch( Exception ex )
        {
            // A failed load or save becomes an error message and the "error" result instead of
            // propagating.
            addErrorMessage( ex.toString() );
            return "error";
        }
    }

    /**
     * Automatic evaluation without validation: all-or-nothing scoring over the question's options,
     * with evaluation and comment both set to "auto".
     */
    public String doAutoEvaluate() throws Exception
    {
        try
        {
            String scores = "";
            String cor_ans = "false";
            String cor_ques = null;
            MultiQuestion multi = getMultiQuestionFactory().load( getQuestion() );

            List answers = multi.getAnswers();
            // Submitted values for this answer id, each a MultiAnswerImpl pairing an option key
            // with a "true" or "false" string.
            Collection col = getDaoFactory().getTestControlDao().getMultiAnswers( getAnswerId() );
            Map ansMap = new HashMap();
            Map quesMap = new HashMap();

            // First pass builds two maps keyed by the option string, one holding the submitted
            // value and one the expected value.
            Iterator iter = answers.iterator();
            while( iter.hasNext() )
            {
                String value = iter.next().toString();
                Infobit ibit = getMultiQuestionFactory().getInfobitManager().getInfobit( value );

                // An option whose infobit content has no "correct" attribute is expected to be
                // "false".
                if( ibit.getActualVersion().getContent().getAttributeMap().containsKey( "correct" )  )
                {
                	cor_ques = (String)ibit.getActualVersion().getContent().getAttributeMap().get( "correct" );
                }
                else
                {
                	cor_ques = "false";
                }
                // Searches the submitted entries for this option; the first match supplies the
                // value and ends the loop, and each non-matching entry before it sets "false".
                Iterator k = col.iterator();
                while( k.hasNext() )
                {
                    MultiAnswerImpl ans = (MultiAnswerImpl)k.next();
                    if( ans.getAnswer().equals( value ) )
                    {
                        cor_ans = ans.getValue();
                        break;
                    }
                    else
                    {
                    	cor_ans = "false";
                    }
                }
                ansMap.put( value, cor_ans );
                quesMap.put( value, cor_ques );
            }

            List valueList = new ArrayList();

            // Second pass marks an option right only when submitted and expected agree as both
            // "true" or both "false". For example, expected true,false with submitted true,false
            // gives true,true; submitted true,true gives true,false.
            Iterator iter1 = answers.iterator();
            while( iter1.hasNext() )
            {
                String value = iter1.next().toString();

                if( ( ansMap.get( value ).equals( "true" ) && quesMap.get( value ).equals( "true" ) )
                    ||( ansMap.get( value ).equals( "false" ) && quesMap.get( value ).equals( "false" ) ) )
                {
                    valueList.add( "true" );
                }
                else
                {
                    valueList.add( "false" );
                }
            }

            Answer answer = getAnswerFactory().load( getAnswer() );
            // A single disagreeing option scores "0"; otherwise the question's full scores are
            // awarded.
            if( valueList.contains( "false" )   )
            {
                scores = "0" ;
            }
            else
            {
                scores = multi.getScores();
            }
            answer.setScores( scores );
            answer.setEvaluation( "auto" );
            answer.setComment( "auto" );
            getAnswerFactory().save( answer, getAnswer() );
            return "success";

        }
        catch( Exception ex )
        {
            addErrorMessage( ex.toString() );
            return "error";
        }
    }

    /**
     * Adds field errors only; callers check getHasErrors afterwards to decide whether to continue.
     */
    public void doValidation()
    {
        if( getEvaluation() == null || "".equals( getEvaluation() ) )
            addError( "evaluation", MessagesTranslator.getString( getLocale(), "required" ) );

        // A null or blank score is "required"; anything else must parse as an integer.
        if( getScores() != null && !"".equals( getScores().trim() ) )
        {
            try
            {
                // Accepted range is 0 to maxPoints inclusive: with maxPoints 10, "10" passes,
                // while "11", "-1" and "2.5" (NumberFormatException) all give "not_valid".
                Integer score = new Integer( getScores() );
                if( score.intValue() < 0 )
                    addError( "scores", MessagesTranslator.getString( getLocale(), "not_valid" ) );
                if( score.intValue() > getMaxPoints() )
                    addError( "scores", MessagesTranslator.getString( getLocale(), "not_valid" ) );
            }
            catch( java.lang.NumberFormatException nfe )
            {
                addError( "scores", MessagesTranslator.getString( getLocale(), "not_valid" ) );
            }
        }
        else
            addError( "scores", MessagesTranslator.getString( getLocale(), "required" ) );
    }
}
