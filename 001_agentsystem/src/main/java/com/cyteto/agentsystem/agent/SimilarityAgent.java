/*
 * Recommends items whose stored similarity to the requested item exceeds a threshold. Each pair
 * sits once in table similarity, in columns info1 and info2, so createList() runs two queries: one
 * matches the request id against each column and returns the other column. It then merges both
 * results, orders them and cuts the list to getMaxListLength(). prepare() builds both statements
 * from the provider when one is set, otherwise from _con, and createList() calls it again if
 * either statement is still null.
 */
package com.cyteto.agentsystem.agent;

import com.cyteto.agentsystem.BaseAgent;
import com.cyteto.agentsystem.Recommendation;
import com.cyteto.agentsystem.datasource.FailoverDataSourceConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This agent generates recommendations from similarity.
 */
public class SimilarityAgent extends BaseAgent {

	private PreparedStatement _psSelectRecommendations1 = null;
	private PreparedStatement _psSelectRecommendations2 = null;

	/**
	 * Only rows with similarity strictly above this value are read, so with the default 20 a pair
	 * scored exactly 20 is left out.
	 */
	private int _minSelectSimilarity=20;

    public SimilarityAgent( String db, String user, String pw ) {
    	super( db, user, pw );
        try {
            prepare();
        } catch( Exception ex ){
            ex.printStackTrace();
        }
    }

    public SimilarityAgent() {
        super();
    }
    
    public SimilarityAgent(FailoverDataSourceConnection provider) {
        super(provider);
        try {
            prepare();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }  	

	/**
	 * Sets the minimum similarity measurement for selected similarity knowledge.
	 */
	public void setSimilarity( int sim ){
		_minSelectSimilarity = sim;
	}
	
	/**
	 * For a row info1=A, info2=B, similarity 35 and request id B, the first query yields A with
	 * 35. For request id A, the second query yields B with 35.
	 */
	public List createList() throws Exception {

		if (_psSelectRecommendations1 == null || _psSelectRecommendations2 == null) {
			prepare();
		}

		List resultList = new ArrayList();

		_psSelectRecommendations1.setString(1, getRequest().getId() );
		_psSelectRecommendations1.setInt(2, _minSelectSimilarity);		
		ResultSet result1 = _psSelectRecommendations1.executeQuery();
		while (result1.next()) {				
			String ib = result1.getString("info1");
			int sim = result1.getInt("similarity");
			Recommendation rec = new Recommendation(ib,sim);
			resultList.add(rec);
		}

		_psSelectRecommendations2.setString(1, getRequest().getId() );
		_psSelectRecommendations2.setInt(2, _minSelectSimilarity);
		ResultSet result2 = _psSelectRecommendations2.executeQuery();
		while (result2.next()) {
			String ib = result2.getString("info2");
			int sim = result2.getInt("similarity");
			Recommendation rec = new Recommendation(ib,sim);
			resultList.add(rec);			
		}

		// Two result sets are joined, so each one's ORDER BY no longer orders the whole list.
		// Sorting by Recommendation's natural ordering and then reversing puts the largest first.
		Collections.sort( resultList );
		Collections.reverse( resultList );
		Iterator iter = resultList.iterator();

		int listLengthCounter = 0;	
		List newList = new ArrayList();
		// Copies at most getMaxListLength() entries, from the front of the reversed list, into a
		// new list.
		while( (iter.hasNext())&&( listLengthCounter<getMaxListLength()) ){
			listLengthCounter++;
			newList.add(iter.next());
		}
		return newList;
	}

	private void prepare() throws Exception {
        
        if (getProvider() != null) {
        
            _psSelectRecommendations1 = 
                getProvider().prepareStatement(
                    "SELECT info1, similarity FROM similarity WHERE info2= ? AND similarity > ? ORDER BY similarity DESC"
            );

            _psSelectRecommendations2 = 
                getProvider().prepareStatement(
                    "SELECT info2, similarity FROM similarity WHERE info1= ? AND similarity > ? ORDER BY similarity DESC"
                );    
                
        } else {
            _psSelectRecommendations1 = 
                _con.prepareStatement(
                    "SELECT info1, similarity FROM similarity WHERE info2= ? AND similarity > ? ORDER BY similarity DESC"
            );

            _psSelectRecommendations2 = 
                _con.prepareStatement(
                    "SELECT info2, similarity FROM similarity WHERE info1= ? AND similarity > ? ORDER BY similarity DESC"
                );  
        }

	}
}
