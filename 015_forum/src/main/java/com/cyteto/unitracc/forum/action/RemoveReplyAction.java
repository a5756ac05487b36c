/*
 * Deletes one reply from a message, following the same steps as message removal one level down.
 * The message is loaded by name, and the reply infobit is taken out of the message's reply
 * sequence. A new sequence version is made actual, the reply infobit is removed, the message is
 * saved, and the session lifecycle is stopped and restarted.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.forum.beans.Message;
import com.cyteto.unitracc.forum.beans.MessageFactory;
import com.cyteto.unitracc.forum.beans.ReplyFactory;

import java.util.Collections;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class RemoveReplyAction extends ReplyManipulationAction implements CommandDriven {

    private SessionLifecycle _provider;

    public RemoveReplyAction( MessageFactory messageFactory,
                              ReplyFactory replyFactory,
                              SessionLifecycle provider ) {

        super( messageFactory, replyFactory );
        setProvider( provider );
    }

    public SessionLifecycle getProvider() {
        return _provider;
    }

    public void setProvider( SessionLifecycle provider ) {
        this._provider = provider;
    }

    /**
     * Remove a reply
     *
     * @throws java.lang.Exception
     */
    public String doRemove() throws Exception {
        log.debug( "remove reply" );

        try {
            Message message = getMessageFactory().load( getMessageName() );
            InfobitManager ibManager = getMessageFactory().getInfobitManager();

            Infobit reply = ibManager.getInfobit( getReplyName() );
            message.getReplys().remove( reply );
            ibManager.setActualVersion( message.getReplysInfobit(), ibManager.createSequence(
                message.getReplysInfobit().getActualVersion(), message.getReplys(), Collections.EMPTY_SET, Collections.EMPTY_MAP ).getVersion() );

            ibManager.removeInfobit( getReplyName() );
            getMessageFactory().save( message, ibManager.getInfobit( getMessageName() ) );
            // Reached only when every earlier step succeeded. A failure returns "error" before the
            // lifecycle restart.
            getProvider().stop();
            getProvider().start();
        } catch( InfobitSecurityException e ) {
            addErrorMessage( "Sie haben keine Rechte zum Ausf\u00fchren dieser Aktion " );
            log.error( "infobit creation failed", e );
            return "error";
        } catch( Exception e ) {
            // Unlike the permission case, the user message here includes the exception's own
            // message text.
            addErrorMessage( "infobit removal failed " + e.getMessage() );
            log.error( "infobit creation failed: ", e );
            return "error";
        }
        return "success";
    }

}
