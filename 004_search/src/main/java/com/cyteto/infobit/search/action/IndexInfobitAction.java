/*
 * Re-indexes a single infobit by name. doExecute takes the name from the name property, or from
 * the action context when the property is blank, and looks up the infobit. Under the directory
 * lock it deletes every index entry with that name and appends a fresh document. On success it
 * marks the infobit indexable. A missing infobit, an InfobitException or a busy lock yields
 * "error".
 */
package com.cyteto.infobit.search.action;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.render.InfobitRenderer;
import com.cyteto.infobit.search.InfobitDocumentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;

import webwork.action.ActionContext;

public class IndexInfobitAction extends BaseIndexAction {

    private static final long serialVersionUID = -996635332838519895L;
    private static final Log log = LogFactory.getLog( IndexInfobitAction.class );

    private String name;

    public IndexInfobitAction( InfobitManager infobitManager, 
        Directory indexDirectory, GermanAnalyzer analyzer, 
        InfobitRenderer renderer ) {
            
        super( infobitManager, indexDirectory, analyzer, renderer );
        
    }    

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String doExecute() throws Exception {

        String infobitName = getName();
        boolean success = false;

        // A null or whitespace-only name falls back to the value stored in the WebWork action
        // context under the Infobit class name plus ".name".
        if( infobitName == null || EMPTY_STRING.equals(infobitName.trim()) ) {
            infobitName = 
                    (String) ActionContext.getContext().get( 
                        Infobit.class.getName() + ".name" );
        }
        InfobitManager infobitManager = getInfobitManager();
        Infobit infobit = infobitManager.getInfobit( infobitName );

        if( getLock().obtain() ) {

            IndexWriter writer = null;
            try {

            // first delete the infobit
            IndexReader reader = IndexReader.open( getIndexDirectory() );

            // Entries are matched on the infobit_name field, so the old entry is removed even when
            // the infobit no longer exists and the result is error.
            Term r = new Term( "infobit_name", infobitName);
            try {
                reader.delete( r );
            } finally {
                reader.close();
            }

            // The false flag opens the existing index for appending and keeps all other entries.
            writer = new IndexWriter( 
                getIndexDirectory(), 
                getGermanAnalyzer(), 
                false );
    
                InfobitRenderer renderer = getInfobitRenderer();

                if( infobit != null ) {

                    // No document for an infobit without actual version: its old entry is gone.
                    Document document = InfobitDocumentFactory.getDocument( infobit, renderer );
                    if( document != null ) {
                        // The document is analyzed with the same German analyzer the writer was
                        // opened with.
                        writer.addDocument( document, getGermanAnalyzer() );
                    }
                    writer.optimize();
                    success = true;

                } else {

                    log.info( "Das Infobit wurde nicht gefunden.");
                    addErrorMessage( MessageTranslator.getString( Message.INFOBIT_NOT_FOUND ) );
                    success = false;

                }

            } catch( InfobitException ex ) {

                log.error( "InfobitException: " + ex.getMessage() ); 
                success = false;

            } finally {

                // The writer is closed before the lock is released, and the inner finally releases
                // the lock even if close throws.
                try {
                    if( writer != null ) {
                        writer.close();
                    }
                } finally {
                    getLock().release();
                }

            }

            if( success ) {
                // The attribute is written only after a successful re-index and after the lock has
                // been released.
                infobitManager.setAttribute( infobit, "indexable", "true" );
                return "success";
            } else {
                return "error";
            }

        } else {

            log.error("Das Indizieren ist im Moment nicht möglich. Bitte versuchen Sie es nocheinmal.");
            addErrorMessage( MessageTranslator.getString( Message.NOT_EXCLUSIVE ) );
            return "error";

        }

    }

}
