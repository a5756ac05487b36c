/*
 * Handles the pupil form: creating, editing, saving and deleting pupils, and linking them to or
 * unlinking them from the current organisation. doCreate or doEdit first puts a pupil into the
 * shared Current holder. doSave then reads that pupil, copies the entered name onto it, and either
 * updates it (an id is present) or creates it and links it to the current organisation, then
 * clears the holder. Each action returns a view name such as "input", "error", SUCCESS or
 * "deletesuccess", and reports problems as errors on the "name" field or as general messages.
 */
package com.cyteto.educator.action;

import com.cyteto.educator.common.ServiceException;
import com.cyteto.educator.common.ValidationException;
import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.model.impl.PupilImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.BeanBuilder;
import com.cyteto.educator.util.Current;
import com.cyteto.lms.util.MessagesTranslator;

public class PupilAction extends BaseEducatorAction
{
    /**
     * Result name that only doDelete returns, so a deletion can lead to a different view than
     * SUCCESS.
     */
    private static final String DELETE_SUCCESS = "deletesuccess";

    /**
     * `PupilAction` constructor.
     */
    public PupilAction(ServiceFactory serviceFactory, DaoFactory daoFactory, Current current)
    {
        super(serviceFactory, daoFactory);

        setCurrent(current);
    }

    /**
     * The pupil currently being edited.
     */
    private PupilImpl _currentPupil;

    /**
     * Pupil's name.
     */
    private String _pupilName;

    /**
     * Pupil's ID, managed as string only.
     */
    private String _id;

    /**
     * @return `_id`
     */
    public String getId()
    {
        return _id;
    }

    /**
     * @return `_pupilName`
     */
    public String getPupilName()
    {
        return _pupilName;
    }

    /**
     * @param id Sets `_id`, the pupil's ID, as string only.
     */
    public void setId(String id)
    {
        _id = id;
    }

    /**
     * Sets `_pupilName`.
     *
     * @param pupilName Sets `_pupilName`.
     */
    public void setPupilName(String pupilName)
    {
        _pupilName = pupilName;
    }

    /**
     * Checks that a pupil name was entered.
     */
    public void doValidation()
    {
        if (isEmpty(getPupilName()))
        {
            addError("name", MessagesTranslator.getString(getLocale(), "required"));
        }
    }

    /**
     * Saves a new or an existing pupil. A new pupil is also added to the
     * current organisation.
     */
    public String doSave()
    {
        doValidation();
        // Errors added by doValidation, or left from earlier steps, stop the save before anything
        // is read or written.
        if (getHasErrors() || getHasErrorMessages())
        {
            return "input";
        }
        else
        {
            try
            {
                // The pupil must have been put into Current by doCreate or doEdit beforehand;
                // doSave edits that instance rather than building a new one.
                _currentPupil = getCurrent().getCurrentPupil();
                _currentPupil.setPupilName(getPupilName());

                if (!isEmpty(getId()))
                {
                    // A non-numeric id makes the Integer constructor throw NumberFormatException,
                    // which the general catch below turns into "error".
                    _currentPupil.setId(new Integer(getId()));

                    getDaoFactory().getPupilDao().updatePupil(_currentPupil);
                }
                else
                {
                    getServiceFactory().getPupilService().createPupil(_currentPupil);
                    // After creation the pupil is read back by name, so the instance linked below
                    // is the one the DAO returns for that name.
                    _currentPupil = (PupilImpl) getDaoFactory().getPupilDao().getPupilByName(getPupilName());
                    EducationalOrganisationImpl org = getDaoFactory()
                        .getOrganisationDao()
                        .getOrganisation(getCurrent().getCurrentOrganisation().getId());
                    // This early return skips the clearing of the current pupil at the end of the
                    // method, so Current still holds it.
                    if(org.getPupils().contains(_currentPupil))
                    {
                        return "success";
                    }
                    else
                    {
                        // The link is made by adding to the pupil collection of the organisation
                        // just loaded; no further DAO call follows in this method.
                        org.getPupils().add(_currentPupil);
                    }
                }
            }
            catch (ValidationException vex)
            {
                // The exception message is used as a message key and translated into the current
                // locale before it is shown on the name field.
                addError("name", MessagesTranslator.getString(getLocale(), vex.getMessage()));
                return "input";
            }
            catch (Exception sex)
            {
                addErrorMessage(sex.getMessage());
                sex.printStackTrace();
                return "error";
            }
            // Cleared only on a successful save, so after "input" or "error" the same pupil is
            // still there to edit.
            getCurrent().setCurrentPupil(null);
            return SUCCESS;
        }
    }

    /**
     * Adds an existing pupil, given by name, to the current organisation.
     */
    public String doAddPupilToOrganisation()
    {
        // Requires a pupil name, as doSave does, because the service finds the pupil by that name.
        doValidation();
        if (getHasErrors() || getHasErrorMessages())
        {
            return "input";
        }
        else
        {
            try
            {
                getServiceFactory()
                    .getPupilService()
                    .addPupilToOrganisation(
                        getPupilName(),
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
        }
        return SUCCESS;
    }
    
    /**
     * Removes the pupil from the current organisation.
     */
    public String doRemovePupilFromOrganisation()
    {
        try
        {
            // only the relation between pupil and organisation is removed
            getServiceFactory()
                .getPupilService()
                .removePupilFromOrganisation(getId(), getCurrent().getCurrentOrganisation().getId());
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
     * Loads the pupil for editing and makes it the current pupil.
     */
    public String doEdit()
    {
        try
        {
            PupilImpl pupil = (PupilImpl) getDaoFactory().getPupilDao().loadPupil(getId());
            BeanBuilder.populate(this, pupil);
            // Stores the loaded pupil as current, which a later doSave reads and updates.
            getCurrent().setCurrentPupil(pupil);
            return "input";
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return "error";
        }
    }

    /**
     * Deletes the pupil from the application.
     */
    public String doDelete()
    {
        try
        {
            // Only ServiceException is caught; on success the distinct DELETE_SUCCESS result is
            // returned.
            getServiceFactory().getPupilService().deletePupil(getId());
            return DELETE_SUCCESS;
        }
        catch (ServiceException ex)
        {
            ex.printStackTrace();

            return "error";
        }
    }

    /**
     * First step (where you enter details for a new object that you
     * want to save.)
     */
    public String doCreate()
    {
        try
        {
            // A fresh pupil has no id, so the form submits an empty id and doSave takes the
            // creation branch.
            getCurrent().setCurrentPupil(new PupilImpl());
            return "input";
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
    
            return "error";
        }

    }

}
