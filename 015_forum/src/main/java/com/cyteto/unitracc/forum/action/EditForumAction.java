/*
 * Loads an existing forum for editing and saves the edited forum back. doLoad resolves the infobit
 * by the forum name, fills the forum bean from it and validates it, so the form shows current
 * problems, then returns "input". An unknown name or a failing load adds an error message and
 * returns "error". doSave validates, writes the bean into the named infobit, refreshes its date
 * attribute and restarts the session provider before returning "success".
 */
package com.cyteto.unitracc.forum.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.forum.Message;
import com.cyteto.unitracc.forum.MessageTranslator;
import com.cyteto.unitracc.forum.beans.ForumFactory;

import java.util.Date;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.CommandDriven;

/** EditForumAction */
public class EditForumAction extends ForumManipulationAction implements CommandDriven {
    /** constructor */
    public EditForumAction(InfobitManager infobitManager, SessionLifecycle provider, ForumFactory forumFactory) {
        super(infobitManager, provider, forumFactory);
    }

    /** called by webwork to load the instance */
    public String doLoad() throws Exception {
        try {
        	
        	if (log.isDebugEnabled()) {
        		log.debug("loading infobit:");
        	}
        	
            InfobitManager manager = getForumFactory().getInfobitManager();
            Infobit ibit = manager.getInfobit(getForumName());
            // A null infobit means the name did not resolve; MessageTranslator returns the key
            // itself when the bundle has no entry for it.
            if ( ibit!= null ) {
                setForum( getForumFactory().load(ibit) );
            } else {
            	addErrorMessage( MessageTranslator.getString(Message.INVALID_PARAMETER) );
            	log.error("infobit loading failed - not found:");
            	return "error";
            }
        }catch (Exception ex) {
            // Exceptions during loading add a message with the exception's message text and skip
            // validation.
            addErrorMessage( "infobit loading failed: " + ex.getMessage() );
            log.error("infobit loading failed" , ex);
            return "error";
        }

        // Validation only records errors for the form; the method returns "input" either way.
        doValidation();

        return "input";
    }

    /** called by webwork to save the instance */
    public String doSave() throws Exception {
        doValidation();

        // The save runs only when validation leaves no field errors and no error messages;
        // otherwise the form is shown again with "input".
        if (!getHasErrors() && !getHasErrorMessages()) {
            try {
                InfobitManager manager = getForumFactory().getInfobitManager();
                Infobit ibit = manager.getInfobit(getForumName());
                getForumFactory().save(
                			getForum(), 
							ibit);
                
                // The date attribute is overwritten with the save time, in milliseconds as decimal
                // text, so it reflects the last edit.
                manager.setAttribute(ibit, "date" , "" + new Date().getTime());
                
                // The restart follows both the save and the attribute change.
                getProvider().stop();
                getProvider().start();
                
                return "success";
            }catch (InfobitSecurityException ex) {
                // remove infobit here?
                addErrorMessage( "Sie haben keine Rechte zum Ausführen dieser Aktion ");
                log.error("infobit creation failed" , ex);
                return "error";
            } catch (Exception ex) {
                // Unlike the permission case, the exception text is appended to the message.
                addErrorMessage( "infobit change failed" + ex );
                log.error("infobit change failed" , ex);
                return "error";
            }
        }
        return "input";
    }
}
