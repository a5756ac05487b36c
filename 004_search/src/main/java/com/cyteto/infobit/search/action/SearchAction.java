/*
 * Runs a Lucene search over the index directory from the request fields set on this action, and
 * stores the hits and the parameters that shaped them in the shared SearchResult. Callers set the
 * query, flags and constraints through the setters, then call doExecute once. doExecute first
 * checks the raw query against a character whitelist. It then builds one top-level BooleanQuery
 * from a required group of text clauses and one required group per constraint (types, structure
 * path, language, gallery node, date range, category), runs it with an optional sort, and copies
 * the non-default parameters into the result. It returns "success", or "input" with an error when
 * the query fails the whitelist.
 */
package com.cyteto.infobit.search.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.search.SearchResult;
import com.cyteto.infobit.search.lucene.CytetoWildcardQuery;
import com.cyteto.unitracc.loggings.search.SearchLoggingManager;

import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.RangeQuery;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;

/**
 *  an action which initiates a search
 */


public class SearchAction extends BaseIndexAction {

    public static Logger log = Logger.getLogger( SearchAction.class );
    /**
     * If any of these characters occurs in the query, the mode is switched to "exactly". The
     * whitelist admits only '-' from this list, so in practice a hyphenated query is what triggers
     * it.
     */
    private static char [] escapeChars = {
        '*', '?', '+', '-', '~', '^', '&' };


    private static final long serialVersionUID = -2855920530498598161L;

    private boolean _author = false;
    private String _category;
    /**
     * Only "or" (in any case) selects OR in getCombineOperator; any other non-null value selects
     * AND.
     */
    private String _combineTermsBy = "or";

    private boolean _course = false;
    private boolean _date = false;
    /**
     * All six date parts use -1 to mean unset, and only values above -1 are written back as result
     * parameters; months go straight into GregorianCalendar, so they are 0-based.
     */
    private int _dayFrom = -1;
    private int _dayTo = -1;
    private boolean _fullText = true;
    private String _gallerynode;
    private boolean _keywords = true;
    private String _language;
    private String _mode = "";
    private int _monthFrom = -1;
    private int _monthTo = -1;
    private String _query;
    private boolean _rangeOfInterest = false;
    /**
     * Passed as the reverse flag of the Sort, so by default results are sorted descending on the
     * sortBy field.
     */
    private boolean _reverseSort = true;
    private SearchLoggingManager _searchLoggingManager;
    private SearchResult _searchResult;
    private String _sortBy;
    private String _structurepath;
    private boolean _typeOfInformation = false;
    /**
     * Filled either directly or by splitting the raw string in setType; each entry becomes an
     * alternative infobit_type term.
     */
    private String [] _types;
    /**
     * Raw type string as last passed to setType, kept only for getType and the debug dump.
     */
    private String type;
    private boolean _work = false;
    private int _yearFrom = -1;
    private int _yearTo = -1;


    /**
     * Leaves the logging manager null, so doExecute skips query logging for actions built this
     * way.
     */
    public SearchAction( InfobitManager infobitManager, Directory indexDirectory,
            GermanAnalyzer germanAnalyzer, SearchResult searchResult ) {
        super( infobitManager, indexDirectory, germanAnalyzer );
        setSearchResult( searchResult );
    }


    public SearchAction( InfobitManager infobitManager, Directory indexDirectory,
            GermanAnalyzer germanAnalyzer, SearchResult searchResult, SearchLoggingManager searchLoggingManager ) {
        super( infobitManager, indexDirectory, germanAnalyzer );
        setSearchResult( searchResult );
        setSearchLoggingManager( searchLoggingManager );
    }


