/*
 * Inserts a new question into the current control, either as a plain question with one free-text
 * answer (doCreate) or as a multiple-choice question (doCreateMulti). Both look up the control
 * named in the shared editor state and have the fragment action create the fragment in the
 * control's question sequence at the requested position. Both then record the new infobit's name
 * in the state, and fill and save the matching bean before restarting the session lifecycle.
 * Unlike the other actions it extends ActionSupport directly and keeps its own reference to the
 * editor state. The multi path also sets the state's multi name, which CreateAnswerAction needs to
 * add answers.
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.controleditor.beans.Control;
import com.cyteto.unitracc.controleditor.beans.ControlEditorState;
import com.cyteto.unitracc.controleditor.beans.ControlFactory;
import com.cyteto.unitracc.controleditor.beans.MultiQuestion;
import com.cyteto.unitracc.controleditor.beans.MultiQuestionFactory;
import com.cyteto.unitracc.controleditor.beans.Question;
import com.cyteto.unitracc.controleditor.beans.QuestionFactory;
import com.cyteto.unitracc.controleditor.util.MessageTranslator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class CreateQuestionAction extends ActionSupport implements CommandDriven {

    public final static String EMPTY = "";
    private ControlEditorState _controlEditorState;
    private String _controlName;
    private QuestionFactory _questionFactory;
    private int _position;
    private ControlFactory _controlFactory;
    private FragmentAction _fragmentAction;
    private String _question;
    private String _answer;
    private MultiQuestionFactory _multiQuestionFactory;
    /**
     * Passed unchanged into the multiple-choice bean; EditAnswerAction treats the exact string
     * "true" as single choice.
     */
    private String _single;
    /**
     * Defaults to "0", which passes score validation, so a request that omits scores is accepted.
     */
    private String _scores = "0";
    private SessionLifecycle _provider;

    public CreateQuestionAction(ControlEditorState controlEditorState,
                                ControlFactory controlFactory,
                                FragmentAction fragmentAction, QuestionFactory questionFactory, MultiQuestionFactory multiQuestionFactory, SessionLifecycle provider) {
        setControlEditorState(controlEditorState);
        setControlFactory(controlFactory);
        setFragmentAction(fragmentAction);
        setQuestionFactory(questionFactory);
        setMultiQuestionFactory(multiQuestionFactory);
        setProvider(provider);
    }


    public SessionLifecycle getProvider() {
        return _provider;
    }

    public String getSingle() {
        return _single;
    }

    public MultiQuestionFactory getMultiQuestionFactory() {
        return _multiQuestionFactory;
    }

    public ControlEditorState getControlEditorState() {
        return _controlEditorState;
    }

    public String getAnswer() {
        return _answer;
    }

    public String getQuestion() {
        return _question;
    }

    public QuestionFactory getQuestionFactory() {
        return _questionFactory;
    }

    public int getPosition() {
        return _position;
    }

    public FragmentAction getFragmentAction() {
        return _fragmentAction;
    }

    public ControlFactory getControlFactory() {
        return _controlFactory;
    }

    /**
     * Gets the control name.
     *
     * @return Control name.
     */
    public String getControlName() {
        return _controlName;
    }

    public String getScores() {
        return _scores;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    public void setScores(String scores) {
        _scores = scores;
    }

    public void setSingle(String single) {
        _single = single;
    }

    public void setMultiQuestionFactory(MultiQuestionFactory multiQuestionFactory) {
        _multiQuestionFactory = multiQuestionFactory;
    }

    public void setControlEditorState(ControlEditorState controlEditorState) {
        _controlEditorState = controlEditorState;
    }


    public void setAnswer(String answer) {
        _answer = answer;
    }

    public void setQuestion(String question) {
        _question = question;
    }

    public void setQuestionFactory(QuestionFactory questionFactory) {
        _questionFactory = questionFactory;
    }

    public void setPosition(int position) {
        _position = position;
    }

    public void setFragmentAction(FragmentAction fragmentAction) {
        _fragmentAction = fragmentAction;
    }

    public void setControlFactory(ControlFactory controlFactory) {
        _controlFactory = controlFactory;
    }


    /**
     * Sets the control name.
     *
     * @param controlName Control name.
     */
    public void setControlName(String controlName) {
        _controlName = controlName;
    }

    /**
     * Checks the question and answer text for null or blank, then checks the scores string. A
     * blank or null value gives required, and a value that is not an integer or is below zero
     * gives not_valid. For example "-3" parses and fails the sign check, "abc" throws
     * NumberFormatException, and " 5" passes the emptiness check yet fails parsing because only
     * that check trims.
     */
    public void doValidation() {

        if (getQuestion() == null || EMPTY.equals(getQuestion().trim())) {
            addError("question", MessageTranslator.getString("required"));
        }

        if (getAnswer() == null || EMPTY.equals(getAnswer().trim())) {
            addError("answer", MessageTranslator.getString("required"));
        }

        if (getScores() != null && !EMPTY.equals(getScores().trim())) {
            try {
                Integer score = new Integer(getScores());
                if (score.intValue() < 0) {
                    addError("scores", MessageTranslator.getString("not_valid"));
                }
            } catch (NumberFormatException nfe) {
                addError("scores", MessageTranslator.getString("not_valid"));
            }
        } else {
            addError("scores", MessageTranslator.getString("required"));
        }
    }

    /**
     * Same checks as doValidation but without the answer field; answers to a multiple-choice
     * question are added separately through CreateAnswerAction.
     */
    public void doMultiValidation() {

        if (getQuestion() == null || EMPTY.equals(getQuestion().trim())) {
            addError("question", MessageTranslator.getString("required"));
        }

        if (getScores() != null && !EMPTY.equals(getScores().trim())) {
            try {
                Integer score = new Integer(getScores());
                if (score.intValue() < 0) {
                    addError("scores", MessageTranslator.getString("not_valid"));
                }
            } catch (NumberFormatException nfe) {
                addError("scores", MessageTranslator.getString("not_valid"));
            }
        } else {
            addError("scores", MessageTranslator.getString("required"));
        }
    }


    /**
     * Executes the Action.
     *
     * @throws Exception
     */
    public String doCreate() throws Exception {

        InfobitManager manager = getControlFactory().getInfobitManager();

        // Validation errors send the form back with INPUT before any fragment is created.
        doValidation();

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }

        try {
            Infobit controlIbit = manager.getInfobit(getControlEditorState().getControlName());

            Control control = getControlFactory().load(controlIbit);

            // The control's questions infobit names the sequence the fragment action inserts into
            // at the given position; getFragment then identifies the created fragment.
            getFragmentAction().setSequence(control.getQuestionsInfobit().getName());
            getFragmentAction().setPosition(getPosition());
            getFragmentAction().createQuestion();

            Infobit questionIbit = manager.getInfobit(getFragmentAction().getFragment());

            // Recorded in the state as the current question.
            getControlEditorState().setQuestionName(questionIbit.getName());

            // The empty bean is saved and reloaded before question, answer and scores are set, so
            // the final save writes the loaded bean with only these three values changed.
            Question question = new Question();
            getQuestionFactory().save(question, questionIbit);
            getQuestionFactory().load(question, questionIbit);

            question.setQuestion(getQuestion());
            question.setAnswer(getAnswer());
            question.setScores(getScores());

            getQuestionFactory().save(question, questionIbit);

            // Ends the current session and starts a fresh one once the writes are done.
            getProvider().stop();
            getProvider().start();


            return SUCCESS;

        } catch (InfobitSecurityException ex) {
            addErrorMessage("Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion ");
            log.error("infobit creation failed", ex);
            return ERROR;
        } catch (Exception ex) {
            addErrorMessage("question creation failed" + ex);
            return ERROR;
        }
    }

    public String doCreateMulti() throws Exception {

        InfobitManager manager = getControlFactory().getInfobitManager();

        // Uses the multi validation and returns the result name "multi" instead of INPUT on
        // errors, and "multisuccess" on success, so its outcomes map separately from doCreate's.
        doMultiValidation();

        if (getHasErrors() || getHasErrorMessages()) {
            return "multi";
        }

        try {

            Infobit controlIbit = manager.getInfobit(getControlEditorState().getControlName());
            Control control = getControlFactory().load(controlIbit);

            getFragmentAction().setSequence(control.getQuestionsInfobit().getName());
            getFragmentAction().setPosition(getPosition());
            getFragmentAction().createMultiQuestion();

            Infobit questionIbit = manager.getInfobit(getFragmentAction().getFragment());

            // The same infobit name becomes both the multi name, read by CreateAnswerAction and
            // EditAnswerAction, and the current question name.
            getControlEditorState().setMultiName(questionIbit.getName());
            getControlEditorState().setQuestionName(questionIbit.getName());

            // Saved empty, reloaded, then filled with single, question and scores and saved again,
            // as in doCreate.
            MultiQuestion q = new MultiQuestion();

            getMultiQuestionFactory().save(q, questionIbit);
            getMultiQuestionFactory().load(q, questionIbit);

            q.setSingle(getSingle());
            q.setQuestion(getQuestion());
            q.setScores(getScores());

            getMultiQuestionFactory().save(q, questionIbit);
            // Restarts the session lifecycle after the writes, as in doCreate.
            getProvider().stop();
            getProvider().start();

            return "multisuccess";

        } catch (InfobitSecurityException ex) {
            addErrorMessage("Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion ");
            log.error("infobit creation failed", ex);
            return ERROR;
        } catch (Exception ex) {
            addErrorMessage("question creation failed" + ex);
            return ERROR;
        }
    }
}
