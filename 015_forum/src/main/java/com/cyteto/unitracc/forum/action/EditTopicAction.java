/*
 * Loads, saves and removes a topic. doLoad fills the topic bean from the topic name and then
 * validates. doSave validates and writes the bean back into the infobit named by the topic name.
 * doRemove detaches the topic from the forum named by the forum name, rewrites the forum's topic
 * sequence, deletes the topic infobit, saves the forum and restarts the session provider, then
 * returns "remove".
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.forum.beans.Forum;
import com.cyteto.unitracc.forum.beans.ForumFactory;
import com.cyteto.unitracc.forum.beans.TopicFactory;

import java.util.Collections;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

public class EditTopicAction extends TopicManipulationAction implements CommandDriven {
    /** sesssion provider */
    private SessionLifecycle _provider;

    /** constructor */
    public EditTopicAction(ForumFactory forumFactory, TopicFactory topicfactory, SessionLifecycle provider) {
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

    /** called by webwork to load the instance */
    public String doLoad() throws Exception {
        try {
            // Any exception from the load adds a message with its text and returns "error" before
            // validation runs.
            setTopic(getTopicFactory().load(getTopicName()));
        }catch (Exception ex) {
            addErrorMessage( "infobit loading failed: " + ex.getMessage() );
            log.error("infobit loading failed" , ex);
            return "error";
        }

        // Validation only records errors for the form; "input" is returned either way.
        doValidation();

        return "input";
    }

    /** called by webwork to save the instance */
    public String doSave() throws Exception {
        doValidation();

        InfobitManager manager = getTopicFactory().getInfobitManager();

        if (!getHasErrors() && !getHasErrorMessages()) {
            try {
                // The target infobit is resolved by the topic name at save time, and the bean is
                // written into it.
                getTopicFactory().save(
                        getTopic(),
                        manager.getInfobit(getTopicName()));

                return "success";
            }catch (InfobitSecurityException ex) {
                // remove infobit here?
                addErrorMessage( "Sie haben keine Rechte zum Ausführen dieser Aktion ");
                log.error("infobit creation failed" , ex);
                return "error";
            } catch (Exception ex) {
                addErrorMessage( "infobit change failed" + ex );
                log.error("infobit change failed" , ex);
                return "error";
            }
        }
        return "input";
    }
    
    /** called by webwork to remove the topic from the forum */
    public String doRemove() throws Exception {
        try {
            // The forum is loaded by its name and the topic infobit is resolved by the topic name
            // before anything changes.
            Forum forum = getForumFactory().load(getForumName());
            InfobitManager manager = getTopicFactory().getInfobitManager();
            Infobit topicIbit = manager.getInfobit(getTopicName()); 
            // The topic is detached from the forum, and the forum's topic sequence is written
            // without it, before its infobit is removed.
            forum.getTopics().remove(topicIbit);
            // A new sequence is built from the topics infobit's current actual version and the
            // list without the topic, and that sequence's version becomes actual.
            manager.setActualVersion(forum.getTopicsInfobit(), manager.createSequence(
                    forum.getTopicsInfobit().getActualVersion(), forum.getTopics(), Collections.EMPTY_SET, Collections.EMPTY_MAP).getVersion());
            // removeInfobit takes the topic's name, not the infobit object resolved above.
            manager.removeInfobit(getTopicName());
            // The forum infobit is resolved again by name, and the forum bean with its shortened
            // topic list is written into it.
            getForumFactory().save(
                    forum, 
                    manager.getInfobit(getForumName()));
            getProvider().stop();
            getProvider().start();
            // A successful removal returns "remove", a result distinct from the "success" of the
            // other commands.
            return "remove";
        } catch (Exception ex) {
            // There is no separate permission handler here; exceptions reach this single handler,
            // which appends the exception text.
            addErrorMessage( "topic removal failed" + ex );
            log.error("topic removal failed" , ex);
            return "error";
        } 
    }
}
