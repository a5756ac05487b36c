/*
 * Creates a new topic or learning unit infobit through its factory and adds the new infobit's name
 * as a fragment to a sequence, using the add method inherited from SequenceAction. The commands
 * are called by name through the CommandDriven interface. The inherited sequence handling works
 * with the topic factory's infobit manager, so learning units are also added through that manager.
 * Each command catches any exception and turns it into an error message.
 */
package com.cyteto.unitracc.courseeditor.action;

import com.cyteto.infobit.action.SequenceAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.courseeditor.beans.LearningUnitFactory;
import com.cyteto.unitracc.courseeditor.beans.TopicFactory;

import webwork.action.CommandDriven;

/**
 * Adds new topic or learning unit infobits to a sequence of the course structure. Failures are
 * recorded as error messages and never thrown.
 */
public class FragmentAction extends SequenceAction implements CommandDriven {

    private TopicFactory _topicFactory;

    private LearningUnitFactory _learningUnitFactory;

    public FragmentAction(
        TopicFactory topicFactory,
        LearningUnitFactory learningUnitFactory) {
        // The sequence is handled through the topic factory's manager only. The learning unit
        // factory's manager is never handed to the superclass.
        super(topicFactory.getInfobitManager());

        setTopicFactory(topicFactory);
        setLearningUnitFactory(learningUnitFactory);
    }

    public TopicFactory getTopicFactory() {
        return _topicFactory;
    }

    public LearningUnitFactory getLearningUnitFactory() {
        return _learningUnitFactory;
    }

    public void setTopicFactory(TopicFactory topicFactory) {
        _topicFactory = topicFactory;
    }

    public void setLearningUnitFactory(
        LearningUnitFactory learningUnitFactory) {
        _learningUnitFactory = learningUnitFactory;
    }

    public void createTopic() throws Exception {
        try {
            Infobit ibit = getTopicFactory().createInfobit();
            // The name is set before add runs. If creating the infobit throws, add is never
            // reached and only the error message is recorded.
            setFragment(ibit.getName());
            add();
        } catch (Exception ex) {
            // The exception's toString is appended straight after the text, with no separator.
            addErrorMessage("topic creation failed" + ex);
        }
    }

    public void createLearningUnit() throws Exception {
        try {
            Infobit ibit = getLearningUnitFactory().createInfobit();
            setFragment(ibit.getName());
            add();
        } catch (Exception ex) {
            addErrorMessage("learning unit creation failed" + ex);
        }
    }
}
