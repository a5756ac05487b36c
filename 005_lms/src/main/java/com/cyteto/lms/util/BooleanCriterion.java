/*
 * Offers a fixed set of shared criterion values (true, false and undefined), each carrying the
 * label that toString returns.
 */
package com.cyteto.lms.util;

/**
 * Defines values for boolean criterions or flags.
 *
 */
public class BooleanCriterion {

	  private final String name;


	  /**
	   * Private, so the three constants below are the only instances.
	   */
	  private BooleanCriterion( String name ) {
		this.name = name;
	  }


	@Override
	public String toString() {
		return name;
	}


	/**
	 * Labels reuse Boolean's text, so toString yields "true" or "false".
	 */
	public static final BooleanCriterion TRUE = new BooleanCriterion( Boolean.TRUE.toString() );
	  
	public static final BooleanCriterion FALSE = new BooleanCriterion( Boolean.FALSE.toString() );
	
	public static final BooleanCriterion UNDEFINED = new BooleanCriterion( "undefined" );
	
}