    /**
     * Builds and runs the query and fills the SearchResult. Parse errors from QueryParser
     * propagate out as exceptions. Calling it again on the same instance reuses any state changed
     * here, such as an author flag set from the "Autor" category or a query cleared by a quick
     * search.
     */
    public String doExecute() throws Exception {

        if ( log.isDebugEnabled() )
            log.debug( printSearchAttributes() );
        // The whitelist is checked on the query as stored; null or empty queries pass and continue
        // to a constraint-only search.
        if(whitelist()){
        final IndexSearcher is = new IndexSearcher( getIndexDirectory() );
        final BooleanQuery bq = new BooleanQuery();
        BooleanQuery textQuery=null;
        final BooleanQuery constraintQuery = new BooleanQuery();
        final BooleanQuery structurePathQuery = new BooleanQuery();
        final BooleanQuery languageQuery = new BooleanQuery();
        final BooleanQuery galleryNodeQuery = new BooleanQuery();
        final BooleanQuery categoryQuery = new BooleanQuery();

        // Wildcard and range queries expand into one boolean clause per matching term, and this
        // raises the global clause limit so large expansions do not throw.
        BooleanQuery.setMaxClauseCount( Integer.MAX_VALUE );
        Hits hits = null;
        QueryParser qp = null;
        Query query;
        // haben wir eine normale Anfrage oder soll die Suche nach bestimmten Kriterien ohne Anfrage funktionieren
        if ( getQuery() != null && ! "".equals( getQuery().trim() ) ) { //$NON-NLS-1$

            /*
             * a query starting with 'Schnellsuche' or 'Quick' is treated as an empty query
             */
            if ( ! ( getQuery().trim().startsWith( "Schnellsuche" ) || getQuery().trim().startsWith( "Quick" ) ) ) {
                log.debug( "3. else zweig" );
                log.debug( "Query :" + getQuery() );
                // Collects each escape character found, e.g. "a-b" gives "-,"; only whether the
                // buffer is non-empty affects anything below.
                StringBuffer buf = new StringBuffer();
                for ( int i = 0; i < escapeChars.length; i++ ) {
                    if ( getQuery().indexOf( escapeChars[i] ) >= 0 ) {
                        String temp = escapeChars[i] + ",";
                        buf.append( temp );
                    }
                }
                if ( buf.length() > 0 ) {
                    log.debug( "buf length >0" );
                    String temp = buf.toString();
                    int end = temp.lastIndexOf( ',' );

                    temp.substring( 0, end );

                    setMode( "exactly" );
                }


                // Logging happens only for a real, non-quick query, and before any parsing, so
                // queries that later fail to parse are still logged.
                if ( getSearchLoggingManager() != null ) {
                    getSearchLoggingManager().log( getQuery() );

                }


                // Each field gets its own parser and boost: title and company 10, description and
                // teaser 4, full_text 1. All are added as optional clauses, so a hit in any field
                // matches and title hits weigh most.
                if ( getFullText() ) {
                    log.debug( "Full text" );
                    textQuery = new BooleanQuery();

                    qp = new QueryParser( "title", getGermanAnalyzer() );
                    qp.setOperator( getCombineOperator() );
                    // create lucene query object

                    query = qp.parse( getQuery() );
                    query.setBoost( 10 );
                    textQuery.add( query, false, false );


                    qp = new QueryParser( "company", getGermanAnalyzer() );
                    qp.setOperator( getCombineOperator() );
                    // create lucene query object

                    query = qp.parse( getQuery().trim() );

                    query.setBoost( 10 );
                    textQuery.add( query, false, false );


                    qp = new QueryParser( "description", getGermanAnalyzer() );
                    qp.setOperator( getCombineOperator() );
                    // create lucene query object
                    query = qp.parse( getQuery().trim() );
                    query.setBoost( 4 );
                    textQuery.add( query, false, false );

                    qp = new QueryParser( "teaser", getGermanAnalyzer() );
                    qp.setOperator( getCombineOperator() );
                    // create lucene query object
                    query = qp.parse( getQuery().trim() );
                    query.setBoost( 4 );
                    textQuery.add( query, false, false );

                    qp = new QueryParser( "full_text", getGermanAnalyzer() );
                    qp.setOperator( getCombineOperator() );
                    // create lucene query object
                    query = qp.parse( getQuery() );
                    query.setBoost( 1 );
                    textQuery.add( query, false, false );

                }
                // Search in key words
                if ( getKeywords() ) {
                    log.debug( "keywords" );

                    // The whole trimmed, lowercased query becomes one unanalysed term, so "Solar
                    // Energy" matches only a keywords term equal to "solar energy", not each word.
                    query = new TermQuery( new Term( "keywords", getQuery().trim().toLowerCase() ) );

                    if ( textQuery == null )
                        textQuery = new BooleanQuery();
                    textQuery.add( query, false, false );
                    // Setting the boost after adding still applies, because textQuery holds this
                    // same query object.
                    query.setBoost( 10 );
                }

            }
            // Schnellsuche / Quick
            else {
                // Clearing the query makes every later isNotEmpty( getQuery() ) check fail, so
                // no author, course or similar clauses are added. The result then records an empty
                // query.
                setQuery( "" );
                log.debug( "Query ist Leerstring" );
            }

        }// wenn query == null oder leer
        else
            log.debug( "Query ist null!" );
        // The text group is added as a required clause only if full text or keywords built it.
        // Otherwise an empty group is created so the author, course and similar blocks below can
        // still add into it.
        if ( textQuery != null ) {

            bq.add( textQuery, true, false );
        }
        else
            textQuery= new BooleanQuery();
        // search in types
        if ( getTypes() != null && getTypes().length > 0 ) {
            // add boolquery to top query
            bq.add( constraintQuery, true, false );
            // Each type is an optional clause inside one required group. For example, types
            // {"news","event"} require infobit_type to be news or event.
            for ( int i = 0; i < getTypes().length; i++ ) {
                constraintQuery.add( new TermQuery( new Term( "infobit_type", getTypes()[i] ) ), false, false );

            }
        }
        // search in structurepath
        if ( getStructurepath() != null && getStructurepath().trim().length() > 0 ) {
            // add boolquery to top query
            bq.add( structurePathQuery, true, false );
            // The structure path is passed to CytetoWildcardQuery as given, without trimming.
            structurePathQuery.add( new CytetoWildcardQuery( new Term( "structurepath", getStructurepath() ) ),
                    false, false );
        }
        // search in language
        if ( getLanguage() != null && getLanguage().trim().length() > 0 ) {
            // add boolquery to top query
            bq.add( languageQuery, true, false );
            languageQuery.add( new TermQuery( new Term( "language", getLanguage() ) ), false, false );
        }
        // search in gallerynode
        if ( getGallerynode() != null && getGallerynode().trim().length() > 0 ) {
            // add boolquery to top query
            bq.add( galleryNodeQuery, true, false );
            galleryNodeQuery.add( new TermQuery( new Term( "gallerynode", getGallerynode() ) ), false, false );
        }
        // search in date
        if ( getDate() ) {
            // clear() zeroes the time fields, so each set() yields midnight of that day in the
            // default time zone. For example, yearFrom 2010, monthFrom 0, dayFrom 5 gives 5
            // January 2010 00:00.
            final GregorianCalendar calendar = new GregorianCalendar();
            calendar.clear();
            calendar.set( getYearFrom(), getMonthFrom(), getDayFrom() );
            final String from = ( calendar.getTimeInMillis() + "" ).trim();
            calendar.clear();
            // The end bound adds one day minus one millisecond, so a range from a day to the same
            // day covers that whole day.
            calendar.set( getYearTo(), getMonthTo(), getDayTo() );
            // last millisecond of the end day
            final String to = ( ( calendar.getTimeInMillis() + 86400000L - 1L ) + "" ).trim();

            final Term tFrom = new Term( "creationDate", from );
            final Term tTo = new Term( "creationDate", to );
            // Inclusive term range on creationDate. Terms are compared as text, so they must be
            // stored in the same decimal-millisecond form as these bounds.
            final RangeQuery rq = new RangeQuery( tFrom, tTo, true );
            bq.add( rq, true, false );

        }
        if ( getCategory() != null && getCategory().trim().length() > 0 ) {

            // The category "Autor" adds no category clause; it turns on the author field search
            // below, which only takes effect with a non-empty query.
            if ( getCategory().equals( "Autor" ) ) {
                setAuthor( true );
            }
            else {
                bq.add( categoryQuery, true, false );
                categoryQuery.add( new TermQuery( new Term( "category", getCategory() ) ), false, false );
            }

        }

        // Each of these five field flags parses the query into textQuery and adds textQuery again
        // as a required clause. After a quick search the query is "", so none of them runs.
        if ( getAuthor() && isNotEmpty( getQuery() ) ) {
            qp = new QueryParser( "author", getGermanAnalyzer() );
            qp.setOperator( getCombineOperator() );
            query = qp.parse( getQuery().trim() );

            query.setBoost( 10 );
            textQuery.add( query, false, false );
            bq.add( textQuery, true, false );
        }


        if ( getCourse() && isNotEmpty( getQuery() ) ) {
            qp = new QueryParser( "course", getGermanAnalyzer() );
            qp.setOperator( getCombineOperator() );
            query = qp.parse( getQuery().trim() );

            query.setBoost( 10 );
            textQuery.add( query, false, false );
            bq.add( textQuery, true, false );
        }

        if ( getTypeOfInformation() && isNotEmpty( getQuery() ) ) {
            qp = new QueryParser( "type_of_information", getGermanAnalyzer() );
            qp.setOperator( getCombineOperator() );
            //			 create lucene query object
            query = qp.parse( getQuery().trim() );
            query.setBoost( 10 );
            textQuery.add( query, false, false );
            bq.add( textQuery, true, false );
        }

        if ( getRangeOfInterest() && isNotEmpty( getQuery() ) ) {
            qp = new QueryParser( "range_of_interest", getGermanAnalyzer() );
            qp.setOperator( getCombineOperator() );
            query = qp.parse( getQuery().trim() );
            query.setBoost( 10 );
            textQuery.add( query, false, false );
            bq.add( textQuery, true, false );
        }

        if ( getWork() && isNotEmpty( getQuery() ) ) {
            qp = new QueryParser( "work", getGermanAnalyzer() );
            qp.setOperator( getCombineOperator() );
            query = qp.parse( getQuery().trim() );
            query.setBoost( 10 );
            textQuery.add( query, false, false );
            bq.add( textQuery, true, false );
        }


        // A blank sortBy uses Lucene's default relevance order; otherwise hits are sorted by that
        // field, reversed according to isReverseSort.
        if ( isNotEmpty( getSortBy() ) ){
            // ermitteln der Trefferliste
            log.debug( "Ermitteln der Trefferliste" );
            Sort sort = new Sort( getSortBy().trim(), isReverseSort() );
            hits = is.search( bq, sort );
        }
        else
            hits = is.search( bq );
        // The hits, query, types and language go into the shared SearchResult, so the caller reads
        // the outcome from there rather than from the return value.
        getSearchResult().setHits( hits );
        getSearchResult().setQuery( getQuery() );
        getSearchResult().setTypes( getTypes() );
        getSearchResult().setLanguage( getLanguage() );

        // Parameter neu setzen
        getSearchResult().resetParameters();
        // Parameters are cleared first, then only set values are added: non-blank sortBy and
        // structurepath, and date parts above -1.
        if ( getSortBy() != null && getSortBy().trim().length() > 0 ) {
            getSearchResult().addParameter( "sortBy", getSortBy() );
        }
        if ( getStructurepath() != null && getStructurepath().trim().length() > 0 ) {
            getSearchResult().addParameter( "structurepath", getStructurepath() );
        }

        if ( getDayFrom() > -1 ) {
            getSearchResult().addParameter( "dayFrom", ( new Integer( getDayFrom() ) ).toString() );

        }
        if ( getMonthFrom() > -1 ) {
            getSearchResult().addParameter( "monthFrom", ( new Integer( getMonthFrom() ) ).toString() );

        }

        if ( getYearFrom() > -1 ) {
            getSearchResult().addParameter( "yearFrom", ( new Integer( getYearFrom() ) ).toString() );
        }
        if ( getDayTo() > -1 ) {
            getSearchResult().addParameter( "dayTo", ( new Integer( getDayTo() ) ).toString() );

        }
        if ( getMonthTo() > -1 ) {
            getSearchResult().addParameter( "monthTo", ( new Integer( getMonthTo() ) ).toString() );

        }
        if ( getYearTo() > -1 ) {
            getSearchResult().addParameter( "yearTo", ( new Integer( getYearTo() ) ).toString() );
        }
        // The date flag is always recorded, even when false.
        getSearchResult().addParameter( "date", ( new Boolean( getDate() ) ).toString() );

        return "success";
        }else{
            // A query that fails the whitelist runs no search and leaves the SearchResult
            // untouched.
            addError( "query", MessageTranslator.getString( Message.INVALID_CHARACTER ) );
            return "input";
        }
    }

