package com.cyteto.infobit.search.lucene;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;

/**
 * QueryParser with two modes: "exactly" parses the query as Lucene does (the user wrote the
 * wildcards himself); any other mode widens every single analysed word to all words beginning
 * with it, so "Rohr" also finds "Rohrleitung".
 */
public class CytetoQueryParser extends QueryParser {

    public static final String MODE_EXACTLY = "exactly";

    private String mode = "";

    public CytetoQueryParser( String field, Analyzer analyzer ) {
        super( field, analyzer );
    }

    protected Query getFieldQuery( String field, Analyzer analyzer, String queryText ) throws ParseException {
        Query query = super.getFieldQuery( field, analyzer, queryText );
        if( !MODE_EXACTLY.equals( getMode() ) && query instanceof TermQuery ) {
            Term term = ((TermQuery) query).getTerm();
            return new CytetoWildcardQuery( new Term( term.field(), term.text() + "*" ) );
        }
        return query;
    }

    public String getMode() {
        return mode;
    }

    public void setMode( String mode ) {
        this.mode = mode;
    }

}
