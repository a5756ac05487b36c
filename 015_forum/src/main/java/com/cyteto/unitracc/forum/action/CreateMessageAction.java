/*
 * Creates a message inside the topic named by the request. After validation it makes a new
 * infobit, saves the message bean into it, restarts the session provider, stamps a creation time
 * and reloads the message. It then appends the message's infobit to the topic's message list,
 * writes that list as a new sequence, and gives the message's replies infobit a first version and
 * an empty sequence before a final restart. Validation problems return "input", failures in these
 * steps return "error", and a full run returns "success"; doInput only shows the form.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.forum.beans.Message;
import com.cyteto.unitracc.forum.beans.MessageFactory;
import com.cyteto.unitracc.forum.beans.Topic;
import com.cyteto.unitracc.forum.beans.TopicFactory;

import java.util.Collections;
import java.util.Date;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class CreateMessageAction extends MessageManipulationAction implements CommandDriven {
    /** sesssion provider */
    private SessionLifecycle _provider;

    /** default constructor  */
    public CreateMessageAction(TopicFactory topicFactory, MessageFactory messageFactory, SessionLifecycle provider){
        super(topicFactory, messageFactory);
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
     * Creates a new message within the topic.
     *
     * @return result
     *
     * @throws Exception creation error
     */

    public String doCreate() throws Exception {
        // Nothing is created when validation leaves field errors or error messages; the method
        // then returns "input".
        doValidation();

        if (!getHasErrors() && !getHasErrorMessages()) {
            try {
                InfobitManager manager = getMessageFactory().getInfobitManager();
                // The parent topic is looked up by getTopicName, a field separate from the message
                // name that is changed just below.
                Topic topic = getTopicFactory().load(getTopicName());
                Infobit ibit = getMessageFactory().createInfobit();
                // From here on the message name refers to the newly created infobit.
                setMessageName(ibit.getName());

                getMessageFactory().save(
                        getMessage(),
                        ibit);
                // Restarting the provider after the save means the later load(ibit) runs in a new
                // session lifecycle.
                getProvider().stop();
                getProvider().start();
                
                // The creation time is written as milliseconds in decimal text; a getTime() of
                // 1234567 becomes "1234567".
                manager.setAttribute(ibit, "date" , "" + new Date().getTime());
                
                Message message = getMessageFactory().load(ibit);
                
                // add message to the topic
                topic.getMessages().add(ibit);

                // update the topic's message sequence
                manager.setActualVersion(
                        topic.getMessagesInfobit(),
                        manager.createSequence(
                        topic.getMessagesInfobit().getActualVersion(),
                        topic.getMessages(),
                                Collections.EMPTY_SET,
                                Collections.EMPTY_MAP)
                                .getVersion());

                // create infobit hierarchy for the future use in the query
                Version version = manager.createVersion(message.getReplysInfobit(), "");
                // The empty version is made actual first because the sequence is built from the
                // replies infobit's actual version; the sequence's version then replaces it as
                // actual. CreateReplyAction later builds on this actual version when a reply is
                // attached.
                manager.setActualVersion(message.getReplysInfobit(), version);
                Sequence sequence = manager.createSequence(
                        message.getReplysInfobit().getActualVersion(),
                        message.getReplys(),
                        Collections.EMPTY_SET,
                        Collections.EMPTY_MAP);

                manager.setActualVersion(
                        message.getReplysInfobit(),
                        sequence.getVersion());

                // A final restart follows all sequence changes before the method returns
                // "success".
                getProvider().stop();
                getProvider().start();
                return "success";
            }catch (InfobitSecurityException ex) {
                // remove infobit here?
                addErrorMessage( "Sie haben keine Rechte zum Ausführen dieser Aktion ");
                // Security failures are handled ahead of the general handler and add a fixed
                // permission message without the exception text.
                log.error("infobit creation failed" , ex);
                return "error";
            } catch (Exception ex) {
                // remove infobit here?
                addErrorMessage( "message creation failed" + ex );
                // Other exceptions add a message with the exception's text appended.
                log.error("message creation failed" , ex);
                return "error";
            }
        }
        return "input";
    }
    /**
     * Displays the infobit creation form.
     *
     * @return result
     */
    public String doInput()
            throws Exception {

        // Returns "input" so the creation form is shown; no state is read or changed.
        return "input";
    }


}
