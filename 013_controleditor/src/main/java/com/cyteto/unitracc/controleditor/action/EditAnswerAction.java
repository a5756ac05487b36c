/*
 * Edits the text and correctness of the answer whose name the shared editor state holds. doLoad
 * reads that answer into the action for the form and returns INPUT. doSave validates the new text
 * and rejects marking this answer correct when another answer of a single-choice question already
 * is; it then writes the answer and restarts the session lifecycle. Both the answer name and the
 * multi name must be set in the state beforehand, as CreateAnswerAction and CreateQuestionAction
 * do.
 */
package com.cyteto.unitracc.controleditor.action;

import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.controleditor.beans.Answer;
import com.cyteto.unitracc.controleditor.beans.AnswerFactory;
import com.cyteto.unitracc.controleditor.beans.ControlEditorState;
import com.cyteto.unitracc.controleditor.beans.MultiQuestion;
import com.cyteto.unitracc.controleditor.beans.MultiQuestionFactory;
import com.cyteto.unitracc.controleditor.util.MessageTranslator;

import java.util.Iterator;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class EditAnswerAction extends ControlEditorAction implements CommandDriven {

    public final static String EMPTY = "";
    /**
     * Compared as a string; only the exact value "true" counts as correct in the single-choice
     * check.
     */
    private String _correct;
    private String _answerString;
    private Answer _answer;
    private AnswerFactory _answerFactory;
    private SessionLifecycle _provider;
    private MultiQuestionFactory _multiQuestionFactory;

    public EditAnswerAction(ControlEditorState controlEditorState, AnswerFactory answerFactory, SessionLifecycle provider, MultiQuestionFactory multiQuestionFactory) {
        super(controlEditorState);
        setAnswerFactory(answerFactory);
        setProvider(provider);
        setMultiQuestionFactory(multiQuestionFactory);
    }

    public MultiQuestionFactory getMultiQuestionFactory() {
        return _multiQuestionFactory;
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public String getCorrect() {
        return _correct;
    }

    public String getAnswerString() {
        return _answerString;
    }

    public Answer getAnswer() {
        return _answer;
    }

    public AnswerFactory getAnswerFactory() {
        return _answerFactory;
    }

    public void setMultiQuestionFactory(MultiQuestionFactory multiQuestionFactory) {
        _multiQuestionFactory = multiQuestionFactory;
    }

    public void setProvider(SessionLifecycle provider) {
        _provider = provider;
    }

    public void setCorrect(String correct) {
        _correct = correct;
    }

    public void setAnswerString(String answerString) {
        _answerString = answerString;
    }

    public void setAnswer(Answer answer) {
        _answer = answer;
    }

    public void setAnswerFactory(AnswerFactory answerFactory) {
        _answerFactory = answerFactory;
    }


    public void doValidation() {

        if (getAnswerString() == null || EMPTY.equals(getAnswerString().trim())) {
            addError("answer", MessageTranslator.getString("required"));
        }
    }


    /**
     * Returns INPUT on success so the form is shown with the loaded answer. Any failure adds a
     * message, prints the stack trace to standard error and returns ERROR.
     */
    public String doLoad() throws Exception {

        try {
            Infobit ibit = getAnswerFactory().getInfobitManager().getInfobit(getControlEditorState().getAnswerName());
            setAnswer(getAnswerFactory().load(ibit));

            return INPUT;
        } catch (Exception ex) {

            addErrorMessage("infobit loading failed: " + ex.getMessage());
            ex.printStackTrace(System.err);
            return ERROR;
        }
    }

    /**
     * Executes the Action.
     *
     * @throws Exception
     */
    public String doSave() throws Exception {

        getAnswerFactory().getInfobitManager();

        doValidation();

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }

        // These lookups sit outside the try block, so their exceptions propagate out of doSave
        // instead of becoming an ERROR result.
        Infobit answerIbit = getAnswerFactory().getInfobitManager().getInfobit(getControlEditorState().getAnswerName());
        Answer answer = getAnswerFactory().load(answerIbit);

        Infobit multiIbit = getAnswerFactory().getInfobitManager().getInfobit(getControlEditorState().getMultiName());
        MultiQuestion multi = getMultiQuestionFactory().load(multiIbit);

        // a single-choice question allows only one correct answer
        if (multi.getSingle() != null && multi.getSingle().equals("true")) {

            // Each answer infobit of the question is loaded. The check fails only when both the
            // stored and the submitted value are "true" and the infobit is not the one being
            // edited. With answers A (correct) and B, saving B as correct is refused, while saving
            // A as correct again passes because A's own name is skipped.
            Iterator iter = multi.getAnswers().iterator();
            while (iter.hasNext()) {
                Infobit ansi = (Infobit) iter.next();
                Answer answ = getAnswerFactory().load(ansi);
                if (answ.getCorrect() != null && getCorrect() != null && answ.getCorrect().equals("true") && getCorrect().equals("true") && !getControlEditorState().getAnswerName().equals(ansi.getName())) {
                    addError("correct", MessageTranslator.getString("is_used"));
                    // Reloads the answer so the form can be shown again with the field error;
                    // doLoad returns INPUT, or ERROR if the reload fails.
                    return doLoad();
                }
            }
        }

        try {

            answer.setAnswer(getAnswerString());
            answer.setCorrect(getCorrect());

            getAnswerFactory().save(answer, answerIbit);

            // Ends the current session and starts a new one after the save.
            getProvider().stop();
            getProvider().start();


            return SUCCESS;

        } catch (Exception ex) {

            addErrorMessage("infobit change failed" + ex);
            log.error("infobit change failed", ex);
            return ERROR;
        }
    }
}
