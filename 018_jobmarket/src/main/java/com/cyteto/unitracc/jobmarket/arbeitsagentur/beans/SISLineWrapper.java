/*
 * Splits one delimited record line into tokens and answers two questions about it: whether its
 * second token is in a given collection, and the trimmed text of a field at a 1-based position.
 * One instance can be reused through wrap and reset.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur.beans;

import java.util.Collection;

public class SISLineWrapper {

  private String[] tokens = null;

  public SISLineWrapper() {
  }

  public SISLineWrapper(String line, String delimeter) {
    // split treats the delimiter as a regular expression, here and in wrap, so characters such as
    // '|' or '.' must be escaped to match literally.
    tokens = line.split(delimeter);
  }

  public String[] getTokens() {
    return tokens;
  }

  public boolean isRelevant(Collection bkzs) {
    if (tokens == null || tokens.length < 2) {
      return false;
    }

    if (bkzs.contains(tokens[1])) {
      return true;
    }
    return false;
  }

  public String getSisToken(int i) {
    i--;
    if (i < tokens.length) {
      return tokens[i].trim();
    } else {
      return "";
    }
  }

  public void setTokens(String[] tokens) {
    this.tokens = tokens;
  }

  public void wrap(String line, String delimeter) {
    tokens = line.split(delimeter);
  }

  public void reset() {
    this.tokens = null;
  }
}
