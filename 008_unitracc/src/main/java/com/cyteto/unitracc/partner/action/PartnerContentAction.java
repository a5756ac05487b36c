/*
 * Adds a linked related-content entry to the partner currently open in the editor. doCreate loads
 * the partner named in PartnerEditorState and has FragmentAction create a fragment at the
 * requested position in the partner's content sequence. It then stores a RelatedContent carrying
 * the request link there, saves the partner and restarts the session lifecycle. The partner name
 * must already be in the session state.
 */
package com.cyteto.unitracc.partner.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.unitracc.partner.beans.Partner;
import com.cyteto.unitracc.partner.beans.PartnerEditorState;
import com.cyteto.unitracc.partner.beans.PartnerFactory;
import com.cyteto.unitracc.partner.beans.RelatedContent;
import com.cyteto.unitracc.partner.beans.RelatedContentFactory;

import org.nanocontainer.hibernate.SessionLifecycle;

import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class PartnerContentAction
		extends ActionSupport
		implements CommandDriven {

	public static final String EMPTY = "";

    /**
     * Request properties: link goes into the new content, and position places the fragment,
     * staying 0 when unset; doCreate does not read name.
     */
    private String link;
    private String name;
	private int position;

    private PartnerFactory partnerFactory;
    private SessionLifecycle provider;
    private RelatedContentFactory contentFactory;
    private FragmentAction fragmentAction;
    private PartnerEditorState partnerState;

    public PartnerContentAction(SessionLifecycle provider,
                               PartnerFactory partnerFactory,
                               RelatedContentFactory contentFactory,
                               FragmentAction fragmentAction,
                               PartnerEditorState partnerState) {

        setProvider(provider);
        setPartnerFactory(partnerFactory);
        setContentFactory(contentFactory);
        setFragmentAction(fragmentAction);
        setPartnerState(partnerState);
    }

    public PartnerEditorState getPartnerState() {
        return partnerState;
    }

    public FragmentAction getFragmentAction() {
        return fragmentAction;
    }

    public RelatedContentFactory getContentFactory() {
        return contentFactory;
    }

    public PartnerFactory getPartnerFactory() {
        return partnerFactory;
    }

    public String getLink() {
        return link;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public SessionLifecycle getProvider() {
        return provider;
    }

    public void setPartnerState(PartnerEditorState partnerState) {
        this.partnerState = partnerState;
    }

    public void setFragmentAction(FragmentAction fragmentAction) {
        this.fragmentAction = fragmentAction;
    }

    public void setContentFactory(RelatedContentFactory contentFactory) {
        this.contentFactory = contentFactory;
    }

    public void setPartnerFactory(PartnerFactory partnerFactory) {
        this.partnerFactory = partnerFactory;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvider(SessionLifecycle provider) {
        this.provider = provider;
    }

    public void doValidation() {

          if ((getLink() != null) &&
              (EMPTY.equals(getLink().trim()))) {
          }
    }

    public String doCreate() throws Exception {

        // The manager is fetched outside the try, so a failure here propagates out of doCreate
        // instead of becoming an error message.
        InfobitManager manager =
            getContentFactory().getInfobitManager();

        try {
            Infobit ibit = manager.getInfobit(getPartnerState().getPartnerName());

            Partner partner =
                getPartnerFactory().load(ibit);
            //Fragment anlegen
            getFragmentAction().setSequence(partner.getContentInfobit().getName());
            // Sequence and position are set before createContent runs; the sequence is the name of
            // the partner's content infobit.
            getFragmentAction().setPosition(getPosition());
            // createContent records a failure as an error message and rethrows it.
            getFragmentAction().createContent();
            //Fragment Infobit holen
            Infobit contentIbit = manager.getInfobit(getFragmentAction().getFragment());

            // The empty bean is saved to the new fragment and loaded back before the link is set,
            // so nothing load writes into the bean can replace the request's link.
            RelatedContent content = new RelatedContent();
            getContentFactory().save(content, contentIbit);
            getContentFactory().load(content, contentIbit);

            content.setLink(getLink());
            getContentFactory().saveAsLastUser(content, contentIbit);
            // The partner loaded at the start is saved as last user only after its new content has
            // been saved.
            getPartnerFactory().saveAsLastUser(partner, ibit);

            // The provider is stopped and started only after every save has succeeded, which ends
            // the current session lifecycle and begins a new one.
            getProvider().stop();
            getProvider().start();

        } catch (Exception ex) {
            // Any failure, including the exception that createContent rethrows, returns "error"
            // without restarting the provider, and saves already made are not undone here.
            addErrorMessage("infobit creation failed" + ex);
            return "error";
        }

        return "success";
    }
}
