package de.dallaria.seepage.util;

import java.util.UUID;

/**
 * Hands out the unique ids of the rainfall statistics.
 */
public class UUIDHelper
{
  public static String getUUID()
  {
    return UUID.randomUUID().toString();
  }
}