    // whitelist for user input
    private boolean whitelist(){
        // Allows only ASCII letters and digits, German umlauts and ß, whitespace, '.' and '-'. The
        // whole string must match, so "Müller-Lüdenscheidt 2.0" passes and "foo*" fails; '*' lets
        // an empty string match.
        final String whitelist = "^[-ßäÄöÖüÜa-zA-Z0-9\\s\\.]*$";
        boolean whitelisted=true; 
        // A null or empty query skips the check and counts as allowed.
        if(getQuery()!= null && getQuery().length()>0){
            whitelisted=Pattern.matches(whitelist, getQuery());
        }
        return  whitelisted;
    }
    public boolean getAuthor() {
        return _author;
    }


    public String getCategory() {
        return _category;
    }

    /**
     * Returns the same trimmed field as getQuery.
     */
    public String getCleanQuery() {
        return _query;
    }

    // 0 combines terms by OR, 1 by AND
    public int getCombineOperator() {
        // Throws NullPointerException if combineTermsBy was set to null; printSearchAttributes
        // calls this too.
        if ( getCombineTermsBy().equalsIgnoreCase( "or" ) )
            return QueryParser.DEFAULT_OPERATOR_OR;
        else
            return QueryParser.DEFAULT_OPERATOR_AND;
    }


