/*
 * Links each news infobit from the selector into a language pack keyed by its "language"
 * attribute. A news item with no script parent gets a newly created, empty pack. Otherwise the
 * pack is the infobit owning its first script parent's version. A copy of the pack's links gets
 * the news language mapped to a work infobit from getOrCreate. That map is passed to createScript
 * on the pack's actual version, which is then set as actual again. A language that is already
 * linked in the pack is logged and skipped, so running the action again does not add duplicate
 * links.
 */
package com.cyteto.unitracc.news.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.news.beans.Lingopack;
import com.cyteto.unitracc.news.beans.LingopackFactory;
import com.cyteto.unitracc.news.selector.AllNewsSelector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import webwork.action.ActionSupport;

public class LingopackAction extends ActionSupport {

    AllNewsSelector _allNewsSelector;
    InfobitManager _infobitManager;
    LingopackFactory _lingopackFactory;

    public LingopackAction(AllNewsSelector allNewsSelector,InfobitManager infobitManager, LingopackFactory lingopackFactory) {
        setAllNewsSelector(allNewsSelector);
        setInfobitManager(infobitManager);
        setLingopackFactory(lingopackFactory);

    }
    
    public LingopackFactory getLingopackFactory() {
        return this._lingopackFactory;
    }

    public AllNewsSelector getAllNewsSelector() {
        return _allNewsSelector;
    }

    public InfobitManager getInfobitManager() {
        return this._infobitManager;
    }

    public void setLingopackFactory(LingopackFactory lingopackFactory) {
        _lingopackFactory = lingopackFactory;
    }

    public void setAllNewsSelector(AllNewsSelector allNewsSelector) {
        _allNewsSelector = allNewsSelector;
    }

    public void setInfobitManager(InfobitManager infobitManager) {
        this._infobitManager = infobitManager;
    }

    public String doExecute() throws Exception {
        
        List ibits = getAllNewsSelector().listInfobits();
        Iterator iter = ibits.iterator();
        while (iter.hasNext()) {
            Infobit     ibit = (Infobit)iter.next();
            // A missing language attribute defaults to "de" further down.
            String      loc  = (String)ibit.getAttributeMap().get("language"); 
            //
            // Look at the news document
            //
            Script      script = null;
            Infobit     lingopackIbit = null;
            // Only the first script parent counts, even when there are several.
            if (ibit.getScriptParents().size()!=0) {
                script = (Script)ibit.getScriptParents().get(0);
            }
            
            Map         links = null;
            
            if (script == null) {
                lingopackIbit = getLingopackFactory().createInfobit();
                // The new pack is saved with an empty Lingopack before its actual version is read
                // at the end of the loop.
                getLingopackFactory().saveAsLastUser(new Lingopack(), lingopackIbit);
                links = new HashMap();
            }
            else {
                lingopackIbit = script.getVersion().getInfobit();
                // Copying the links keeps the put below from changing the script's own map.
                links = new HashMap(script.getLinks());
            }
            
            if (loc == null) {
                loc = "de";
            }
            
            // For example, two German news items under one pack: the second finds "de" already
            // present and leaves the pack unchanged.
            if (links.containsKey(loc)) {
                System.err.println("LINGOPACK ALREADY CONTAINS ARTICLE WITH KEY "+loc);
                continue;
            }
            
            // The link target is the infobit from getOrCreate, keyed by the news name and given
            // its ACL, not the news infobit itself.
            Infobit work = getLingopackFactory().getOrCreate(ibit.getName(),ibit.getAcl());
            
            links.put(loc,work);
            
            Version version = lingopackIbit.getActualVersion();
            
            System.err.println("CREATE SCRIPT "+version+" LINKS "+links);
            
            getInfobitManager().createScript(version,null,links,null,new HashMap());
            getInfobitManager().setActualVersion(lingopackIbit,version);
        }

        return "success";
    }
}
