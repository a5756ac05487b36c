/*
 * Runs the infobean factory plug-in on the tagged Person source with a Velocity engine that loads
 * templates from the classpath. The test compiles the generated factory with the system Java
 * compiler and loads it through a new class loader. It then compares its declared method
 * signatures with those of an existing factory, after both bean class names are replaced by
 * "Bean". Finally it creates the factory with null managers and checks the prefix, type and ACL
 * name taken from Person's tag.
 */
package com.cyteto.infobit.xdoclet;

import com.cyteto.infobit.AclManager;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.infobean.AbstractInfobeanFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Set;
import java.util.TreeSet;

import javax.tools.ToolProvider;

import junit.framework.TestCase;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.log.NullLogSystem;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.generama.VelocityTemplateEngine;
import org.generama.defaults.FileWriterMapper;
import org.generama.velocity.VelocityComponent;
import org.xdoclet.QDoxMetadataProvider;

/**
 * The plug-in generates the factory of the tagged Person beside this test, with the members of
 * the checked-in factories (013's AnswerFactory) and the values of its tags.
 */
public class InfobeanFactoryPluginTest extends TestCase {

    public void testGeneratesAFactoryOfTheCheckedInShape() throws Exception {
        File dir = new File("target/infobean-factories");
        // The engine loads templates from the classpath and sends Velocity's log to NullLogSystem.
        InfobeanFactoryPlugin plugin = new InfobeanFactoryPlugin(new VelocityTemplateEngine(new VelocityComponent() {
                public VelocityEngine getVelocityEngine() throws Exception { // as generama's, without velocity.log
                    VelocityEngine engine = new VelocityEngine();
                    engine.setProperty("resource.loader", "class");
                    engine.setProperty("class.resource.loader.class", ClasspathResourceLoader.class.getName());
                    engine.setProperty("runtime.log.logsystem.class", NullLogSystem.class.getName());
                    engine.init();
                    return engine;
                }
            }),
            new QDoxMetadataProvider(new File("003_infobit/src/test/java/com/cyteto/infobit/xdoclet/Person.java")),
            new FileWriterMapper());
        plugin.setDestdir(dir.getPath());
        // Generates the sources under destdir, at paths that follow each class's package.
        plugin.start();
        File source = new File(dir, "com/cyteto/infobit/xdoclet/PersonFactory.java");
        // run returns 0 only when compilation succeeds; the test JVM's classpath lets the
        // generated code see the infobit classes.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", dir.getPath(), "-cp",
            System.getProperty("java.class.path"), source.getPath()));

        // The directory loader has the test's loader as parent, so the factory's supertypes
        // resolve to the same classes the test casts to.
        Class generated = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader())
            .loadClass("com.cyteto.infobit.xdoclet.PersonFactory");
        assertEquals(members(Class.forName("com.cyteto.unitracc.controleditor.beans.AnswerFactory"), "Answer"),
            members(generated, "Person"));
        AbstractInfobeanFactory factory = (AbstractInfobeanFactory) generated
            .getConstructor(new Class[] {InfobitManager.class, AclManager.class}).newInstance(new Object[] {null, null});
        // Person's tag gives prefix PERSON, type person and ACL default_acl.
        assertEquals("PERSON person default_acl", factory.getNamePrefix() + " " + factory.getInfobitType() + " " + factory.getAclName());
    }

    /** The declared methods, the bean's class named "Bean". */
    private static Set members(Class factory, String bean) {
        // A sorted set, so declaration order does not matter and identical signatures count once.
        Set members = new TreeSet();
        Method[] methods = factory.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            // A signature is the return type's simple name, the method name, then each parameter's
            // simple name, separated by spaces.
            StringBuffer member = new StringBuffer(methods[i].getReturnType().getSimpleName()).append(' ').append(methods[i].getName());
            Class[] parameters = methods[i].getParameterTypes();
            for (int j = 0; j < parameters.length; j++) {
                member.append(' ').append(parameters[j].getSimpleName());
            }
            // The word boundaries replace the bean name only where it stands as a whole word:
            // "Answer get String" becomes "Bean get String", while a method name such as
            // createAnswer stays as it is.
            members.add(member.toString().replaceAll("\\b" + bean + "\\b", "Bean"));
        }
        return members;
    }
}
