/*
 * Deletes one message from a topic. The topic and message are found by the names set on the base
 * class. The message is dropped from the topic's message sequence and its infobit is removed. The
 * topic is then saved and the session lifecycle is restarted.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.forum.beans.MessageFactory;
import com.cyteto.unitracc.forum.beans.Topic;
import com.cyteto.unitracc.forum.beans.TopicFactory;

import java.util.Collections;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class RemoveMessageAction extends MessageManipulationAction implements CommandDriven {

    private SessionLifecycle _provider;

    public RemoveMessageAction( TopicFactory topicFactory,
                                MessageFactory messageFactory,
                                SessionLifecycle provider ) {

        super( topicFactory, messageFactory );
        setProvider( provider );
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public void setProvider( SessionLifecycle provider ) {
        this._provider = provider;
    }

    /**
     * Remove a message
     *
     * @throws java.lang.Exception
     */
    public String doRemove() throws Exception {

        try {
            Topic topic = getTopicFactory().load( getTopicName() );
            InfobitManager ibManager = getTopicFactory().getInfobitManager();

            Infobit message = ibManager.getInfobit( getMessageName() );
            topic.getMessages().remove( message );
            // A new sequence version is built from the current one, using the shortened message
            // list with an empty set and an empty map. It is then made the actual version, so the
            // topic's list no longer holds the message by the time its infobit is deleted.
            ibManager.setActualVersion( topic.getMessagesInfobit(), ibManager.createSequence(
                topic.getMessagesInfobit().getActualVersion(), topic.getMessages(), Collections.EMPTY_SET, Collections.EMPTY_MAP ).getVersion() );

            ibManager.removeInfobit( getMessageName() );
            getTopicFactory().save( topic, ibManager.getInfobit( getTopicName() ) );
            // Reached only when every earlier step succeeded. Any exception returns "error" before
            // the lifecycle is stopped and restarted.
            getProvider().stop();
            getProvider().start();
        } catch( InfobitSecurityException e ) {
            addErrorMessage( "Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion " );
            log.error( "infobit creation failed", e );
            return "error";
        } catch( Exception e ) {
            addErrorMessage( "message removal failed" + e );
            log.error( "message removal failed", e );
            return "error";
        }

        return "success";
    }
}
