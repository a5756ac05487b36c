/*
 * Adds a new answer to the multiple-choice question whose name the shared editor state holds as
 * the multi name. doCreate validates the submitted text and loads that question. It then has the
 * fragment action insert an answer fragment into the question's answer sequence at the requested
 * position, and records the new infobit's name in the state. Finally it fills and saves the answer
 * bean through the answer factory and restarts the session lifecycle. The state's multi name must
 * already be set, as CreateQuestionAction.doCreateMulti does.
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.controleditor.beans.Answer;
import com.cyteto.unitracc.controleditor.beans.AnswerFactory;
import com.cyteto.unitracc.controleditor.beans.ControlEditorState;
import com.cyteto.unitracc.controleditor.beans.MultiQuestion;
import com.cyteto.unitracc.controleditor.beans.MultiQuestionFactory;
import com.cyteto.unitracc.controleditor.util.MessageTranslator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class CreateAnswerAction extends ControlEditorAction implements CommandDriven {

    public final static String EMPTY = "";
    private int _position;
    private FragmentAction _fragmentAction;
    private String _answer;
    private MultiQuestionFactory _multiQuestionFactory;
    private AnswerFactory _answerFactory;
    /**
     * Held as a string; the answer is stored as not correct unless the request sets this to
     * another value such as "true".
     */
    private String _correct = "false";
    private SessionLifecycle _provider;

    public CreateAnswerAction(ControlEditorState controlEditorState,
                              FragmentAction fragmentAction,
                              MultiQuestionFactory multiQuestionFactory, AnswerFactory answerFactory, SessionLifecycle provider) {
        super(controlEditorState);
        setFragmentAction(fragmentAction);
        setMultiQuestionFactory(multiQuestionFactory);
        setAnswerFactory(answerFactory);
        setProvider(provider);
    }


    public SessionLifecycle getProvider() {
        return _provider;
    }

    public AnswerFactory getAnswerFactory() {
        return _answerFactory;
    }

    public MultiQuestionFactory getMultiQuestionFactory() {
        return _multiQuestionFactory;
    }

    public String getAnswer() {
        return _answer;
    }

    public int getPosition() {
        return _position;
    }

    public FragmentAction getFragmentAction() {
        return _fragmentAction;
    }

    public String getCorrect() {
        return _correct;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    public void setCorrect(String correct) {
        _correct = correct;
    }

    public void setAnswerFactory(AnswerFactory answerFactory) {
        _answerFactory = answerFactory;
    }

    public void setMultiQuestionFactory(MultiQuestionFactory multiQuestionFactory) {
        _multiQuestionFactory = multiQuestionFactory;
    }

    public void setAnswer(String answer) {
        _answer = answer;
    }

    public void setPosition(int position) {
        _position = position;
    }

    public void setFragmentAction(FragmentAction fragmentAction) {
        _fragmentAction = fragmentAction;
    }

    /**
     * Adds a field error when the answer is null or only whitespace. For example "   " trims to
     * empty and fails, and doCreate then sees it through getHasErrors.
     */
    public void doValidation() {

        if (getAnswer() == null || EMPTY.equals(getAnswer().trim())) {
            addError("answer", MessageTranslator.getString("required"));
        }
    }

    /**
     * Executes the Action.
     *
     * @throws Exception
     */
    public String doCreate() throws Exception {

        InfobitManager manager = getMultiQuestionFactory().getInfobitManager();

        // Validation runs before any infobit is touched, so an empty answer returns INPUT without
        // creating a fragment.
        doValidation();

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }

        try {
            Infobit multiIbit = manager.getInfobit(getControlEditorState().getMultiName());

            MultiQuestion multi = getMultiQuestionFactory().load(multiIbit);

            // The fragment action gets the answers infobit's name as the sequence and the
            // requested position, then createAnswer inserts the new fragment; getFragment
            // afterwards identifies it for the manager lookup.
            getFragmentAction().setSequence(multi.getAnswersInfobit().getName());
            getFragmentAction().setPosition(getPosition());
            getFragmentAction().createAnswer();

            Infobit answerIbit = manager.getInfobit(getFragmentAction().getFragment());

            // Stored so EditAnswerAction can later find this answer through the state.
            getControlEditorState().setAnswerName(answerIbit.getName());

            // An empty bean is saved and read back before the form values are set, so the final
            // save writes the loaded bean with only the answer text and correctness changed.
            Answer answer = new Answer();
            getAnswerFactory().save(answer, answerIbit);
            getAnswerFactory().load(answer, answerIbit);

            answer.setAnswer(getAnswer());
            answer.setCorrect(getCorrect());

            getAnswerFactory().save(answer, answerIbit);

            // Ends the current session and starts a fresh one after the writes, before SUCCESS is
            // returned.
            getProvider().stop();
            getProvider().start();


            return SUCCESS;

        } catch (InfobitSecurityException ex) {
            addErrorMessage("Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion ");
            log.error("infobit creation failed", ex);
            return ERROR;
        } catch (Exception ex) {
            addErrorMessage("answer creation failed" + ex);
            return ERROR;
        }
    }
}
