/*
 * Indexes one document into an in-memory Lucene directory before each test and counts the hits of
 * each query through the shared searcher. The structure path is stored unanalyzed and the full
 * text goes through the German analyzer, which the parser is given too. The archive test builds
 * its own nine-document index and checks only how SearchResult cuts the hits into pages.
 */
package com.cyteto.infobit.search.lucene;

import junit.framework.TestCase;

import com.cyteto.infobit.search.SearchResult;

import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.RAMDirectory;

/**
 * The query rules of the search: a structure path pattern with or without wildcards, and the
 * query parser's modes (widened words by default, Lucene's own syntax "exactly"), the result's pages.
 */
public class QueryRulesTest extends TestCase {

    private IndexSearcher searcher;

    protected void setUp() throws Exception {
        RAMDirectory directory = new RAMDirectory();
        IndexWriter writer = new IndexWriter(directory, new GermanAnalyzer(), true);
        Document document = new Document();
        // Keyword keeps "/kanal/rohr" as one unanalyzed term, so a pattern must cover the whole
        // path and the bare "/kanal" finds nothing.
        document.add(Field.Keyword("structurepath", "/kanal/rohr"));
        document.add(Field.Text("full_text", "Die Rohrleitung liegt im Kanal"));
        writer.addDocument(document);
        writer.close();
        searcher = new IndexSearcher(directory);
    }

    public void testStructurePathPattern() throws Exception {
        assertEquals(1, hits(new CytetoWildcardQuery(new Term("structurepath", "/kanal/rohr"))));
        assertEquals(1, hits(new CytetoWildcardQuery(new Term("structurepath", "/kanal/*"))));
        assertEquals(0, hits(new CytetoWildcardQuery(new Term("structurepath", "/kanal"))));
    }

    public void testParserModes() throws Exception {
        CytetoQueryParser parser = new CytetoQueryParser("full_text", new GermanAnalyzer());
        // In the default mode the parser is expected to widen the word, so "Rohr" reaches the
        // token indexed from "Rohrleitung".
        assertEquals(1, hits(parser.parse("Rohr")));
        assertEquals(1, hits(parser.parse("kanal rohr")));
        // In "exactly" mode a plain word must equal an indexed token, so only the explicit prefix
        // "Rohr*" still hits.
        parser.setMode("exactly");
        assertEquals(0, hits(parser.parse("Rohr")));
        assertEquals(1, hits(parser.parse("Rohr*")));
    }

    /** The archive pages follow the page size asked for, not the stored one. */
    public void testArchivePagesUseTheAskedPageSize() throws Exception {
        RAMDirectory directory = new RAMDirectory();
        IndexWriter writer = new IndexWriter(directory, new GermanAnalyzer(), true);
        for (int i = 0; i < 9; i++) {
            Document document = new Document();
            document.add(Field.Keyword("type", "news"));
            writer.addDocument(document);
        }
        writer.close();
        SearchResult result = new SearchResult();
        result.setHits(new IndexSearcher(directory).search(new TermQuery(new Term("type", "news"))));
        result.setPageSize(10);
        // Nine hits at the asked size of 3 make 9 / 3 = 3 pages, while 10 per page would hold all
        // nine on one.
        assertEquals(3, result.getArchivePageSelectors(0, 3).size());
    }

    private int hits(Query query) throws Exception {
        // Hits.length() is the total number of matches, not one page of them.
        return searcher.search(query).length();
    }
}
