package de.dallaria.unitracc.authors.action;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitSecurityException;

import de.dallaria.unitracc.authors.beans.RequestScopeBean;
import de.dallaria.unitracc.authors.selector.AuthorSelector;
import de.dallaria.unitracc.authors.sort.AlphabeticalSort;

import java.util.List;
import java.util.Set;

import webwork.action.ActionContext;
import webwork.action.CommandDriven;

/**
 * Action for list of all authors.
 *
 */
public class AllAuthorsAction extends AbstractAuthorAction
                              implements CommandDriven {
  private static final long  serialVersionUID = -9206968466861979134L;

/**
 * initialization with both needed classes
 * 
 */
  public AllAuthorsAction(RequestScopeBean requestScope, AuthorSelector authorSelector) {
    super(requestScope, authorSelector);
  }

/**
 * main method
 * 
 */
  public String doExecute() throws InfobitException,
                                  InfobitSecurityException {
    //get actual locale
    String   lang          = ActionContext.getRequest().getParameter("language");
    //escape quotes so the parameter stays inside the HQL string literal
    String   escapedLang   = (lang == null) ? null : lang.replace("'", "''");

    //define the query
    AuthorSelector selector = getAuthorSelector();
    selector.setQuery("join infobit.attributes as attribs where " +
                                     "infobit.attributes['type'] = 'unitracc_author' " +
                                     "and infobit.attributes['language'] = '" + escapedLang + "'" +
                                     " and infobit.attributes['indexable'] = 'true'");

    //list all authors
    List authors        = selector.listInfobits();
    //put the authors in alphabetical order
    Set alphabeticalTree = new AlphabeticalSort(authors).order();

    getRequestScopeBean().setFilteredAuthors(alphabeticalTree);

    return "success";
  }

}
