/*
 * Comparator base that re-declares compare as abstract; subclasses supply the ordering.
 */
package de.dallaria.unitracc.authors.comparable;

import java.util.Comparator;

/**
 * AbstractComparator
 * 
 */
public abstract class AbstractComparator implements Comparator {
  public AbstractComparator() {
    super();
  }

  public abstract int compare(Object obj1, Object obj2) ;
}
