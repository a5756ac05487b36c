/*
 * Stand-in for commons-jci-core 1.0-406301, which no registry serves: the part drools-compiler 3.0.4
 * calls to compile the Java of its rules, here done by the JDK compiler (javax.tools).
 */
package org.apache.commons.jci.readers;

import java.util.HashMap;
import java.util.Map;

public class MemoryResourceReader implements ResourceReader {

    private Map resources = new HashMap();

    public void add(String resourceName, byte[] content) {
        resources.put(resourceName, content);
    }

    public boolean isAvailable(String resourceName) {
        return resources.containsKey(resourceName);
    }

    public byte[] getBytes(String resourceName) {
        return (byte[]) resources.get(resourceName);
    }
}
