/*
 * String constants naming message keys, such as a required or badly formatted value and a group,
 * package or node name already taken.
 */
package com.cyteto.unitracc.unitraccsecurity.util;

public class Messages {

  public static final String REQUIRED = "required";
  public static final String FORMAT = "format";

  public static final String GROUP_TAKEN = "groupTaken";
  public static final String PACKAGE_TAKEN = "packageTaken";
  public static final String NODE_TAKEN = "nodeTaken";

}
