/*
 * Bean holding a single link string, which starts out null, with the fixed type "link".
 */
package com.cyteto.unitracc.article.beans;

public class Link {


  public static final String TYPE = "link";
  private String _link;


  public String getLink() {
    return _link;
  }


  public String getType() {
    return TYPE;
  }


  public void setLink(
    String aNewLinkValue ) {

    _link = aNewLinkValue;
  }
}
