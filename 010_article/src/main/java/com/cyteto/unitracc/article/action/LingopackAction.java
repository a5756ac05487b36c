/*
 * Groups all admin articles into lingopacks, infobits whose script links language keys to
 * articles. For each article it reuses the lingopack found as the article's first script parent or
 * creates an empty one. It then adds the article under its language and writes the whole link map
 * as a new script on the lingopack's actual version. Exceptions are not caught and end the run,
 * and articles handled earlier keep their changes.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.article.beans.Lingopack;
import com.cyteto.unitracc.article.beans.LingopackFactory;
import com.cyteto.unitracc.article.selector.AllAdminArticlesSelector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import webwork.action.ActionSupport;

public class LingopackAction
    extends ActionSupport {

    AllAdminArticlesSelector _allAdminArticlesSelector;
    InfobitManager _infobitManager;
    LingopackFactory _lingopackFactory;
    
    public LingopackAction( AllAdminArticlesSelector allAdminArticlesSelector, InfobitManager infobitManager, LingopackFactory lingopackFactory ) {
        setAllAdminArticlesSelector( allAdminArticlesSelector );
        setInfobitManager( infobitManager );
        setLingopackFactory( lingopackFactory );
    }
    
    public LingopackFactory getLingopackFactory() {
        return _lingopackFactory;
    }
    
    public AllAdminArticlesSelector getAllAdminArticlesSelector() {
        return _allAdminArticlesSelector;
    }
    
    public InfobitManager getInfobitManager() {
        return _infobitManager;
    }
    
    
    public void setLingopackFactory( LingopackFactory lingopackFactory ) {
        _lingopackFactory = lingopackFactory;
    }
    
    
    public void setAllAdminArticlesSelector( AllAdminArticlesSelector allAdminArticlesSelector ) {
        _allAdminArticlesSelector = allAdminArticlesSelector;
    }


    public void setInfobitManager( InfobitManager infobitManager ) {
        _infobitManager = infobitManager;
    }


    public String doExecute() 
        throws Exception {
        
        List ibits = getAllAdminArticlesSelector().listInfobits();
        
        for (Iterator iter = ibits.iterator();iter.hasNext();) {
            Infobit ibit = (Infobit)iter.next();
            String loc = (String)ibit.getAttributeMap().get( "language" );
            
            // try to find the existing lingopack otherwise create a new one
            Script script = null;
            Infobit lingopackIbit = null;
            if (ibit.getScriptParents().size()!=0) {
                script = (Script)ibit.getScriptParents().get( 0 );
            }
            Map links;
            if (script == null) {
                // A new lingopack is saved as an empty Lingopack before its actual version is read
                // below.
                lingopackIbit = getLingopackFactory().createInfobit();
                getLingopackFactory().saveAsLastUser(new Lingopack(), lingopackIbit );
                links = new HashMap();
            }else{
                lingopackIbit = script.getVersion().getInfobit();
                links = new HashMap( script.getLinks() );
            }
            // Articles without a language attribute are filed under "de".
            if (loc==null) {
                loc ="de";
            }
            // An occupied language key is kept and the article skipped, e.g. a second "de" article
            // for a lingopack that already links one.
            if (links.containsKey( loc )) {
                System.err.println( "LINGOPACK ALREADY CONTAINS ARTICLE WITH KEY " + loc );
                continue;
            }
            // The link target comes from getOrCreate with the article's name and ACL, not the
            // article infobit itself.
            Infobit work = getLingopackFactory().getOrCreate( ibit.getName(), ibit.getAcl() ); 
            links.put(loc, work);
            Version version = lingopackIbit.getActualVersion();
            System.err.println( "CREATE SCRIPT " + version + " LINKS " + links);
            // Each article rewrites the whole link map, e.g. {de: X} plus an "en" article becomes
            // {de: X, en: Y}.
            getInfobitManager().createScript( version, null, links, null, new HashMap() );
            getInfobitManager().setActualVersion( lingopackIbit, version );
        }
        return SUCCESS;
        
    }
}
