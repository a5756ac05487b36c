/*
 * Holds one request identifier, fixed at construction, which may be null.
 */
package com.cyteto.agentsystem;

public class Request {

  /**
   * identifier from actual site
   */
  private String _id;

  public Request(String pId) {
    _id = pId;
  }

  public String getId() {
    return _id;
  }

}
