package com.cyteto.educator.action;

import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.model.impl.TutorImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.BeanBuilder;
import com.cyteto.educator.util.Current;
import com.cyteto.lms.util.MessagesTranslator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TutorAction extends BaseEducatorAction
{
    private static Log _log = LogFactory.getLog(TutorAction.class);

    /**
     * Returns an instance of `TutorAction`.
     */
    public TutorAction(ServiceFactory serviceFactory, DaoFactory daoFactory, Current current)
    {
        super(serviceFactory, daoFactory);

        setCurrent(current);
    }

    private static final String DELETE_SUCCESS = "deletesuccess";

    /**
     * The tutor currently being edited.
     */
    private TutorImpl _currentTutor;

    /**
     * Tutor's username.
     */
    private String _userName;

    /**
     * Tutor's ID, managed as string only.
     */
    private String _id;

    /**
     * Name of the tutor's partner infobit.
     */
    private String _partnerInfobitName;

    /**
     * @return `_partnerInfobitName`
     */
    public String getPartnerInfobitName()
    {
        return _partnerInfobitName;
    }

    /**
     * @return `_id`
     */
    public String getId()
    {
        return _id;
    }

    /**
     * @return `_userName`
     */
    public String getUserName()
    {
        return _userName;
    }

    /**
     * Sets `_partnerInfobitName`.
     */
    public void setPartnerInfobitName(String partnerInfobitName)
    {
        _partnerInfobitName = partnerInfobitName;
    }

    /**
     * @param id Sets `_id`, the tutor's ID, as string only.
     */
    public void setId(String id)
    {
        _id = id;
    }

    /**
     * Sets `_userName`, the tutor's username.
     *
     * @param userName Used for saving as well as for adding the tutor to an
     *                   organisation.
     */
    public void setUserName(String userName)
    {
        _userName = userName;
    }

    /**
     * Checks that a username was entered.
     */
    public void doValidation()
    {
        if (isEmpty(getUserName()))
        {
            addError("name", MessagesTranslator.getString(getLocale(), "required"));
        }
    }

    /**
     * Removes the tutor from the current organisation.
     */
    public String doRemoveTutorFromOrganisation()
    {
        try
        {
            getServiceFactory()
                .getTutorService()
                .removeTutorFromOrganisation(
                    getId(),
                    getCurrent().getCurrentOrganisation().getId());
        }
        catch (ServiceException ex)
        {
            addErrorMessage(ex.getMessage());
            ex.printStackTrace();

            return "error";
        }
        return SUCCESS;
    }

    /**
     * Saves a new or an existing tutor. A new tutor is added to the current
     * organisation.
     */
    public String doSave()
    {
        doValidation();
        if (getHasErrors() || getHasErrorMessages())
        {
            return "input";
        }
        else
        {
            try
            {
                _currentTutor = getCurrent().getCurrentTutor();
                _currentTutor.setUserName(getUserName());
                _currentTutor.setPartnerInfobitName(getPartnerInfobitName());

                if (!isEmpty(getId()))
                {
                    _currentTutor.setId(new Integer(getId()));

                    getDaoFactory().getTutorDao().update(_currentTutor);
                }
                else
                {
                    EducationalOrganisationImpl org = getDaoFactory()
                        .getOrganisationDao()
                        .getOrganisation(getCurrent().getCurrentOrganisation().getId());
                    org.getTutors().add(_currentTutor);
                }
            }
            catch (Exception sex)
            {
                addErrorMessage(sex.getMessage());
                sex.printStackTrace();
                return "error";
            }
            getCurrent().setCurrentTutor(null);
            return SUCCESS;
        }
    }

    /**
     * Adds an existing tutor, given by username, to the current organisation.
     */
    public String doAddToOrganisation()
    {
        try
        {
            getServiceFactory()
                .getTutorService()
                .addTutorToOrganisation(
                    getUserName(),
                    getCurrent().getCurrentOrganisation().getId());
        }
        catch (ValidationException vex)
        {
            addError("name", MessagesTranslator.getString(getLocale(), vex.getMessage()));
            return "input";
        }
        catch (ServiceException ex)
        {
            addErrorMessage(ex.getMessage());
            ex.printStackTrace();
    
            return "error";
        }
        return SUCCESS;
    }

    /**
     * Loads the tutor for editing and makes it the current tutor.
     */
    public String doEdit()
    {
        try
        {
            TutorImpl tutor = getDaoFactory().getTutorDao().getTutor(getId());
            BeanBuilder.populate(this, tutor);
            getCurrent().setCurrentTutor(tutor);

            return "edit";
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return "error";
        }
    }

    /**
     * Loads the tutor for editing its members and makes it the current tutor.
     */
    public String doEditMembers()
    {
        try
        {
            TutorImpl tutor = getDaoFactory().getTutorDao().getTutor(getId());
            BeanBuilder.populate(this, tutor);
            getCurrent().setCurrentTutor(tutor);

            return "input";
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return "error";
        }
    }

    /**
     * Deletes the tutor from the application.
     */
    public String doDelete()
    {
        try
        {
            getServiceFactory().getTutorService().deleteTutor(getId());
            return SUCCESS;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return "error";
        }
    }

    /**
     * Sets a new tutor as the current tutor.
     */
    public String doCreate()
    {
        try
        {
            getCurrent().setCurrentTutor(new TutorImpl());
            return "input";
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            return "error";
        }
    }
}
