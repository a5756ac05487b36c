package com.cyteto.infobit.xdoclet.qtags;

import com.thoughtworks.qdox.model.DocletTag;

/**
 * Typed access to the parameters of the <code>infobean.factory</code> doclet tag.
 */
public interface InfobeanFactoryTag extends DocletTag {

    public String getPrefix();

    public String getType();

    /**
     * Optional; null when acl is absent, unlike prefix and type.
     */
    public String getAcl();

}
