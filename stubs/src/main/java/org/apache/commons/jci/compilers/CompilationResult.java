/*
 * Stand-in for commons-jci-core 1.0-406301, which no registry serves: the part drools-compiler 3.0.4
 * calls to compile the Java of its rules, here done by the JDK compiler (javax.tools).
 */
package org.apache.commons.jci.compilers;

import java.util.List;

import org.apache.commons.jci.problems.CompilationProblem;

public class CompilationResult {

    private final CompilationProblem[] errors;

    public CompilationResult(List errors) {
        this.errors = (CompilationProblem[]) errors.toArray(new CompilationProblem[errors.size()]);
    }

    public CompilationProblem[] getErrors() {
        return errors;
    }
}
