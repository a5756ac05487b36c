/*
 * Creates a new forum. After validation it makes a new infobit, saves the forum bean into it and
 * reads the forum back. It then gives the forum's topics infobit a first version and an empty
 * topic sequence, and stamps a creation time. The session provider is stopped and restarted after
 * the save and again at the end. Validation problems return "input", failures inside the steps
 * return "error" with a message added, and a full run returns "success".
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Sequence;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.forum.beans.Forum;
import com.cyteto.unitracc.forum.beans.ForumFactory;

import java.util.Collections;
import java.util.Date;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/** CreateForumAction */
public class CreateForumAction extends ForumManipulationAction implements CommandDriven {
    /** constructor */
    public CreateForumAction(InfobitManager infobitManager, SessionLifecycle provider, ForumFactory forumFactory) {
        super(infobitManager, provider, forumFactory);
    }


    /** called by webwork to create the instance */
    public String doCreate() throws Exception {
        // Validation runs before any infobit is touched; any field error or error message it
        // records skips creation and leads to "input".
        doValidation();

        if (log.isDebugEnabled()) {
            log.debug("create infobit for forum");
        }
        if (!getHasErrors() && !getHasErrorMessages()) {
            try {
                InfobitManager manager = getInfobitManager();
                Infobit ibit = getForumFactory().createInfobit();
                // From here on the forum name holds the generated infobit's name, so the action
                // refers to the new forum.
                setForumName(ibit.getName());
                if (log.isDebugEnabled()) {
                    log.debug("create forum with infobit : " + ibit);
                }
                getForumFactory().save(getForum(), ibit);
                // The restart sits between the save and load(ibit), so the forum is read back in a
                // new session lifecycle.
                getProvider().stop();
                getProvider().start();
                
                Forum forum = getForumFactory().load(ibit);
                if (log.isDebugEnabled()) {
                    log.debug("the topic infobit: " + forum.getTopicsInfobit());
                }
                
                // The new version is made actual first because the sequence below is built from
                // the topics infobit's actual version; the sequence's own version then becomes
                // actual in its place.
                Version version = manager.createVersion(forum.getTopicsInfobit(), "");
                manager.setActualVersion(forum.getTopicsInfobit(), version);
                Sequence sequence = manager.createSequence(
                        forum.getTopicsInfobit().getActualVersion(),
                        forum.getTopics(),
                        Collections.EMPTY_SET,
                        Collections.EMPTY_MAP);
                manager.setActualVersion(
                        forum.getTopicsInfobit(),
                        sequence.getVersion());                
                
                // The time is stored as milliseconds in decimal text; a getTime() of 1234567 is
                // stored as "1234567".
                manager.setAttribute(ibit, "date" , "" + new Date().getTime());
                
                getProvider().stop();
                getProvider().start();
                
                return "success";
            }catch (InfobitSecurityException ex) {
                // remove infobit here?
                addErrorMessage( "Sie haben keine Rechte zum Ausführen dieser Aktion ");
                // Permission failures are handled ahead of the general handler and add a fixed
                // message without the exception text.
                log.error("infobit creation failed" , ex);                
                return "error";
            } catch (Exception ex) {
                // remove infobit here?
                addErrorMessage( "infobit creation failed" + ex );
                // Any other exception adds a message with the exception's text appended.
                log.error("infobit creation failed" , ex);
                return "error";
            }
        }
        return "input";
    }

}