    public String getCombineTermsBy() {
        return _combineTermsBy;
    }


    public boolean getCourse() {
        return _course;
    }


    public boolean getDate() {
        return _date;
    }


    public int getDayFrom() {
        return _dayFrom;
    }


    public int getDayTo() {
        return _dayTo;
    }


    public boolean getFullText() {
        return _fullText;
    }


    public String getGallerynode() {
        return _gallerynode;
    }


    public boolean getKeywords() {
        return _keywords;
    }


    public String getLanguage() {
        return _language;
    }


    public String getMode() {
        return _mode;
    }


    public int getMonthFrom() {
        return _monthFrom;
    }


    public int getMonthTo() {
        return _monthTo;
    }


    public String getQuery() {
        return _query;
    }


    public boolean getRangeOfInterest() {
        return _rangeOfInterest;
    }


    public SearchLoggingManager getSearchLoggingManager() {
        return _searchLoggingManager;
    }


    public SearchResult getSearchResult() {
        return _searchResult;
    }


    public String getSortBy() {
        return _sortBy;
    }


    public String getStructurepath() {
        return _structurepath;
    }

    public boolean getTypeOfInformation() {
        return _typeOfInformation;
    }

    public String [] getTypes() {
        return _types;
    }

    public String getType() {
        return type;
    }

