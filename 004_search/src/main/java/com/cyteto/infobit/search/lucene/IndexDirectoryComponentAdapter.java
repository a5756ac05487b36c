package com.cyteto.infobit.search.lucene;

import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.picocontainer.PicoContainer;
import org.picocontainer.PicoInitializationException;
import org.picocontainer.defaults.AbstractComponentAdapter;

/**
 * Gives the container the Lucene index directory of the search actions: the FSDirectory at the
 * configured path, with an empty index in it if it holds none yet.
 */
public class IndexDirectoryComponentAdapter extends AbstractComponentAdapter {

    private String path;
    private Directory directory;

    public IndexDirectoryComponentAdapter( String path ) {
        super( Directory.class, FSDirectory.class );
        this.path = path;
    }

    public synchronized Object getComponentInstance( PicoContainer container ) {
        if( directory == null ) {
            try {
                boolean create = !IndexReader.indexExists( path );
                directory = FSDirectory.getDirectory( path, create );
                if( create ) {
                    new IndexWriter( directory, new GermanAnalyzer(), true ).close();
                }
            } catch( Exception ex ) {
                throw new PicoInitializationException( ex );
            }
        }
        return directory;
    }

    public void verify( PicoContainer container ) {
    }

}
