/*
 * Builds one Lucene query over the branchebook index from the form's free text, zip code with
 * optional radius and branche, runs it with a sort and hands the hits to the shared SearchResult.
 * The setters fill the criteria before doExecute runs. doExecute collects the optional text
 * clauses into one BooleanQuery and adds it, together with the zip, branche and infobit_type
 * clauses, as required parts of an outer query. Zip codes within the radius come from
 * CityQueryManager and are OR-ed with the zip itself. A text query that cannot be parsed closes
 * the searcher and returns "input" with a field error; otherwise the result gets the query, the
 * hits and the zip and branche parameters.
 */
package com.cyteto.unitracc.branchebook.action;

import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.search.SearchResult;
import com.cyteto.infobit.search.action.SearchAction;
import com.cyteto.infobit.search.lucene.CytetoQueryParser;
import com.cyteto.unitracc.branchebook.distance.entity.City;
import com.cyteto.unitracc.branchebook.distance.io.CityQueryManager;

import java.util.ArrayList;

import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;

/**
 * This class searchs for a term in the whole branchebook.<br>
 * See SearchAction for more detail.
 *
 * @see com.cyteto.infobit.search.action.SearchAction
 */
public class SearchBranchebookAction extends SearchAction {

    /**
     * If the trimmed query contains any of these characters, doExecute switches the parser mode to
     * "exactly"; for example "weld*" contains '*' and so triggers it for every field.
     */
    static char[] _escapeChars = new char[]{
        '*',
        '?',
        '+',
        '-',
        '~',
        '^',
        '&'
    };

    private String zip;

    private String branche;

    /**
     * Radius as entered on the form; text that is not an integer is read as 0.
     */
    private String distance;

    private String competence;

    /**
     * Both flags default to true: _keywords adds an exact br_competences term clause and _fullText
     * adds the parsed clauses on full_text, company, city and cues.
     */
    private boolean _keywords = true;

    private boolean _fullText = true;

    /**
     * Constructor of SearchBranchebookAction
     *
     * @param infobitManager - the InfobitManager to be used by all objects
     * @param directory - which index to be used
     * @param germanAnalyzer - Analyzer to be used by Lucene
     * @param searchResult - the result the action is writing into
     */
    public SearchBranchebookAction(InfobitManager infobitManager, Directory directory, GermanAnalyzer germanAnalyzer, SearchResult searchResult) {
        super(infobitManager, directory, germanAnalyzer, searchResult);
    }

    public String getZip() {
        return zip;
    }

    public String getDistance() {
        return distance;
    }

    public String getCompetence() {
        return competence;
    }

    public String getBranche() {
        return branche;
    }

    public boolean getKeywords() {
        return _keywords;
    }

    public boolean getFullText() {
        return _fullText;
    }

