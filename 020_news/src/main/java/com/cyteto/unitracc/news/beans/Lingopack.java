package com.cyteto.unitracc.news.beans;

/**
 * Carries no data, only the constants stored as infobit attributes of a news lingopack. The
 * lingopack itself is not indexed; its news are.
 */
public class Lingopack {


  public static final String CONTENT_TYPE = News.TYPE;
  public static final String TYPE = "lingopack";
  public static final String INDEXABLE = "false";


  public String getContentType() {
    return CONTENT_TYPE;
  }


  public String getIndexable() {
    return INDEXABLE;
  }


  public String getType() {
    return TYPE;
  }
}
