/*
 * Stand-in for commons-jci-core 1.0-406301, which no registry serves: the part drools-compiler 3.0.4
 * calls to compile the Java of its rules, here done by the JDK compiler (javax.tools).
 */
package org.apache.commons.jci.readers;

public interface ResourceReader {

    boolean isAvailable(String resourceName);

    byte[] getBytes(String resourceName);
}
