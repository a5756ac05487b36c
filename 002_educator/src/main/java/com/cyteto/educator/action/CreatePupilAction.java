/*
 * Creates a pupil record from one submitted name. doCreate runs doValidation on the name, hands a
 * new PupilImpl to the pupil service and maps the outcome to "input", "error" or "success". Errors
 * are stored on the action so the returned view can show them.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.PupilImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;
import com.cyteto.user.UserManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CreatePupilAction extends BaseEducatorAction 
{	
	private static Log _log = LogFactory.getLog (CreatePupilAction.class);
	
    private UserManager _userManager;
  
    private String _pupilName;

    public CreatePupilAction (ServiceFactory serviceFactory, DaoFactory daoFactory) 
    {
        super (serviceFactory, daoFactory);        
    }
    
    
    public String getPupilName ()
    {
        return _pupilName;
    }
    
    public UserManager getUserManager ()
    {
        return _userManager;
    }
    
    public void setPupilName (String user)
    {
        _pupilName = user;
    }
    
    public void setUserManager (UserManager manager)
    {
        _userManager = manager;
    }
    
    /**
     * A name that is null or only whitespace, such as "   ", records a "required" error under the
     * "pupil" field. Any other name passes and is stored untrimmed.
     */
    public void doValidation ()
    {
        if (getPupilName() == null || "".equals (getPupilName().trim()))
        {
            addError ("pupil", MessagesTranslator.getString (getLocale(), "required"));
        }
    }
 
    public String doCreate () throws Exception 
    {
        doValidation();
       
        // Both error lists are checked, so errors recorded before this call also block creation,
        // not only those doValidation just added.
        if (!getHasErrors() && !getHasErrorMessages())
        {
            try 
            {
                PupilImpl pupil = new PupilImpl();
                pupil.setPupilName (getPupilName());
                getServiceFactory().getPupilService().createPupil (pupil);
            }
            catch (ValidationException validationEx)
            {
                // The service's exception message is treated as a message key and translated for
                // the current locale, so the reason appears against the pupil field.
                addError ("pupil", MessagesTranslator.getString (getLocale(), validationEx.getMessage()));
                return "input";
            }
            catch (ServiceException serviceEx)
            {
                // Service failures are shown untranslated as a general error message rather than
                // against a field.
                addErrorMessage (serviceEx.getMessage());
                serviceEx.printStackTrace();
                return "error";
            }
        } 
        else 
        {
            return "input";
        }
        return "success";
    }

}
