/*
 * Adds newly created infobits to the sequence handled by the inherited SequenceAction, and removes
 * entries from it. Each create method asks one of three factories for a new infobit, stores its
 * name with setFragment and then calls the inherited add(). Failures become action error messages
 * rather than exceptions, so callers must check for messages.
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.infobit.action.SequenceAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.controleditor.beans.AnswerFactory;
import com.cyteto.unitracc.controleditor.beans.MultiQuestionFactory;
import com.cyteto.unitracc.controleditor.beans.QuestionFactory;

import webwork.action.CommandDriven;

public class FragmentAction extends SequenceAction implements CommandDriven {

	private String 			 _name;
	private QuestionFactory  _questionFactory;
	private MultiQuestionFactory _multiQuestionFactory;
	private AnswerFactory    _answerFactory;
	
	/**
	 * Only the question factory's infobit manager is handed to SequenceAction, so every sequence
	 * operation goes through it, even for infobits created by the multi question and answer
	 * factories.
	 */
	public FragmentAction( QuestionFactory questionFactory, MultiQuestionFactory multiQuestionFactory, AnswerFactory answerFactory ) {
		super( questionFactory.getInfobitManager() );
        setQuestionFactory( questionFactory );
        setMultiQuestionFactory( multiQuestionFactory );
        setAnswerFactory( answerFactory );
	}

	public AnswerFactory getAnswerFactory() {
        return _answerFactory;
    }

    public MultiQuestionFactory getMultiQuestionFactory() {
        return _multiQuestionFactory;
    }
    public QuestionFactory getQuestionFactory() {
		return _questionFactory;
	}

	public String getName() {
		return _name;
	}

	public void setAnswerFactory(AnswerFactory answerFactory) {
        _answerFactory = answerFactory;
    }

    public void setMultiQuestionFactory(MultiQuestionFactory multiQuestionFactory) {
        _multiQuestionFactory = multiQuestionFactory;
    }

    public void setQuestionFactory( QuestionFactory questionFactory ) {
		_questionFactory = questionFactory;
	}

	public void setName( String name ) {
		_name = name;
	}

	public void createMultiQuestion() throws Exception {
        try {
            Infobit ibit = getMultiQuestionFactory().createInfobit();
            setFragment( ibit.getName() );
            add();
        }
        catch( Exception ex ) {
            addErrorMessage( "question creation failed" + ex );
        }
    }

    public void createQuestion() throws Exception {
        try {
            Infobit ibit = getQuestionFactory().createInfobit();
            setFragment( ibit.getName() );
            add();
        }
        catch( Exception ex ) {
            addErrorMessage( "question creation failed" + ex );
        }
    }
    
    /**
     * Same create pattern as the two question methods, using AnswerFactory; only the error text
     * differs.
     */
    public void createAnswer() throws Exception {
        try {
            Infobit ibit = getAnswerFactory().createInfobit();
            setFragment( ibit.getName() );
            add();
        }
        catch( Exception ex ) {
            addErrorMessage( "Answer creation failed" + ex );
        }
    } 

		/**
		 * Calls the inherited remove(); as in the create methods, any exception is recorded as an
		 * error message and not rethrown.
		 */
		public void removeQuestion() throws Exception {
			try {
				remove();
			}
			catch( Exception ex ) {
				addErrorMessage( "learning unit removing failed" + ex );
			}
		}
}
