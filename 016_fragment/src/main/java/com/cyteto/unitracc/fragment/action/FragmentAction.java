/*
 * Base for fragment actions, holding two identifiers: subclasses look up the parent fragment
 * infobit by getFragment, and ImageAction looks up its current image by getName.
 */
package com.cyteto.unitracc.fragment.action;

import webwork.action.ActionSupport;

/**
 * <p>Abstract base class for fragment action classes.
 * </p>
 */
public abstract class FragmentAction
    extends ActionSupport {

  private String _name;
  private String _fragment;

  public String getName() {
    return _name;
  }

  public String getFragment() {
    return _fragment;
  }

  public void setName( final String name ) {
    _name = name;
  }

  public void setFragment( final String fragment ) {
    _fragment = fragment;
  }

}
