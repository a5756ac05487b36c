package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.SelectInfobitAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.unitracc.partner.beans.Partner;
import com.cyteto.unitracc.partner.beans.PartnerFactory;
import com.cyteto.unitracc.partner.selector.AllPartnerSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import webwork.action.CommandDriven;

/**
 * Returns the partner infobits whose contents link to the related content.
 */

public class ShowPartnerByContentAction extends SelectInfobitAction implements CommandDriven {
	private String relatedContent;
    private PartnerFactory partnerFactory;
    private List retval;
	
	
    /**
     * This action allows to show all Partners, that are associated to the specified content.
     * 
     */
	public ShowPartnerByContentAction(AllPartnerSelector selector, PartnerFactory partnerFactory) {
        super(selector);
        setPartnerFactory(partnerFactory);
	}
	
    public List getRetval() {
        return retval;
    }
    public PartnerFactory getPartnerFactory() {
        return partnerFactory;
    }
    /**
     * @return Returns the relatedContent.
     */
    public String getRelatedContent() {
        return relatedContent;
    }
    /**
     * @param retval the retval to set
     */
    public void setRetval(List retval) {
        this.retval = retval;
    }
    public void setPartnerFactory(PartnerFactory partnerFactory) {
        this.partnerFactory = partnerFactory;
    }
    /**
     * @param relatedContent The content link that should be used as an identifier.
     */
    public void setRelatedContent(String relatedContent) {
        this.relatedContent = relatedContent;
    }
   
    
	/**
	 * A partner is added once if any of its contents' links matches, so it appears in the
	 * result at most once.
	 */
	public String doShowPartner() throws Exception {
        List ibits = getSelector().listInfobits();
        List retval = new ArrayList();
        Iterator iter = ibits.iterator();
        while(iter.hasNext()){
            Infobit ibit = (Infobit)iter.next();
            Partner partner = getPartnerFactory().load(ibit);
            Iterator con = partner.getContents().iterator();
            while(con.hasNext()){
                // The same manager is fetched again for every content.
                InfobitManager manager = getPartnerFactory().getInfobitManager();
	            Infobit relIbit = (Infobit)con.next();
	            // This expects every content's actual version to be a Script with a "link" entry.
	            // Anything else throws, and the exception leaves the method.
	            Infobit conIbit = (Infobit)((Script)relIbit.getActualVersion().getContent()).getLinks().get("link");
	            String link = manager.getStringContent(conIbit);
                // The link text must equal relatedContent exactly. A null relatedContent matches
                // nothing.
                if(link.equals(getRelatedContent())){
                    retval.add(ibit);
                    break;
                }
            }
        }
        // The same list is both selected and kept for getRetval.
        select(retval);
        setRetval(retval);
		return SUCCESS;
	}
}
