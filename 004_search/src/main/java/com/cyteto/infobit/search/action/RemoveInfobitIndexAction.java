/*
 * Removes one infobit from the search index by name. doExecute resolves the name as
 * IndexInfobitAction does and calls removeIndex. Under the directory lock, removeIndex deletes all
 * entries with that name and optimizes the index; on success it sets the infobit's indexable
 * attribute to false. A busy lock gives "error". I/O failures propagate after the lock is
 * released.
 */
package com.cyteto.infobit.search.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.data.Infobit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;

import webwork.action.ActionContext;

public class RemoveInfobitIndexAction extends BaseIndexAction {

    private static final Log log = LogFactory.getLog( com.cyteto.infobit.search.action.IndexInfobitAction.class );
	private static final long serialVersionUID = -5352166758909599846L;

    private String name;

    public RemoveInfobitIndexAction( InfobitManager infobitManager, 
        Directory indexDirectory, GermanAnalyzer analyzer ) {

        super( infobitManager, indexDirectory, analyzer );

    }

    public String doExecute() throws Exception {

        String infobitName = getName();

		// A blank name falls back to the action context value, as in IndexInfobitAction.
		if( infobitName == null || "".equals(infobitName.trim()) ) {
            infobitName = (String) ActionContext.getContext().get( Infobit.class.getName() + ".name" );
		}
		return removeIndex( infobitName );

    }

    /**
     * Removes the infobit of this name from the index and marks it not indexable.
     */
    public String removeIndex( String infobitName ) throws Exception {

        boolean success = true;
		InfobitManager infobitManager = getInfobitManager();
        // The infobit is looked up before locking. A missing infobit does not stop the deletion;
        // it only skips the attribute update.
        Infobit infobit = infobitManager.getInfobit( infobitName );

        if( getLock().obtain() ) {

          try {
            // first delete the infobit
            IndexReader reader = IndexReader.open( getIndexDirectory() );
            try {

            Term r = new Term( "infobit_name", infobitName );
            // Deleting by the infobit_name term removes every matching entry, and a name with no
            // entries is not an error.
            reader.delete( r );
            } finally {
                reader.close();
            }

            // then optimize the index
            IndexWriter writer = new IndexWriter(
                getIndexDirectory(),
                getGermanAnalyzer(),
                false );
            // The writer opens with create set to false, so only optimize runs and the remaining
            // entries stay.
            try {
                writer.optimize();
            } finally {
                writer.close();
            }

          } finally {
            getLock().release();
          }

        } else {
            log.error("Das Indizieren ist im Moment nicht möglich. Bitte versuchen Sie es nocheinmal.");
            addErrorMessage( MessageTranslator.getString( Message.NOT_EXCLUSIVE ) );
            success = false;
        }

        if( success ) {
            if( infobit != null ) {
                // Marking the infobit not indexable keeps it out of IndexAllAction's query on a
                // full rebuild.
                infobitManager.setAttribute( infobit, "indexable", "false" );
            }
            return "success";
        } else {
            return "error";
        }

    }
	/**
	 * Getter for property name.
	 * @return Value of property name.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Setter for property name.
	 * @param name New value of property name.
	 */
	public void setName(String name) {
		this.name = name;
	}

}