    public boolean getWork() {
        return _work;
    }

    public int getYearFrom() {
        return _yearFrom;
    }

    public int getYearTo() {
        return _yearTo;
    }


    /**
     * Whitespace-only strings count as empty, the same as null.
     */
    public boolean isNotEmpty( String string ) {

        if ( string == null || string.trim().length() <= 0 ){
            return false;

        }
        else{
            return true;
        }

    }


    public boolean isReverseSort() {
        return _reverseSort;
    }


    public void setAuthor( boolean author ) {
        _author = author;
    }


    public void setCategory( String category ) {
        _category = category;
    }


    public void setCombineTermsBy( String combineTermsBy ) {
        _combineTermsBy = combineTermsBy;
    }


    public void setCourse( boolean course ) {
        _course = course;
    }


    public void setDate( boolean date ) {
        _date = date;
    }


    public void setDayFrom( int dayFrom ) {
        _dayFrom = dayFrom;
    }


    public void setDayTo( int dayTo ) {
        _dayTo = dayTo;
    }


    public void setFullText( boolean fullText ) {
        _fullText = fullText;
    }


    public void setGallerynode( String gallerynode ) {
        _gallerynode = gallerynode;
    }


    public void setKeywords( boolean keywords ) {
        _keywords = keywords;
    }


