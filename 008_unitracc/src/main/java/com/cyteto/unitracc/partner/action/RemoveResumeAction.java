package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.action.RemoveInfobitAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.partner.beans.PartnerFactory;
import com.cyteto.unitracc.partner.beans.ResumeFactory;
import com.cyteto.unitracc.partner.beans.ResumeLingopack;
import com.cyteto.unitracc.partner.beans.ResumeLingopackFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import webwork.action.CommandDriven;

/**
 * Removes a (multilingual) resume of a partner infobit.
 */
public class RemoveResumeAction extends RemoveInfobitAction implements CommandDriven {
    
	private PartnerFactory partnerFactory;
    private ResumeFactory resumeFactory;
    private ResumeLingopackFactory resumeLingopackFactory;
    /**
     * This action allows the deletion of a resume and, if it was the last one, its lingopack.
     * @param partnerFactory the factory whose infobit manager is used to access the infobits.
     */
    public RemoveResumeAction(PartnerFactory partnerFactory, ResumeFactory resumeFactory, ResumeLingopackFactory resumeLingopackFactory) {
        // The partner factory must not be null, because its infobit manager is taken here before
        // any field is set.
        super(partnerFactory.getInfobitManager());
        setPartnerFactory(partnerFactory);
        setResumeFactory(resumeFactory);
        setResumeLingopackFactory(resumeLingopackFactory);
    }
    
    public PartnerFactory getPartnerFactory() {
        return partnerFactory;
    }
    public ResumeFactory getResumeFactory() {
        return resumeFactory;
    }
    public ResumeLingopackFactory getResumeLingopackFactory() {
        return resumeLingopackFactory;
    }
    
    public void setPartnerFactory(PartnerFactory partnerFactory) {
        this.partnerFactory = partnerFactory;
    }
    public void setResumeFactory(ResumeFactory resumeFactory) {
        this.resumeFactory = resumeFactory;
    }
    public void setResumeLingopackFactory(ResumeLingopackFactory resumeLingopackFactory) {
        this.resumeLingopackFactory = resumeLingopackFactory;
    }
    /**
     * Removes the named infobit and either updates its lingopack or removes it when no links are left.
     * @return returns either an ERROR or SUCCESS call to the Framework.
     * @throws Exception
     */
    public String doRemove() throws Exception {
        try {
            InfobitManager manager = getPartnerFactory().getInfobitManager();
            Infobit ibit = manager.getInfobit(getName());
            // Only a resume that is linked from a script has a lingopack. Without a parent script,
            // only the resume itself is removed further down.
            if(ibit.getScriptParents().size()!=0){
	            // Only the first script parent is handled, even if the resume is linked from
	            // several scripts.
	            Script script = (Script)ibit.getScriptParents().get(0);
	            Infobit lingopackIbit = script.getVersion().getInfobit();
	            // The links of the lingopack's actual script are copied; the copy without the removed
	            // entry becomes the lingopack's new script.
	            Map links = new HashMap(((Script) lingopackIbit.getActualVersion().getContent()).getLinks());
	            ResumeLingopack pack = getResumeLingopackFactory().load(lingopackIbit);
	            if(links.containsValue(ibit)){
	            	Set set = links.keySet();
	            	Iterator iter = set.iterator();
	            	String key = null;
	            	// Entries are matched by infobit name, and every matching entry is removed. If no
	            	// entry matches, key stays null.
	            	while(iter.hasNext()){
	            		String tempKey = (String)iter.next();
	            		String temp = ((Infobit)links.get(tempKey)).getName();
	            		if(temp.equals(ibit.getName())){
	            			key = tempKey;
	            			iter.remove();
	            		}
	            	}
	            	 links.remove(key);
	            }
	            Map newLinks = new HashMap(links);
	            // If other resumes are still linked, the lingopack gets a new version with them,
	            // by the author of its last one. Otherwise the whole lingopack infobit is removed.
	            if(!newLinks.isEmpty()){
	            	Version version = manager.createVersion(lingopackIbit, "", lingopackIbit.getActualVersion().getAuthor());
	            	manager.createScript(version, null, newLinks, null, new HashMap());
	            	manager.setActualVersion(lingopackIbit, version);
	            }else{
	            	removeInfobit(lingopackIbit.getName());
	            }
            }
            // The resume is removed last, so any failure in the lingopack step returns ERROR and
            // leaves the resume in place.
            removeInfobit();
            return SUCCESS;
        } catch(InfobitSecurityException ex) {
            // A missing right gets this fixed user message. Any other exception adds its own
            // message.
            addErrorMessage("Sie haben keine Rechte zum Ausführen dieser Aktion ");
            log.error("infobit creation failed:" + getName(), ex );
            return ERROR;
        } catch(Exception ex) {
            addErrorMessage("infobit removal failed" + ex.getMessage());
            log.error("infobit creation failed:" + getName(), ex );
            return ERROR;
        }
    }
}
