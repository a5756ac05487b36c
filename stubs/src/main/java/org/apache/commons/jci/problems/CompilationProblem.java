/*
 * Stand-in for commons-jci-core 1.0-406301, which no registry serves: the part drools-compiler 3.0.4
 * calls to compile the Java of its rules, here done by the JDK compiler (javax.tools).
 */
package org.apache.commons.jci.problems;

public class CompilationProblem {

    private final String fileName;
    private final String message;

    public CompilationProblem(String fileName, String message) {
        this.fileName = fileName;
        this.message = message;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMessage() {
        return message;
    }

    public String toString() {
        return fileName + ": " + message;
    }
}