    public void setLanguage( String language ) {
        _language = language;
    }


    public void setMode( String mode ) {
        _mode = mode;
    }


    public void setMonthFrom( int monthFrom ) {
        _monthFrom = monthFrom;
    }


    public void setMonthTo( int monthTo ) {
        _monthTo = monthTo;
    }


    /**
     * The value is trimmed on the way in, so a null argument throws NullPointerException and
     * stored queries never carry outer whitespace.
     */
    public void setQuery( String query ) {
        _query = query.trim();
    }


    public void setRangeOfInterest( boolean rangeOfInterest ) {
        _rangeOfInterest = rangeOfInterest;
    }


    /**
     * @param reverseSort The reverseSort to set.
     */
    public void setReverseSort( boolean reverseSort ) {
        _reverseSort = reverseSort;
    }


    public void setSearchLoggingManager( SearchLoggingManager searchLoggingManager ) {
        _searchLoggingManager = searchLoggingManager;
    }


    public void setSearchResult( SearchResult searchResult ) {
        _searchResult = searchResult;
    }


    public void setSortBy( String sortBy ) {
        _sortBy = sortBy;
    }


    public void setStructurepath( String structurepath ) {
        _structurepath = structurepath;
    }


    public void setTypeOfInformation( boolean typeOfInformation ) {
        _typeOfInformation = typeOfInformation;
    }


    public void setTypes( String [] types ) {
        _types = types;
    }


    /**
     * Without ';' a non-empty string becomes a one-element type list and an empty string leaves
     * the types unchanged. With ';' the string is split, and String.split drops trailing empty
     * parts. For example, "a;b;" gives {"a","b"}, while ";a" gives {"", "a"}.
     */
    public void setType( String type ) {
        if ( !( type.indexOf( ";" ) > -1 ) ) {
            if ( type.length() > 0 )
                setTypes( new String [] { type } );
        }
        else {
            String [] types = type.split( ";" );
            setTypes( types );
        }

        // The raw string is stored in every case, including when the type list was left unchanged.
        this.type = type;
    }


    public void setWork( boolean work ) {
        _work = work;
    }


    public void setYearFrom( int yearFrom ) {
        _yearFrom = yearFrom;
    }


    public void setYearTo( int yearTo ) {
        _yearTo = yearTo;
    }


    /**
     * Produces the multi-line dump logged at debug level before each search. Because it calls
     * getCombineOperator, it needs combineTermsBy to be non-null.
     */
    public String printSearchAttributes() {
        StringBuffer result = new StringBuffer();
        result.append( "Method execute() with the following Attributes:\n" ); //$NON-NLS-1$
        result.append( "Field author, value=" + getAuthor() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field category, value=" + getCategory() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field cleanQuery, value=" + getCleanQuery() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field CombineOperator, value=" + getCombineOperator() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field CombineTermsBy, value=" + getCombineTermsBy() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field DayFrom, value=" + getDayFrom() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field DayTo, value=" + getDayTo() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field Gallerynode, value=" + getGallerynode() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field Language, value=" + getLanguage() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field Mode, value=" + getMode() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field MonthFrom, value=" + getMonthFrom() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field MonthTo, value=" + getMonthTo() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field Query, value=" + getQuery() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field SortBy, value=" + getSortBy() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field Structurepath, value=" + getStructurepath() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field Type, value=" + getType() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field YearTo, value=" + getYearTo() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
        result.append( "Field YearFrom, value=" + getYearFrom() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$

        return result.toString();

    }

}
