package com.cyteto.infobit.xdoclet.qtags;

import com.thoughtworks.qdox.model.DocletTag;

/**
 * Typed access to the parameters of the <code>infobean.infobit</code> doclet tag.
 */
public interface InfobeanInfobitTag extends DocletTag {


    public String getLink();

    /**
     * False when owned is absent or not "true", ignoring case.
     */
    public boolean getOwned();

    public String getType();

}
