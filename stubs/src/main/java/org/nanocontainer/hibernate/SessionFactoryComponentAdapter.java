/*
 * Stand-in for the part of nanocontainer-hibernate that no registry serves: gives the
 * application container one Hibernate SessionFactory, built once from hibernate.properties and
 * every *.hbm.xml mapping found in the directories of the class path.
 */
package org.nanocontainer.hibernate;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;

import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;

import org.picocontainer.PicoContainer;
import org.picocontainer.PicoInitializationException;
import org.picocontainer.defaults.AbstractComponentAdapter;

public class SessionFactoryComponentAdapter extends AbstractComponentAdapter {

    private SessionFactory sessionFactory;

    public SessionFactoryComponentAdapter() {
        super(SessionFactory.class, SessionFactory.class);
    }

    public synchronized Object getComponentInstance(PicoContainer container) {
        if (sessionFactory == null) {
            try {
                Configuration cfg = new Configuration();
                Enumeration roots = Thread.currentThread().getContextClassLoader().getResources("");
                // a web class loader may list a parent's directory twice: each is read once
                java.util.Set seen = new java.util.HashSet();
                while (roots.hasMoreElements()) {
                    URL root = (URL) roots.nextElement();
                    if ("file".equals(root.getProtocol()) && seen.add(new File(root.toURI()).getCanonicalFile())) {
                        addMappings(cfg, new File(root.toURI()));
                    }
                }
                sessionFactory = cfg.buildSessionFactory();
            } catch (Exception e) {
                throw new PicoInitializationException(e);
            }
        }
        return sessionFactory;
    }

    private void addMappings(Configuration cfg, File dir) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                addMappings(cfg, files[i]);
            } else if (files[i].getName().endsWith(".hbm.xml")) {
                cfg.addFile(files[i]);
            }
        }
    }

    public void verify(PicoContainer container) {
    }
}