    public void setCompetence(String comp) {
        competence = comp;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setDistance(String dist) {
        distance = dist;
    }

    public void setBranche(String branche) {
        this.branche = branche;
    }

    public void setKeywords(boolean keywords) {
        this._keywords = keywords;
    }

    public void setFullText(boolean fullText) {
        this._fullText = fullText;
    }

    /**
     * Searches the branchebook index using the query text, the zip (and
     * distance) and the branche as constraints and writes the hits into
     * the search result.
     * @return "success", or "input" for a query that cannot be parsed
     */
    public String doExecute() throws Exception {

        // The searcher is closed on the parse-error path only; on success it stays open, since the
        // Hits stored in the result read their documents from it lazily.
        IndexSearcher is = new IndexSearcher(getDirectory());

        BooleanQuery infobitQuery = null; //text query
        BooleanQuery constraintQuery = new BooleanQuery(); //restricts to branchebook infobits
        BooleanQuery zipQuery = new BooleanQuery();
        BooleanQuery brancheQuery = new BooleanQuery();
        // Each non-empty criterion is added here as a required clause, so a hit must satisfy text,
        // zip, branche and type at once, while the clauses inside each sub-query are optional and
        // only one of them has to match.
        BooleanQuery wholeConstraintQuery = new BooleanQuery(); //all required subqueries
        Hits hits = null;
        CytetoQueryParser qParser;
        Query query;

        // A null or blank query adds no text clause, so the search returns every branchebook entry
        // that matches the remaining constraints, e.g. all entries of one branche.
        if (getQuery() != null && !"".equals(getQuery().trim())) {
            StringBuffer buf = new StringBuffer();
            int end;
            for (int i = 0;
                    i < _escapeChars.length;
                    i++) {
                if (getQuery().trim().indexOf(_escapeChars[i]) >= 0) {
                    String temp = _escapeChars[i] + ",";
                    buf.append(temp);
                }
            }
            if (buf.length() > 0) {
                String temp = buf.toString();
                end = temp.lastIndexOf(',');
                temp = temp.substring(0, end);
                setMode("exactly");
            }

            try {
                // Every field clause is optional (required=false, prohibited=false), so any
                // matching field makes a hit, and the boosts weight the score: company via
                // QueryParser 10, company via CytetoQueryParser 7, cues 3, br_competences 2,
                // full_text and city 1.
                infobitQuery = new BooleanQuery();
                if (getFullText()) {
                    qParser = new CytetoQueryParser(
                            "full_text", getGermanAnalyzer());
                    qParser.setOperator(getCombineOperator());
                    qParser.setMode(getMode());
                    infobitQuery.add(qParser.parse(this.getQuery()), false, false);

                    // Company is also parsed by Lucene's own QueryParser, which gets the combine
                    // operator but no mode.
                    QueryParser normalParser = new QueryParser("company", getGermanAnalyzer());
                    normalParser.setOperator(getCombineOperator());
                    query = normalParser.parse(this.getQuery());
                    query.setBoost(10f);
                    infobitQuery.add(query, false, false);

                    //query with value in field company
                    qParser = new CytetoQueryParser(
                            "company", getGermanAnalyzer());
                    qParser.setOperator(getCombineOperator());
                    qParser.setMode(getMode());
                    query = qParser.parse(getQuery());
                    query.setBoost(7f);
                    infobitQuery.add(query, false, false);

                    //query with value in field city
                    qParser = new CytetoQueryParser(
                            "city", getGermanAnalyzer());
                    qParser.setOperator(getCombineOperator());
                    qParser.setMode(getMode());
                    infobitQuery.add(qParser.parse(getQuery()), false, false);

                    //query with value in field cues
                    qParser = new CytetoQueryParser(
                            "cues", getGermanAnalyzer());
                    qParser.setOperator(getCombineOperator());
                    qParser.setMode(getMode());
                    query = qParser.parse(getQuery());
                    query.setBoost(3f);
                    infobitQuery.add(query, false, false);

                }
                if (getKeywords()) {
                    //query with exact value in field "br_competences"
                    Query termQ = new TermQuery(new Term("br_competences",
                            getQuery().toLowerCase()));
                    if (infobitQuery == null) {
                        infobitQuery = new BooleanQuery();
                    }
                    termQ.setBoost(2f);
                    infobitQuery.add(termQ, false, false);
                }

            } catch (Exception ee) {
                // A query that cannot be parsed is reported on the search form.
                is.close();
                addError("query", ee.getMessage());
                return "input";
            }

        }

        if (infobitQuery != null) {
            wholeConstraintQuery.add(infobitQuery, true, false);
        }

        if (getZip() != null && getZip().trim().length() > 0) {

            // zipQuery is attached before it is filled; the clause holds the same object, so the
            // terms added below still take effect.
            wholeConstraintQuery.add(zipQuery, true, false);

            StringBuffer sb = new StringBuffer();
            //see if we have a distance query
            if (getDistance() != null && getDistance().trim().length() > 0) {
                //we have a distance query
                ArrayList cities = null;
                int dist = 0;
                try {
                    // "10km" throws here and leaves dist at 0, which is still passed to
                    // readCityData.
                    dist = new Integer(getDistance()).intValue();
                } catch (Exception ex) {
                    //the string couldt be turned into a number i'll just ignore it
                }
                CityQueryManager cmanager = new CityQueryManager();
                cities = cmanager.readCityData(getZip(), dist);
                if (cities != null && cities.size() > 0) {
                    System.err.println("DistanceQuery, found: "
                            + cities.size() + " cities");
                    // Postal codes are joined with spaces, e.g. cities 10115 and 10117 around zip
                    // 10115 give "10115 10117 10115"; the static parse combines these terms with
                    // OR, so any one of the zips matches.
                    for (int i = 0; i < cities.size(); i++) {
                        sb.append(((City) cities.get(i)).getPlz());
                        sb.append(" ");
                    }
                } else {
                    System.err.println("Keine Cities da");
                }

            }
            sb.append(getZip());
            zipQuery.add(QueryParser.parse(sb.toString(), "zip",
                    getGermanAnalyzer()), false, false);
        }

        if (getBranche() != null && getBranche().trim().length() > 0) {
            // Same attach-then-fill pattern as the zip clause; the trimmed branche must match the
            // indexed term exactly, since it is not analyzed.
            wholeConstraintQuery.add(brancheQuery, true, false);

            brancheQuery.add(new TermQuery(new Term("branche",
                    getBranche().trim())), false, false);
        }

        // This required clause is always added, so every search is limited to infobits whose
        // infobit_type is branchebook.
        wholeConstraintQuery.add(constraintQuery, true, false);

        constraintQuery.add(new TermQuery(
                new Term("infobit_type", "branchebook")),
                false, false
        );
        try {

            SortField sField = null;
            if (getSortBy() != null && getSortBy().trim().length() > 0) {
                sField = new SortField(
                        getSortBy().trim(),
                        SortField.STRING, false);
            } else {
                sField = SortField.FIELD_SCORE;
            }

            //but we also sort the Results by "bbtype"
            SortField sField2 = new SortField("bbType",
                    SortField.STRING, true);

            // bbType comes first and is reversed, so entries are grouped by descending bbType and
            // ordered by the chosen field, or by score, within each group.
            SortField fields[] = {sField2, sField};

            Sort sort = new Sort(fields);

            hits = is.search(wholeConstraintQuery, sort);

        } catch (Exception e) {
            //sorting failed, search without sorting
            e.printStackTrace();
            // Any failure while sorting falls back to a search in plain relevance order.
            hits = is.search(wholeConstraintQuery);
        }

        getSearchResult().setQuery(getQuery());
        getSearchResult().setHits(hits);
        // Parameters are reset before zip and branche are added, so values from an earlier search
        // do not carry over; the untrimmed input is stored.
        getSearchResult().resetParameters();
        if (getZip() != null && getZip().trim().length() > 0) {
            getSearchResult().addParameter("zip", getZip());
        }
        if (getBranche() != null && getBranche().trim().length() > 0) {
            getSearchResult().addParameter("branche", getBranche());
        }
        return "success";
    }

}
