/*
 * Registers #link, whose visible text is label and number padded with spaces, e.g. " figure 3 ".
 */
package com.cyteto.infobit.render.velocity;

public class LinkDirective extends AbstractLinkDirective {


  public String getName() {
    return "link";
  }


  protected String getDisplay(String displayType, String number) {
    return " " + displayType + " " + number + " ";
  }



}
