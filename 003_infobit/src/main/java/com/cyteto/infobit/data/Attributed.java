/*
 * Gives read access to an object's attribute map.
 */
package com.cyteto.infobit.data;

import java.util.Map;

public interface Attributed
{
    Map getAttributeMap();
}
