package de.dallaria.unitracc.authors.sort;

import de.dallaria.unitracc.authors.comparable.AlphabeticalOrderComparator;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * sort list of authors alphabetically.
 *
 */
public class AlphabeticalSort {
  //list of authors
  private List  authors;

/**
 * public constructor
 * 
 * @param authors is the unorganized list of authors
 */
  public AlphabeticalSort(List authors) {
    super();
    setAuthors(authors);
  }

/**
 * get list of authors
 * 
 * @return List is the list of authors
 */
  public List getAuthors() {
    return this.authors;
  }

/**
 * set the list of authors
 * 
 * @param authors is the new list of authors
 */
  public void setAuthors(List authors) {
    this.authors = authors;
  }

/**
 * sort the list alphabetically
 * 
 * @return Set is the sorted list
 */
  public Set order() {
    //create set with comparator
    TreeSet alphabeticalTree = new TreeSet(new AlphabeticalOrderComparator());
    //set the list of authors in the set
    alphabeticalTree.addAll(this.getAuthors());

    return alphabeticalTree;
  }
}
