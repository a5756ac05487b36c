/*
 * Rebuilds the whole search index from scratch. Under the directory lock, doExecute opens a writer
 * that empties the index and asks the InfobitManager for every infobit that matches the indexable
 * query. It turns each infobit into a Lucene document with the configured renderer, adds it, and
 * then optimizes the index. The writer and the lock are released in every case. The result is
 * "success", or "error" when the lock is busy or an InfobitException occurs.
 */
package com.cyteto.infobit.search.action;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSelector;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.render.InfobitRenderer;
import com.cyteto.infobit.search.InfobitDocumentFactory;

import java.util.Iterator;

import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Directory;

public class IndexAllAction extends BaseIndexAction {

    private static final long serialVersionUID = 5915452888986369751L;
    /**
     * Selects infobits that have an actual version and whose indexable attribute is set to
     * anything other than 'false'; infobits without that attribute are left out.
     */
    private static final String INDEXABLE_QUERY = 
        "where infobit.actualVersion.id is not null and (infobit.attributes['indexable'] is not null and infobit.attributes['indexable']  != 'false')";

    public IndexAllAction( InfobitManager infobitManager, 
        Directory indexDirectory, GermanAnalyzer analyzer, 
        InfobitRenderer renderer ) {
            
        super( infobitManager, indexDirectory, analyzer, renderer );
        
    }    

    public IndexAllAction( InfobitManager infobitManager, 
        Directory indexDirectory, GermanAnalyzer analyzer ) {
            
        super( infobitManager, indexDirectory, analyzer );
        
    }    

    public String doExecute() throws Exception {

        boolean success = true;

        // obtain returns false rather than waiting when another action holds the lock, which leads
        // to the not-exclusive error below.
        if( getLock().obtain() ) {

            IndexWriter writer = null;
            try {
                // The true flag creates a new index, dropping all existing entries before the loop
                // refills it.
                writer = 
                new IndexWriter( 
                    getIndexDirectory(), 
                    getGermanAnalyzer(), 
                    true );
                
                InfobitManager infobitManager = getInfobitManager();
                InfobitRenderer renderer = getInfobitRenderer();    
                InfobitSelector selector = infobitManager.selectInfobits( INDEXABLE_QUERY );
                
                Iterator iter = selector.listInfobits().iterator();
                while( iter.hasNext() ) {
                                
                    Infobit infobit = (Infobit) iter.next();
                    Document doc = InfobitDocumentFactory.getDocument( infobit, renderer );
                    writer.addDocument( doc );
    
                }
    
                writer.optimize();
            } catch( InfobitException ex ) {
                log.error("infobit exception while indexing" , ex );
                success = false;
            } finally {
                // The nested finally releases the lock even if closing the writer throws.
                try {
                    if( writer != null ) {
                        writer.close();
                    }
                } finally {
                    getLock().release();
                }
                if( log.isDebugEnabled()) {
                    log.debug("optimized and closed directory");
                }
            }

            if( success ) {
                return "success";
            } else {
                return "error";
            }

        } else {
            addErrorMessage( MessageTranslator.getString( Message.NOT_EXCLUSIVE ) );
            return "error";
        }

    }

}
