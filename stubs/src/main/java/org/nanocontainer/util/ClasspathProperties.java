/*
 * Stand-in for nanocontainer's org.nanocontainer.util.ClasspathProperties, which no registry
 * serves: Properties loaded from a class path resource.
 */
package org.nanocontainer.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ClasspathProperties extends Properties {

    public ClasspathProperties(String resource) throws IOException {
        InputStream is = ClasspathReader.open(resource);
        try {
            load(is);
        } finally {
            is.close();
        }
    }
}
