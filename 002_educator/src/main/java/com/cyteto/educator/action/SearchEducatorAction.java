package com.cyteto.educator.action;

import com.cyteto.educator.dao.DaoFactory;
import com.cyteto.educator.service.ServiceFactory;
import com.cyteto.lms.util.MessagesTranslator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchEducatorAction extends BaseEducatorAction
{
    private static final String SELECTION_ALLPUPILS = "allpupils";

    private static final String SELECTION_ALLTUTORS = "alltutors";

    /**
     * Returns an instance of `SearchEducatorAction`.
     */
    public SearchEducatorAction(ServiceFactory serviceFactory, DaoFactory daoFactory)
    {
        super(serviceFactory, daoFactory);
    }

    /**
     * The collection to display.
     */
    private Collection _result;

    /**
     * The type of the elements that have been searched for.
     */
    private String _type;

    /**
     * The query string.
     */
    private String _queryString;

    /**
     * The selected kind of search.
     */
    private String _typeSelection;

    /**
     * @return `_result`
     */
    public Collection getResult()
    {
        return _result;
    }

    /**
     * @return `_type`
     */
    public String getType()
    {
        return _type;
    }

    /**
     * @return `_queryString`
     */
    public String getQueryString()
    {
        return _queryString;
    }

    /**
     * 
     * @return A two-dimensional `List` containing the possible
     * type selection values.
     */
    public final List getPossibleTypeSelections()
    {
        List retVal = new ArrayList();

        List pupils = new ArrayList();
        pupils.add(SELECTION_ALLPUPILS);
        pupils.add("All pupils");
        pupils.add("enabled");

        List tutors = new ArrayList<>();
        tutors.add(SELECTION_ALLTUTORS);
        tutors.add("All tutors");
        tutors.add("enabled");

        retVal.add(pupils);
        retVal.add(tutors);

        return retVal;
    }

    /**
     * 
     * @param result Sets `_result`, the collection found by the search.
     */
    public void setResult(Collection result)
    {
        _result = result;
    }

    /**
     * 
     * @param type Sets `_type`, the type of the searched for elements.
     */
    public void setType(String type)
    {
        _type = type;
    }

    /**
     * 
     * @param queryString Overwrites `_queryString`.
     */
    public void setQueryString(String queryString)
    {
        _queryString = queryString;
    }

    /**
     * 
     * @return `_typeSelection`
     */
    public String getTypeSelection()
    {
        return _typeSelection;
    }

    /**
     * 
     * @param typeSelection Overwrites `_typeSelection`.
     */
    public void setTypeSelection(String typeSelection)
    {
        _typeSelection = typeSelection;
    }

    /**
     * Checks that a type selection was made.
     */
    public void doValidation()
    {
        if (isEmpty(getTypeSelection()))
        {
            addError("typeselection", MessagesTranslator.getString(getLocale(), "required"));
        }
    }

    /**
     * Triggers input.
     */
    public String doInput()
    {
        return "input";
    }

    /**
     * Loads all pupils or all tutors, depending on the type selection, and
     * stores them as result.
     */
    public String doSearch()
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
                Collection res = new ArrayList<>();
                if (getTypeSelection().equals(SELECTION_ALLPUPILS))
                {
                    res = getDaoFactory().getPupilDao().getPupils();
                }
                else if (getTypeSelection().equals(SELECTION_ALLTUTORS))
                {
                    res = getDaoFactory().getTutorDao().getAllTutors();
                }
                setResult(res);
                return "input";
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return "error";
            }
        }
    }
}
