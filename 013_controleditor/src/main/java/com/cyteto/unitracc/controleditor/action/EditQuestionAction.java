/*
 * Form handling for editing two kinds of question: a single question with question text, answer
 * and score, and a multi question with question text, a single value and score. The Load commands
 * read the infobit whose name is stored in the shared ControlEditorState and expose it as a bean
 * for the form. The Save commands validate the submitted strings, load that infobit again, copy
 * the fields in, save it through the matching factory, and then stop and start the
 * SessionLifecycle provider. Each command returns a result name: "input" or "multi" to show a form
 * again, or "success" or "error".
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.controleditor.beans.ControlEditorState;
import com.cyteto.unitracc.controleditor.beans.MultiQuestion;
import com.cyteto.unitracc.controleditor.beans.MultiQuestionFactory;
import com.cyteto.unitracc.controleditor.beans.Question;
import com.cyteto.unitracc.controleditor.beans.QuestionFactory;
import com.cyteto.unitracc.controleditor.util.MessageTranslator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class EditQuestionAction extends ControlEditorAction implements CommandDriven {
	
	/** A shortcut */
	public static final String EMPTY      = "";

	/**
	 * Bean filled by doLoad for the single-question form; the save commands do not read it and
	 * load their own copy instead.
	 */
	private Question			 _question;
	private QuestionFactory    _questionFactory;
	
	/**
	 * Submitted form values. Answer and question text belong to both forms, single only to the
	 * multi form, and scores is kept as the unparsed string that both validations check.
	 */
	private String             _answer;
	private String             _questionString;
	private MultiQuestion      _multiQuestion;
	private MultiQuestionFactory    _multiQuestionFactory;
	
	private String 			   _single;
  private String             _scores;
    /**
     * Stopped and started again after every successful save.
     */
    private SessionLifecycle _provider;

    public EditQuestionAction( ControlEditorState controlEditorState, QuestionFactory questionFactory, MultiQuestionFactory multiQuestionFactory, SessionLifecycle provider ) {
		super( controlEditorState );
		setQuestionFactory( questionFactory );
		setMultiQuestionFactory( multiQuestionFactory );
        setProvider( provider );
	}
	
    public SessionLifecycle getProvider() {
        return _provider;
    }
	public String getScores() {
		return _scores;
	}
	public String getSingle() {
		return _single;
	}

	public MultiQuestion getMultiQuestion() {
		return _multiQuestion;
	}
	public MultiQuestionFactory getMultiQuestionFactory() {
		return _multiQuestionFactory;
	}
	public Question getQuestion() {
		return _question;
	}

	public QuestionFactory getQuestionFactory() {
        return _questionFactory;
    }
    public String getAnswer(){
    	return _answer;
    }
  
    public String getQuestionString(){
      return _questionString;
    }
    public void setProvider( SessionLifecycle provider ) {
        _provider = provider;
    }
	public void setScores(String scores) {
		_scores = scores;
	}
	
	public void setSingle(String single) {
		_single = single;
	}
	public void setMultiQuestion(MultiQuestion multiQuestion) {
		_multiQuestion = multiQuestion;
	}
	public void setMultiQuestionFactory(MultiQuestionFactory multiQuestionFactory) {
		_multiQuestionFactory = multiQuestionFactory;
	}
	public void setQuestion(Question question) {
		_question = question;
	}

	public void setQuestionFactory(QuestionFactory questionFactory) {
        _questionFactory = questionFactory;
    }
    public void setAnswer(String answer){
      _answer = answer;
    }
    public void setQuestionString(String questionString){
      _questionString = questionString;
    }
    /**
     * Checks the single-question form and records field errors rather than throwing. Question and
     * answer must be non-blank, and scores must be a non-negative integer. For example, scores ""
     * or "  " gives required, "-2" or "abc" gives not_valid, and "7" passes. The untrimmed string
     * is parsed, so " 7" also gives not_valid.
     */
    public void doValidation() {
    	if( getQuestionString() == null || EMPTY.equals( getQuestionString().trim() ) ) {
			addError( "question", MessageTranslator.getString( "required" ) );
		}
    	if( getAnswer() == null || EMPTY.equals( getAnswer().trim() )){
    		addError( "answer", MessageTranslator.getString( "required" ) );
    	}
    	// A null or blank value falls through to the else branch, so each invalid scores value
    	// gets exactly one error: required or not_valid.
    	if( getScores() != null && !EMPTY.equals( getScores().trim() )) {
    			try {
    				Integer score = new Integer( getScores() );
    				if( score.intValue() < 0 ) {
    				addError( "scores", MessageTranslator.getString( "not_valid" ) );
    				}
    			}
    			catch( NumberFormatException nfe ) {
    				addError( "scores", MessageTranslator.getString( "not_valid" ) );
    			}	
    	} else {
    		addError( "scores", MessageTranslator.getString( "required" ) );
    	}

	}
    /**
     * Same checks as doValidation except the answer, which the multi form does not submit; the
     * single value is not checked at all.
     */
    public void doMultiValidation() {
    	if( getQuestionString() == null || EMPTY.equals( getQuestionString().trim() ) ) {
    		addError( "question", MessageTranslator.getString( "required" ) );
    	}
    	if( getScores() != null && !EMPTY.equals( getScores().trim() )) {
    			try {
    				Integer score = new Integer( getScores() );
    				if( score.intValue() < 0 ) {
    				addError( "scores", MessageTranslator.getString( "not_valid" ) );
    				}
    			}
    			catch( NumberFormatException nfe ) {
    				addError( "scores", MessageTranslator.getString( "not_valid" ) );
    			}	
    	} else {
    		addError( "scores", MessageTranslator.getString( "required" ) );
    	}
	}

    /**
     * Loads the question named by the state's question name. Any failure, including an unknown
     * name, becomes an error message and the "error" result instead of an exception.
     */
    public String doLoad() throws Exception {
        try {
            Infobit ibit = getQuestionFactory().getInfobitManager().getInfobit( getControlEditorState().getQuestionName() );
            setQuestion( getQuestionFactory().load( ibit ) );
            return "input";
        }
        catch( Exception ex ) {
            addErrorMessage( "infobit loading failed: " + ex.getMessage() );
            ex.printStackTrace( System.err );
            return "error";
        }
    }

  
   
    /**
     * Multi-question counterpart of doLoad; it uses the state's multi name and returns "multi" so
     * that the multi form is shown.
     */
    public String doLoadMulti() throws Exception {
    	try {
    		Infobit ibit = getMultiQuestionFactory().getInfobitManager().getInfobit( getControlEditorState().getMultiName() );
    		setMultiQuestion( getMultiQuestionFactory().load( ibit ) );
            return "multi";
    	} 
    	catch( Exception ex ) {
    		addErrorMessage( "infobit loading failed: " + ex.getMessage() );
    		ex.printStackTrace( System.err );
            return "error";
    	}
    }
    
    /**
     * Validation runs first, but the infobit is loaded whatever its outcome, and outside the try,
     * so a load failure here is thrown to the caller rather than reported. If there are errors,
     * nothing is saved and "input" shows the form again.
     */
    public String doSave() throws Exception {
    	getQuestionFactory().getInfobitManager();
		
    	doValidation();
    	Infobit ibit = getQuestionFactory().getInfobitManager().getInfobit( getControlEditorState().getQuestionName() );
    	Question q = getQuestionFactory().load( ibit );
    	
    	// Both field errors from doValidation and action messages added earlier block the save.
    	if( !getHasErrors() && !getHasErrorMessages() ) {
    		try {    
    			q.setAnswer(getAnswer());
    			q.setQuestion(getQuestionString());
    			q.setScores(getScores());
			    getQuestionFactory().save( q, ibit );
          // The provider is restarted only after save returns. An exception from stop or start is
          // still caught and reported as "error", although the save has already gone through by
          // then.
          getProvider().stop();
          getProvider().start();
          return "success";
        }
        catch( Exception ex ) {
            addErrorMessage( "infobit change failed" + ex );
            log.error( "infobit change failed", ex );
            return "error";
        }
     }
        return "input";
    	
    }
    /**
     * Unlike doSave, this loads the multi question only after validation has passed; with errors,
     * "multi" shows the multi form again.
     */
    public String doSaveMulti() throws Exception {
    	getMultiQuestionFactory().getInfobitManager();
   
    	doMultiValidation();
        
    	
		if( !getHasErrors() && !getHasErrorMessages() ) {
			Infobit ibit = getMultiQuestionFactory().getInfobitManager().getInfobit( getControlEditorState().getMultiName() );
	    	MultiQuestion q = getMultiQuestionFactory().load( ibit );
			try {
				q.setQuestion(getQuestionString());
				q.setSingle(getSingle());
				q.setScores(getScores());
				getMultiQuestionFactory().save( q, ibit );
          getProvider().stop();
          getProvider().start();
          return "success";
			}
			catch( Exception ex ) {
        		addErrorMessage( "infobit change failed" + ex );
        		log.error( "infobit change failed", ex );
        		return "error";
			}
		}
		return "multi";		
	}
}
