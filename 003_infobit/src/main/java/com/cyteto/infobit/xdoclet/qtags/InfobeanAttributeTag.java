package com.cyteto.infobit.xdoclet.qtags;

import com.thoughtworks.qdox.model.DocletTag;

/**
 * Typed access to the parameters of the <code>infobean.attribute</code> doclet tag.
 */
public interface InfobeanAttributeTag extends DocletTag {

    /**
     * Implementations reject a missing value and anything but infobit or content.
     */
    public String getKind();

    public String getAttribute();

}
