package com.cyteto.infobit.search.lucene;

import java.io.IOException;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.WildcardQuery;

/**
 * A WildcardQuery that also takes a pattern without '*' or '?' (Lucene 1.4 fails on those):
 * such a pattern matches the term itself.
 */
public class CytetoWildcardQuery extends WildcardQuery {

    public CytetoWildcardQuery( Term term ) {
        super( term );
    }

    public Query rewrite( IndexReader reader ) throws IOException {
        String text = getTerm().text();
        if( text.indexOf( '*' ) < 0 && text.indexOf( '?' ) < 0 ) {
            Query query = new TermQuery( getTerm() );
            query.setBoost( getBoost() );
            return query;
        }
        return super.rewrite( reader );
    }

}
