/*
 * Creates a reply to an existing reply, which the request identifies by the reply name. After
 * validation it loads that parent reply, creates a new infobit and saves the request's reply bean
 * into it, appends the infobit to the parent's reply list and writes the list as a new sequence.
 * It then stamps a creation time and restarts the session provider. The new reply is reloaded and
 * its own replies infobit gets a first version and an empty sequence, so it can be answered in
 * turn. A final restart follows.
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.forum.beans.MessageFactory;
import com.cyteto.unitracc.forum.beans.Reply;
import com.cyteto.unitracc.forum.beans.ReplyFactory;

import java.util.Collections;
import java.util.Date;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class CreateReplyReplysAction extends ReplyManipulationAction implements CommandDriven {
    /** sesssion provider */
    private SessionLifecycle _provider;

    /** default constructor  */
    public CreateReplyReplysAction(MessageFactory messageFactory, ReplyFactory replyFactory, SessionLifecycle provider) {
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
        // When validation leaves field errors or error messages, nothing is created and "input" is
        // returned.
        doValidation();

        if (!getHasErrors() && !getHasErrorMessages()) {
            try {
                InfobitManager manager = getReplyFactory().getInfobitManager();
                // The parent must be loaded here, before setReplyName below overwrites the same
                // name field with the new infobit's name; after that getReplyName no longer names
                // the parent.
                Reply reply = getReplyFactory().load(getReplyName());
                Infobit ibit = getReplyFactory().createInfobit();
                setReplyName(ibit.getName());

                // The request's reply bean is written into the new infobit, while reply still
                // refers to the parent loaded above.
                getReplyFactory().save(
                        getReply(),
                        ibit);

                // add reply to the reply
                reply.getReplys().add(ibit);

                // update the parent reply's reply sequence
                manager.setActualVersion(
                        reply.getReplysInfobit(),
                        manager.createSequence(
                                reply.getReplysInfobit().getActualVersion(),
                                reply.getReplys(),
                                Collections.EMPTY_SET,
                                Collections.EMPTY_MAP).getVersion());

                // The creation time is written as milliseconds in decimal text before the restart;
                // a getTime() of 1234567 becomes "1234567".
                manager.setAttribute(ibit, "date" , "" + new Date().getTime());
                
                getProvider().stop();
                getProvider().start();

                // The new child is read from its infobit after the restart; replys is the child
                // and reply is the parent.
                Reply replys = getReplyFactory().load(ibit); 
                // create infobit hierarchy for the future use in the query
                Version version = manager.createVersion(replys.getReplysInfobit(), "");
                // The new version must be actual before createSequence, which is built from the
                // actual version; the sequence's version then becomes actual.
                manager.setActualVersion(replys.getReplysInfobit(), version);
                Sequence sequence = manager.createSequence(
                        replys.getReplysInfobit().getActualVersion(),
                        replys.getReplys(),
                        Collections.EMPTY_SET,
                        Collections.EMPTY_MAP);
                manager.setActualVersion(
                        replys.getReplysInfobit(),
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
                addErrorMessage( "reply creation failed" + ex );
                // Any other exception adds a message with its text appended and returns "error".
                log.error("reply creation failed" , ex);
                return "error";
            }
        }
        return "input";
    }
}
