/*
 * Stand-in for nanocontainer's org.nanocontainer.util.ClasspathReader, which no registry serves:
 * a Reader over a class path resource (used by the infobit Export and Import to read their
 * container scripts).
 */
package org.nanocontainer.util;

import java.io.FileNotFoundException;
import java.io.FilterReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ClasspathReader extends FilterReader {

    public ClasspathReader(String resource) throws FileNotFoundException {
        super(new InputStreamReader(open(resource)));
    }

    static InputStream open(String resource) throws FileNotFoundException {
        InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
        if (is == null) {
            throw new FileNotFoundException("not on the class path: " + resource);
        }
        return is;
    }
}
