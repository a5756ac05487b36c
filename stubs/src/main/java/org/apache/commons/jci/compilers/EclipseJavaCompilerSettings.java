/*
 * Stand-in for commons-jci-core 1.0-406301, which no registry serves: the part drools-compiler 3.0.4
 * calls to compile the Java of its rules, here done by the JDK compiler (javax.tools).
 */
package org.apache.commons.jci.compilers;

import java.util.HashMap;
import java.util.Map;

/** The settings drools puts here (language level) are not needed: the JDK compiles for Java 8. */
public class EclipseJavaCompilerSettings {

    private final Map map = new HashMap();

    public Map getMap() {
        return map;
    }
}
