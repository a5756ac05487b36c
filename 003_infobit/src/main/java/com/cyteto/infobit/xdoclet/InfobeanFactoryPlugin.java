package com.cyteto.infobit.xdoclet;

import com.cyteto.infobit.xdoclet.qtags.InfobeanFactoryTagImpl;
import com.cyteto.infobit.xdoclet.qtags.TagLibrary;
import com.thoughtworks.qdox.model.JavaClass;

import org.generama.VelocityTemplateEngine;
import org.generama.WriterMapper;
import org.generama.defaults.JavaGeneratingPlugin;
import org.xdoclet.QDoxMetadataProvider;

/**
 * Generates a <code>...Factory.java</code> file for every class carrying the <code>infobean.factory</code> tag.
 */
public class InfobeanFactoryPlugin extends JavaGeneratingPlugin {

    /**
     * @param templateEngine The template engine.
     * @param model The metadata model.
     * @param outputMapper Used to determine where generated files should be put.
     */
    public InfobeanFactoryPlugin(
            VelocityTemplateEngine templateEngine,
            QDoxMetadataProvider model,
            WriterMapper outputMapper) throws ClassNotFoundException {
        super(templateEngine, model, outputMapper);

        // Swaps the ".java" ending for "Factory.java", so Person.java yields PersonFactory.java.
        setFileregex("\\.java");
        setFilereplace("Factory.java");
        // One output file per matching class rather than a single combined file.
        setMultioutput(true);

        // Only the side effect matters: the constructor registers the infobean tags with the
        // model's tag factory.
        new TagLibrary(model);
    }

    @Override
    public boolean shouldGenerate(Object metadata) {
        JavaClass clazz = (JavaClass)metadata;

        // Classes without infobean.factory produce no file.
        return (clazz.getTagByName(InfobeanFactoryTagImpl.NAME) != null);
    }
}
