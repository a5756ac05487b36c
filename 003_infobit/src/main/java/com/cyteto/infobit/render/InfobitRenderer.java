/*
 * Declares rendering of an infobit into a writer with a context map, where the infobit is given by
 * name, as an object, or as serializable content.
 */
package com.cyteto.infobit.render;

import com.cyteto.infobit.data.Infobit;

import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

public interface InfobitRenderer {

    public void render (String name, Writer writer, Map context) throws Exception;
    public void render (Infobit infobit, Writer writer, Map context) throws Exception;
    public void render (Serializable content, Writer writer, Map context) throws Exception;
}
