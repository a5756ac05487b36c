/*
 * Bean with no fields that reports the fixed content type "article" and type "lingopack".
 */
package com.cyteto.unitracc.article.beans;

public class Lingopack {


  public static final String CONTENT_TYPE = "article";
  public static final String TYPE = "lingopack";


  public String getContentType() {
    return CONTENT_TYPE;
  }


  public String getType() {
    return TYPE;
  }
}
