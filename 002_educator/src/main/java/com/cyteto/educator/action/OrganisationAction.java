/*
 * Creates, edits and deletes educational organisations. doCreate or doEdit puts an organisation
 * into Current and returns INPUT. doSave copies the submitted name onto that object, updates it
 * when an id was submitted or saves it as new otherwise, and clears Current on success. Failures
 * print the stack trace and return "error".
 */
package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.model.impl.EducationalOrganisationImpl;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.educator.util.BeanBuilder;
import com.cyteto.educator.util.Current;
import com.cyteto.lms.util.MessagesTranslator;

/**
 * action class educational organisation
 */
public class OrganisationAction extends BaseEducatorAction {
    private static final String BACK = "back";
    private EducationalOrganisationImpl _currentOrg;
    private String _name;
    private String _id;

    public OrganisationAction(ServiceFactory serviceFactory, DaoFactory daoFactory, Current current) {
        super(serviceFactory, daoFactory);
        setCurrent(current);
    }

    public String getName() {
        return _name;
    }

    public String getId() {
        return _id;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setId(String id) {
        _id = id;
    }

    /**
     * The name is the only required field.
     */
    public void doValidation() {
        if (isEmpty(getName())) {
            addError("name", MessagesTranslator.getString(getLocale(), "required"));
        }
    }

    /**
     * Needs an organisation in Current from doCreate or doEdit; a non-numeric id throws and ends
     * in "error".
     */
    public String doSave() {
        doValidation();

        if (getHasErrors() || getHasErrorMessages()) {
            return INPUT;
        }

        try {
            _currentOrg = getCurrent().getCurrentOrganisation();
            _currentOrg.setName(getName());
            if (!isEmpty(getId())) {
                _currentOrg.setId(new Integer(getId()));
                getDaoFactory().getOrganisationDao().update(_currentOrg);
            } else
                getDaoFactory().getOrganisationDao().save(_currentOrg);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "error";
        }
        // Cleared only after success, so the organisation stays in Current after "error".
        getCurrent().setCurrentOrganisation(null);

        return "success";
    }

    /**
     * Loads by numeric id, calls BeanBuilder.populate with this action and the organisation, then
     * keeps the organisation in Current for doSave.
     */
    public String doEdit() {
        try {
            EducationalOrganisationImpl org = getDaoFactory().getOrganisationDao()
                     .getOrganisation(new Integer(getId()));
            BeanBuilder.populate(this, org);
            getCurrent().setCurrentOrganisation(org);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "error";
        }
        return INPUT;
    }

    /**
     * Returns BACK after deleting, unlike doSave, which returns "success".
     */
    public String doDelete() {
        try {
            EducationalOrganisationImpl org = getDaoFactory().getOrganisationDao()
                     .getOrganisation(new Integer(getId()));
            getDaoFactory().getOrganisationDao().delete(org);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "error";
        }
        return BACK;
    }

    public String doCreate() {
        try {
            getCurrent().setCurrentOrganisation(new EducationalOrganisationImpl());
        } catch (Exception ex) {
            ex.printStackTrace();
            return "error";
        }
        return INPUT;
    }
}
