/*
 * Removes article infobits together with their entry in a lingopack, the infobit whose script
 * links language keys to articles. doRemove deletes one article and then rewrites the lingopack or
 * deletes it, depending on what links remain; doRemoveLingopack deletes every linked article, its
 * search index and the lingopack itself. Both find the lingopack through the first script parent
 * of the named infobit. Both turn any exception into an error message, a log entry and ERROR.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.action.RemoveInfobitAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.infobit.search.action.RemoveInfobitIndexAction;
import com.cyteto.unitracc.article.beans.Lingopack;
import com.cyteto.unitracc.article.beans.LingopackFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import webwork.action.CommandDriven;

public class DeleteArticleAction
    extends RemoveInfobitAction
    implements CommandDriven{

    
    /**
     * Kept alongside the manager passed to super; getInfobitManager returns this field.
     */
    private InfobitManager _infobitManager;
    private LingopackFactory _lingopackFactory;
    private RemoveInfobitIndexAction _removeInfobitIndexAction;
        
    public DeleteArticleAction( 
            InfobitManager infobitManager, 
            LingopackFactory lingopackFactory, 
            RemoveInfobitIndexAction removeInfobitIndexAction ) {
        super( infobitManager );
        setLingopackFactory( lingopackFactory );
        setInfobitManager( infobitManager );
        setRemoveInfobitIndexAction( removeInfobitIndexAction );
    }
    
    
    public LingopackFactory getLingopackFactory() {
        return _lingopackFactory;
    }
    
    
    public RemoveInfobitIndexAction getRemoveInfobitIndexAction() {
        return _removeInfobitIndexAction;
    }


    public InfobitManager getInfobitManager() {
        return _infobitManager;
    }


    public void setLingopackFactory( LingopackFactory lingopackFactory ) {
        _lingopackFactory = lingopackFactory;
    }
    
    
    public void setRemoveInfobitIndexAction( RemoveInfobitIndexAction removeInfobitIndexAction ) {
        _removeInfobitIndexAction = removeInfobitIndexAction;
    }


    public void setInfobitManager( InfobitManager infobitManager ) {
        _infobitManager = infobitManager;
    }

    
    public String doRemove()
        throws Exception {
        try {
            // get this infobit and its parents
            Infobit ibit = getInfobitManager().getInfobit( getName() );
            // An article with no script parent belongs to no lingopack, so only the article itself
            // is removed below.
            if (ibit.getScriptParents().size()!=0) {
                // Only the first parent is used; any further parents are left as they are.
                Script script = (Script)ibit.getScriptParents().get( 0 ); 
                Infobit lingopackIbit = script.getVersion().getInfobit();
                // get all dependents
                Map links = new HashMap( script.getLinks() );
                // delete the infobit from the linked list
                Lingopack pack = getLingopackFactory().load(lingopackIbit);
                // Entries are removed from the copy, not from the map the script returned, and
                // matching is by name, e.g. links {de: A, en: B} without A leave {en: B}.
                if (links.containsValue( ibit )) {
                    Set set = links.keySet();
                    String key=null;
                    for (Iterator iter = set.iterator();iter.hasNext();) {
                        String tempKey = (String)iter.next(); 
                        String temp = ((Infobit)links.get( tempKey )).getName(); 
                        if (temp.equals( ibit.getName() )) {
                            // Removing through the key-set iterator deletes the entry from the
                            // copy without disturbing the iteration.
                            iter.remove();
                        }
                    }
                    links.remove(key);
                }
                
                Map newLinks = new HashMap( links );
    
                // something else left! => save lingopack without the removed language
                if (!newLinks.isEmpty()) {
                    // The remaining links become a new script on the lingopack's actual version,
                    // which is then set as actual again; with {en: B} left, the lingopack links
                    // only B.
                    Version version = lingopackIbit.getActualVersion();
                    getInfobitManager().createScript( version, null, newLinks, null, new HashMap() );
                    getInfobitManager().setActualVersion( lingopackIbit, version );
                }else{
                // no further links => remove lingopack
                    removeInfobit(lingopackIbit.getName());
                }
            }
            // finally delete it
            removeInfobit();

            // Reached only after the lingopack was rewritten or removed and the article itself
            // removed.
            return SUCCESS;
        } catch (InfobitSecurityException ex) {
            // Security failures get a fixed user message; any other exception gets its own message
            // appended.
            addErrorMessage("Sie haben keine Rechte zum Ausf\u00ef\u00bf\u00bdhren dieser Aktion ");
            log.error( "infobit creation failed:" + getName(), ex );
            return ERROR;
        } catch (Exception ex) {
            addErrorMessage( "infobit removal failed" + ex.getMessage() );
            log.error( "infobit creation failed:" + getName(), ex );
            return ERROR;
        }
    }

    
    /** Removes all articles linked in the lingopack of this infobit, together with
     *  their indexes, and then removes the lingopack itself.
     */
    public String doRemoveLingopack()
    throws Exception {
        // If the named infobit has no script parent, nothing is removed and SUCCESS is returned.
        try {
            // get this infobit and its parents
            Infobit ibit = getInfobitManager().getInfobit( getName() );
            if (ibit.getScriptParents().size()!=0) {
                Script script = (Script)ibit.getScriptParents().get( 0 ); 
                Infobit lingopackIbit = script.getVersion().getInfobit();
                // get all dependents
                Map links = new HashMap( script.getLinks() );
                // The loop runs only when the copied links hold the named infobit itself; the
                // lingopack is removed in either case.
                if (links.containsValue( ibit )) {
                    // Iterates the script's own key set while removing from the copy, so the
                    // removals do not affect the iteration.
                    Set set = script.getLinks().keySet();
                    for (Iterator iter = set.iterator();iter.hasNext();) {
                        String key = (String)iter.next(); 
                        // The name is read from the copy before its entry goes; the named article
                        // is among the linked ones, so it is removed here too.
                        String temp = ((Infobit)links.get( key )).getName();
                        links.remove(key);
                        // remove the index and the infobit of each linked article
                        getRemoveInfobitIndexAction().removeIndex( temp );
                        removeInfobit(temp);
                    }
                }

                // remove lingopack
                removeInfobit(lingopackIbit.getName());

            }

            return SUCCESS;
        } catch (InfobitSecurityException ex) {
            addErrorMessage("Sie haben keine Rechte zum Ausf\u00ef\u00bf\u00bdhren dieser Aktion ");
            log.error( "infobit creation failed:" + getName(), ex );
            return ERROR;
        } catch (Exception ex) {
            addErrorMessage( "infobit removal failed" + ex.getMessage() );
            log.error( "infobit creation failed:" + getName(), ex );
            return ERROR;
        }
    }

}
