/*
 * Creates a topic inside the forum named by the request. After validation it makes a new infobit,
 * saves the topic bean into it, restarts the session provider, stamps a creation time and reloads
 * the topic. It then appends the topic's infobit to the forum's topic list and writes that list as
 * a new sequence. The topic's messages infobit gets a first version and an empty sequence, which
 * CreateMessageAction extends when a message is posted. A final restart follows. Validation
 * problems return "input", failures return "error", and success returns "success".
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.forum.beans.Forum;
import com.cyteto.unitracc.forum.beans.ForumFactory;
import com.cyteto.unitracc.forum.beans.Topic;
import com.cyteto.unitracc.forum.beans.TopicFactory;

import java.util.Collections;
import java.util.Date;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class CreateTopicAction extends TopicManipulationAction implements CommandDriven {
    /** sesssion provider */
    private SessionLifecycle _provider;

    /** default constructor  */
    public CreateTopicAction(ForumFactory forumFactory, TopicFactory topicfactory, SessionLifecycle provider) {
        super(forumFactory, topicfactory);
        setProvider(provider);
    }

    /** returns the session provider */
    public SessionLifecycle getProvider() {
        return _provider;
    }

    /** sets the session provider */
    public void setProvider(SessionLifecycle provider) {
        this._provider = provider;
    }

    /**
     * Creates a new topic within the forum.
     *
     * @return result
     *
     * @throws Exception creation error
     */

    public String doCreate() throws Exception {
        // Creation only happens when validation leaves no field errors and no error messages;
        // otherwise "input" is returned.
        doValidation();

        if (!getHasErrors() && !getHasErrorMessages()) {
            try {
                InfobitManager manager = getTopicFactory().getInfobitManager();
                // The parent forum is looked up by getForumName; setTopicName below changes only
                // the topic name.
                Forum forum = getForumFactory().load(getForumName());
                Infobit ibit = getTopicFactory().createInfobit();
                // From here on the topic name holds the new infobit's name.
                setTopicName(ibit.getName());

                getTopicFactory().save(
                        getTopic(),
                        ibit);
                // Restarting after the save means the later load(ibit) runs in a new session
                // lifecycle.
                getProvider().stop();
                getProvider().start();
                
                // The creation time is stored as milliseconds in decimal text; a getTime() of
                // 1234567 is stored as "1234567".
                manager.setAttribute(ibit, "date" , "" + new Date().getTime());
                
                Topic topic = getTopicFactory().load(ibit);
                
                // add topic to the forum
                forum.getTopics().add(ibit);

                // update the forum's topic sequence
                manager.setActualVersion(
                        forum.getTopicsInfobit(),
                        manager.createSequence(
                        forum.getTopicsInfobit().getActualVersion(),
                        forum.getTopics(),
                                Collections.EMPTY_SET,
                                Collections.EMPTY_MAP)
                                .getVersion());

                // create infobit hierarchy for the future use in the query
                Version version = manager.createVersion(topic.getMessagesInfobit(), "");
                // The version becomes actual before the sequence is built, because createSequence
                // starts from the messages infobit's actual version; the sequence's version then
                // becomes actual instead.
                manager.setActualVersion(topic.getMessagesInfobit(), version);
                Sequence sequence = manager.createSequence(
                        topic.getMessagesInfobit().getActualVersion(),
                        topic.getMessages(),
                        Collections.EMPTY_SET,
                        Collections.EMPTY_MAP);
                manager.setActualVersion(
                        topic.getMessagesInfobit(),
                        sequence.getVersion());
                
                getProvider().stop();
                getProvider().start();
                
                return "success";
            }catch (InfobitSecurityException ex) {
                // remove infobit here?
                addErrorMessage( "Sie haben keine Rechte zum Ausführen dieser Aktion ");
                // Permission failures add a fixed message without the exception text.
                log.error("infobit creation failed" , ex);
                return "error";
            } catch (Exception ex) {
                // remove infobit here?
                addErrorMessage( "unit creation failed" + ex );
                // Any other exception adds a message with its text appended and returns "error".
                log.error("unit creation failed" , ex);
                return "error";
            }
        }
        return "input";
    }
}
