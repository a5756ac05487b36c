/*
 * Content with a template infobit, a links map and an id.
 */
package com.cyteto.infobit.data;

import java.util.Map;

public interface Script
    extends Content
{
    Infobit getTemplate();

    Map getLinks();

    Integer getId();
}
