/*
 * Stand-in for commons-jci-core 1.0-406301, which no registry serves: the part drools-compiler 3.0.4
 * calls to compile the Java of its rules, here done by the JDK compiler (javax.tools).
 */
package org.apache.commons.jci.compilers;

import org.apache.commons.jci.readers.ResourceReader;
import org.apache.commons.jci.stores.ResourceStore;

public interface JavaCompiler {

    CompilationResult compile(String[] resourceNames, ResourceReader reader, ResourceStore store, ClassLoader classLoader);
}
