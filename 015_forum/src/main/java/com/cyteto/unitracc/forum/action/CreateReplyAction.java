/*
 * Creates a reply to the message named by the request. After validation it loads the message,
 * creates a new infobit and saves the reply bean into it, appends that infobit to the message's
 * reply list and writes the list as a new sequence. It then stamps a creation time and restarts
 * the session provider. Next, the reply is reloaded from its infobit and its own replies infobit
 * gets a first version and an empty sequence, which CreateReplyReplysAction extends when this
 * reply is answered. A second restart follows.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.forum.beans.Message;
import com.cyteto.unitracc.forum.beans.MessageFactory;
import com.cyteto.unitracc.forum.beans.Reply;
import com.cyteto.unitracc.forum.beans.ReplyFactory;

import java.util.Collections;
import java.util.Date;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class CreateReplyAction extends ReplyManipulationAction implements CommandDriven {
    /** sesssion provider */
    private SessionLifecycle _provider;

    /** default constructor  */
    public CreateReplyAction(MessageFactory messageFactory, ReplyFactory replyFactory, SessionLifecycle provider) {
        super(messageFactory, replyFactory);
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

    /** called by webwork to create the instance */
    public String doCreate() throws Exception {
        // Creation is skipped when validation leaves field errors or error messages, and "input"
        // is returned.
        doValidation();

        if (!getHasErrors() && !getHasErrorMessages()) {
            try {
                InfobitManager manager = getReplyFactory().getInfobitManager();
                // The parent message is looked up by getMessageName; setReplyName below changes
                // only the reply name.
                Message message = getMessageFactory().load(getMessageName());
                Infobit ibit = getReplyFactory().createInfobit();
                // From here on the reply name holds the new infobit's name.
                setReplyName(ibit.getName());

                getReplyFactory().save(
                        getReply(),
                        ibit);

                // add reply to the message
                message.getReplys().add(ibit);

                // update the message's reply sequence
                manager.setActualVersion(
                        message.getReplysInfobit(),
                        manager.createSequence(
                                message.getReplysInfobit().getActualVersion(),
                                message.getReplys(),
                                Collections.EMPTY_SET,
                                Collections.EMPTY_MAP).getVersion());

                // Here the timestamp is written before the first restart, in milliseconds as
                // decimal text, for example "1234567".
                manager.setAttribute(ibit, "date" , "" + new Date().getTime());
                
                getProvider().stop();
                getProvider().start();

                // The reply is reloaded after the restart, so the bean is read from the saved
                // infobit in a new session lifecycle.
                Reply reply = getReplyFactory().load(ibit);
                
                // create infobit hierarchy for the future use in the query
                Version version = manager.createVersion(reply.getReplysInfobit(), "");
                // The order is: a version, then a sequence over it, then the sequence's version
                // becomes actual; a later createSequence on this infobit starts from the actual
                // version set here.
                manager.setActualVersion(reply.getReplysInfobit(), version);
                Sequence sequence = manager.createSequence(
                        reply.getReplysInfobit().getActualVersion(),
                        reply.getReplys(),
                        Collections.EMPTY_SET,
                        Collections.EMPTY_MAP);
                manager.setActualVersion(
                        reply.getReplysInfobit(),
                        sequence.getVersion());

                getProvider().stop();
                getProvider().start();
                return "success";
            }catch (InfobitSecurityException ex) {
                // remove infobit here?
                addErrorMessage( "Sie haben keine Rechte zum Ausführen dieser Aktion ");
                // Permission failures get a fixed message without the exception text.
                log.error("infobit creation failed" , ex);
                return "error";
            } catch (Exception ex) {
                // remove infobit here?
                addErrorMessage( "reply creation failed" + ex );
                // Any other exception adds a message with its text appended and returns "error".
                log.error("reply creation failed" , ex);
                return "error";
            }
        }
        return "input";
    }
}
