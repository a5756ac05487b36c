/*
 * Stand-in for commons-jci-core 1.0-406301, which no registry serves: the part drools-compiler 3.0.4
 * calls to compile the Java of its rules, here done by the JDK compiler (javax.tools).
 */
package org.apache.commons.jci.compilers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.Set;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.jci.problems.CompilationProblem;
import org.apache.commons.jci.readers.ResourceReader;
import org.apache.commons.jci.stores.ResourceStore;

public class EclipseJavaCompiler implements JavaCompiler {

    /**
     * The settings are ignored, unlike the JCI compiler, which hands them to the Eclipse compiler;
     * the language level here is the fixed one in the options below.
     */
    public EclipseJavaCompiler(EclipseJavaCompilerSettings settings) {
    }

    public CompilationResult compile(String[] resourceNames, ResourceReader reader, final ResourceStore store,
            ClassLoader classLoader) {
        javax.tools.JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector diagnostics = new DiagnosticCollector();
        StandardJavaFileManager standard = javac.getStandardFileManager(diagnostics, null, null);
        final Map outputs = new HashMap();
        ForwardingJavaFileManager manager = new ForwardingJavaFileManager(standard) {
            public JavaFileObject getJavaFileForOutput(Location location, final String className,
                    JavaFileObject.Kind kind, FileObject sibling) {
                return new SimpleJavaFileObject(URI.create("mem:///" + className.replace('.', '/') + ".class"), kind) {
                    public OutputStream openOutputStream() {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        outputs.put(className, out);
                        return out;
                    }
                };
            }
        };
        List units = new ArrayList();
        for (int i = 0; i < resourceNames.length; i++) {
            // drools passes class names; the reader holds their sources as "a/b/C.java"
            String name = reader.isAvailable(resourceNames[i]) ? resourceNames[i]
                : resourceNames[i].replace('.', '/') + ".java";
            final String source = new String(reader.getBytes(name));
            units.add(new SimpleJavaFileObject(URI.create("mem:///" + name), JavaFileObject.Kind.SOURCE) {
                public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                    return source;
                }
            });
        }
        List options = Arrays.asList(new String[] {"-source", "8", "-target", "8", "-nowarn", "-proc:none",
            "-classpath", classPath(classLoader)});
        javac.getTask(null, manager, diagnostics, options, null, units).call();
        List problems = new ArrayList();
        for (Iterator i = diagnostics.getDiagnostics().iterator(); i.hasNext();) {
            Diagnostic d = (Diagnostic) i.next();
            // Only errors become problems; warnings are dropped, as -nowarn also asks.
            if (d.getKind() == Diagnostic.Kind.ERROR) {
                String file = d.getSource() == null ? "" : ((JavaFileObject) d.getSource()).toUri().getPath().substring(1);
                problems.add(new CompilationProblem(file, d.getLineNumber() + ": " + d.getMessage(null)));
            }
        }
        if (problems.isEmpty()) {
            for (Iterator i = outputs.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                store.write((String) e.getKey(), ((ByteArrayOutputStream) e.getValue()).toByteArray());
            }
        }
        return new CompilationResult(problems);
    }

    /** The class path of the loader chain (a web application's jars and classes), then the JVM's. */
    private static String classPath(ClassLoader loader) {
        Set entries = new LinkedHashSet();
        // Classes are found only through the file URLs of URLClassLoaders in the chain and the JVM
        // class path, not by asking the loader itself as JCI's Eclipse compiler does.
        for (ClassLoader l = loader; l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader) {
                URL[] urls = ((URLClassLoader) l).getURLs();
                for (int i = 0; i < urls.length; i++) {
                    if ("file".equals(urls[i].getProtocol())) {
                        entries.add(new File(URI.create(urls[i].toString())).getPath());
                    }
                }
            }
        }
        entries.addAll(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        StringBuffer path = new StringBuffer();
        for (Iterator i = entries.iterator(); i.hasNext();) {
            path.append(path.length() == 0 ? "" : File.pathSeparator).append(i.next());
        }
        return path.toString();
    }
}
