/*
 * Runs the inherited attribute update for the attribute "status" with a value that each subclass
 * fixes by overriding getValue. When that value is "check", doExecute then reads the infobit and
 * passes its author, owner, type, creation date and title to the editorial office notification.
 * The attribute is always written before anything is read, so a failing notification still leaves
 * the new status in place. The three private helpers fall back to a placeholder text when their
 * data cannot be read, so a missing link never stops the notification.
 */
package com.cyteto.unitracc.article.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.action.SetInfobitAttributeAction;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.TextContent;
import com.cyteto.infobit.data.Version;
import com.cyteto.unitracc.user.email.EditorialOfficeNotification;

import java.util.Map;

public abstract class ArticleStatusAction
    extends SetInfobitAttributeAction {

    /**
     * Receives the notify call in doExecute; the constructor sets it and the setter can replace
     * it.
     */
    private EditorialOfficeNotification _editorialOfficeNotification;
    
    public ArticleStatusAction(
            final InfobitManager infobitManager, 
            EditorialOfficeNotification editorialOfficeNotification ) {
        super( infobitManager );
        setEditorialOfficeNotification( editorialOfficeNotification );
    }

    public EditorialOfficeNotification getEditorialOfficeNotification() {
        return _editorialOfficeNotification;
    }

    /**
     * Names the attribute that every subclass writes; the subclasses differ only in getValue.
     */
    public String getAttribute() {
        return "status";
    }
    
    public void setEditorialOfficeNotification(EditorialOfficeNotification editorialOfficeNotification) {
        this._editorialOfficeNotification = editorialOfficeNotification;
    }
    
    public String doExecute()
        throws Exception {

        try {
            setInfobitAttribute();
            String ibit=null;
            // Only the value "check" leads to a notification; for any other value, or null, the
            // attribute is set and SUCCESS returned without reading the infobit.
            if ((getValue()!=null)&&(getValue().equals("check"))) {
                // A non-null getIbitName wins, as in ReviewArticleAction, which takes it from the
                // editor state; otherwise the request name is used.
                if (getIbitName()==null) {
                    ibit = getName();
                }else{
                    ibit = getIbitName();
                }
                
                //get all article informations
                Infobit infobit = getInfobitManager().getInfobit( ibit );
                // Both attributes are cast to String and are null when absent; they are passed on
                // unchanged.
                String creationdate = (String) infobit.getAttributeMap().get( "creationDate" );
                String type = (String) infobit.getAttributeMap().get( "type" );
                
                getEditorialOfficeNotification().notify(
                        getAuthorString(infobit),
                        getOwner(infobit),
                        ibit,
                        type,
                        creationdate,
                        getTitle(infobit));
            }
            
            return SUCCESS;
            
        } catch (Exception ex) {
            addErrorMessage( "unable to set infobit attribute:" + ex.getMessage() );
            return ERROR;
        }
        
    }


    private String getTitle(Infobit infobit) {
        // Returned when there is no title link or reading it fails; the exception is only printed.
        String title = "++ unknown ++"; 
        try {
            Version actualVersion= infobit.getActualVersion();
            Script content = (Script)actualVersion.getContent();
            Map links = content.getLinks();
            if ((links!=null)&&(links.size()>0)&&(links.get( "title" )!=null)) {
                Infobit titleIbit = (Infobit)links.get( "title" );
                TextContent con = (TextContent)titleIbit.getActualVersion().getContent();
                title = getInfobitManager().getString( con );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return title;
    }
    private String getAuthorString(Infobit infobit) {
        String author = "++ unknown ++"; 
        try {
            Version actualVersion= infobit.getActualVersion();
            Script content = (Script)actualVersion.getContent();
            Map links = content.getLinks();
            if ((links!=null)&&(links.size()>0)&&(links.get( "author" )!=null)) {
                Infobit authorIbit = (Infobit)links.get( "author" );
                TextContent con = (TextContent)authorIbit.getActualVersion().getContent();
                author = getInfobitManager().getString( con );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return author;
    }

    private String getOwner(Infobit infobit) {
        String owner = "++ unknown ++"; 
        try {
            Version actualVersion= infobit.getActualVersion();
            // Takes the author recorded on the actual version, not the author link that
            // getAuthorString follows; a null author comes back as null rather than the
            // placeholder.
            owner = actualVersion.getAuthor();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return owner;
    }
    
}
