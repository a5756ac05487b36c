package com.cyteto.infobit.xdoclet.qtags;

import org.xdoclet.QDoxMetadataProvider;

/**
 * Registers the infobean tag implementation classes with the doclet tag factory of the metadata provider.
 */
public class TagLibrary {

    /**
     * Static caches: later TagLibrary instances reuse the Class objects loaded by the first.
     */
    static Class attributeTagImplClass;
    static Class factoryTagImplClass;
    static Class infobitTagImplClass;


    public TagLibrary(QDoxMetadataProvider qdoxMetadataProvider) {

        // Classes are loaded by name string, so renaming an Impl class without updating the string
        // fails at run time, not at compile time.
        qdoxMetadataProvider.getDocletTagFactory().registerTag(InfobeanAttributeTagImpl.NAME,
                attributeTagImplClass == null ?
                        (attributeTagImplClass = loadClass("com.cyteto.infobit.xdoclet.qtags.InfobeanAttributeTagImpl")) :
                        attributeTagImplClass);
        qdoxMetadataProvider.getDocletTagFactory().registerTag(InfobeanFactoryTagImpl.NAME,
                factoryTagImplClass == null ?
                        (factoryTagImplClass = loadClass("com.cyteto.infobit.xdoclet.qtags.InfobeanFactoryTagImpl")) :
                        factoryTagImplClass);
        qdoxMetadataProvider.getDocletTagFactory().registerTag(InfobeanInfobitTagImpl.NAME,
                infobitTagImplClass == null ?
                        (infobitTagImplClass = loadClass("com.cyteto.infobit.xdoclet.qtags.InfobeanInfobitTagImpl")) :
                        infobitTagImplClass);

    }


    /**
     * Loads a class by name. A missing class is reported as a <code>NoClassDefFoundError</code>
     * carrying the message of the <code>ClassNotFoundException</code>.
     *
     * @param className The name of the class to load.
     * @return The loaded Class.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so callers need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
